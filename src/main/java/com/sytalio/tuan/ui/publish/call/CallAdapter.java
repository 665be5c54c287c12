/*
 * Builds the rows of a list of call sounds, where each row shows a title, a marker for the
 * selected row, and a try button that plays that row's sound. `setSelectedPosition` stores which
 * row is marked, and `getView` reads it each time it binds a row, drawing the marker and an orange
 * title for that row and a hidden marker with a white title for all others. The first row never
 * shows a try button. Rows are recycled through a view holder kept in the row's tag.
 */
package com.sytalio.tuan.ui.publish.call;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.publish.CallModel;
import com.sytalio.tuan.utils.SoundPlayer;

import java.util.ArrayList;

public class CallAdapter extends BaseListAdapter<CallModel> {
    Activity activity;
    /**
     * Index of the highlighted row; -1 matches no row, so nothing is highlighted. Setting it does
     * not redraw rows, so the list must be refreshed afterwards.
     */
    int selectedPosition = -1;

    public CallAdapter(Activity activity, ArrayList<CallModel> models) {
        super(activity);

        this.activity = activity;
        this.items = models;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(activity, R.layout.call_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.title = (TextView) convertView.findViewById(R.id.tv_call);
            holder.tryButton = (Button) convertView.findViewById(R.id.btn_try);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallModel model = items.get(position);
        holder.title.setText(model.titles);

        // Each state is set explicitly in both branches because a recycled row may still carry the
        // other state.
        if (selectedPosition == position){

            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(ResourceUtil.getColor(R.color.orange));

        } else {

            holder.icon.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(ResourceUtil.getColor(R.color.white));
        }

        // Row 0 has no sound to try, so its button is removed from layout with GONE.
        if (0 == position){
            holder.tryButton.setVisibility(View.GONE);
        } else {
            holder.tryButton.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so that a recycled button plays the sound of the
        // row now shown, not the row it was first made for.
        holder.tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playSound(activity, model.sound, false);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title;
        private Button tryButton;
    }
}
