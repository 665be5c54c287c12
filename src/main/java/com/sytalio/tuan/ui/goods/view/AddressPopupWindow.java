/*
 * Shows a side panel, two-thirds of the screen wide and full height, that lists stored addresses
 * and lets the user pick one. setup must run before toggle, because setup builds the content,
 * loads the list and highlights the row whose index was saved earlier. A tap on a row highlights
 * it, posts the chosen address on the event bus, saves its index, id and name to preferences so
 * the next setup restores the highlight, and closes the panel.
 */
package com.sytalio.tuan.ui.goods.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.AddressModel;
import com.sytalio.tuan.event.AddressModelHolder;
import com.sytalio.tuan.ui.goods.adapter.AddressAdapter;
import com.sytalio.tuan.utils.AddressUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ArrayList<AddressModel> addresses;
    private  int position ;
    private AddressAdapter adapter;

    private ImageView ivBack;
    private ListView listView;

    /**
     * Builds the window content and layout. The width is two-thirds of the screen width, so 1080
     * px gives 720. Outside touches do not close the panel; the back arrow, a row tap or a second
     * toggle do. The listener passed in is the only dismiss listener that is registered.
     */
    public void setup(Activity context, OnDismissListener callback) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.address_popupwindow,null);

        int w = ViewUtil.getScreenWidth(context);

        setContentView(contentView);
        setWidth(w * 2 / 3);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        update();

        this.setAnimationStyle(R.style.item_address_animation);

        this.setOnDismissListener(callback);

        initViews(contentView);
    }

    private void initViews(View root){
        ivBack = (ImageView) root.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        listView = (ListView) root.findViewById(R.id.lv_address);

        addresses =  AddressUtils.loadAddressList(context);

        // Reads the index that onItemClick stores. It defaults to 0, the first row, when nothing
        // has been stored yet.
        position = PrefsUtils.getInstance().getInt("KEY_POSITION",0);


        // With a null list no adapter is set, so the list shows no rows and onItemClick cannot
        // fire.
        if (addresses != null) {
            adapter = new AddressAdapter(context,addresses);
            listView.setAdapter(adapter);
            adapter.setSelectedPosition(position);
            listView.setSelection(position);
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * Opens the panel against the right edge of the window that holds root, or closes it if it is
     * already showing.
     */
    public void toggle(View root) {
        if (!isShowing()) {
            showAtLocation(root, Gravity.RIGHT, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
      if(view.getId()==R.id.iv_back){
          dismiss();
      }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        position  = index;
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();

        AddressModel address = addresses.get(index);
        if(address != null){
            EventBus.getDefault().post(new AddressModelHolder().new Selected(address));
        }
        PrefsUtils.getInstance().put("KEY_POSITION", position);
        if (address != null) {
            PrefsUtils.getInstance().put("KEY_ADDRESSID", address.id);
            PrefsUtils.getInstance().put("KEY_ADDRESSNAME", address.name);
        }

        dismiss();
    }
}
