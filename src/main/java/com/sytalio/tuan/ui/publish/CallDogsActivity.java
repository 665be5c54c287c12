/*
 * Lets the user choose one sound from a list and commit it. Titles come from the calldog string
 * array and are paired by index with the sounds table into CallModel rows for CallAdapter. On
 * opening, the last committed position is read from preferences and preselected. On commit, the
 * chosen sound id is posted on EventBus inside IntHolder.Value, sound and position are saved to
 * preferences, and the screen closes.
 */
package com.sytalio.tuan.ui.publish;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.PrefsUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.publish.CallModel;
import com.sytalio.tuan.event.IntHolder;
import com.sytalio.tuan.ui.publish.call.CallAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CallDogsActivity extends GMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private Button commitButton;
    private ArrayList<CallModel> callModels;
    private CallAdapter adapter;
    /**
     * Index of the selected row, set from preferences on open and from each item click, and read
     * by onClick.
     */
    private int position;
    /**
     * Entry i is the sound for title i, so the array must be at least as long as calldog or
     * initData throws ArrayIndexOutOfBoundsException; index 0 holds -1 rather than a raw resource.
     */
    private int[] sounds = new int[]{-1, R.raw.dog, R.raw.rooster, R.raw.car, R.raw.doorbell, R.raw.cuckoo, R.raw.yellowduck};

    public static void start(Context context) {
        StatisticsUtil.logEvent(context, "CLICK_CALL");
        ActivityNavigator.start(context, CallDogsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.call_dogs_activity;
    }

    @Override
    protected void onContentReady() {
        listView = (ListView) findView(R.id.lv_call);
        commitButton = (Button) findView(R.id.bt_commit);
        commitButton.setOnClickListener(this);

        initData();
        adapter = new CallAdapter(this, callModels);
        listView.setAdapter(adapter);
        // With nothing stored the default is 1, selecting the row paired with R.raw.dog rather
        // than row 0.
        position = PrefsUtils.getInstance().getInt("position", 1);
        adapter.setSelectedPosition(position);
        // Scrolls the list so the restored row is visible as well as highlighted.
        listView.setSelection(position);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
    }

    public void initData() {
        callModels = new ArrayList<>();
        String[] call = ResourceUtil.getStringArray(R.array.calldog);
        for (int i = 0; i < call.length; i++) {
            CallModel callModel = new CallModel();
            callModel.isSelected = false;
            callModel.titles = call[i];
            callModel.sound = sounds[i];
            callModels.add(callModel);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter shadows the field, so this is needed to store the clicked index.
        this.position = position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Uses the last clicked or restored index, which must lie within callModels.
        int sound = callModels.get(position).sound;
        IntHolder intHolder = new IntHolder();
        // Value is an inner class of IntHolder, so an outer IntHolder instance has to exist to
        // construct it.
        EventBus.getDefault().post(intHolder.new Value(sound));
        PrefsUtils.getInstance().putInt2("sound", Integer.valueOf(sound));
        // Stored position is what onContentReady reads back to preselect this row next time.
        PrefsUtils.getInstance().putInt2("position", Integer.valueOf(position));
        finish();
    }
}
