/*
 * Holds one EmptyAdapter and its EmptyView and sets that adapter on a ListView, optionally filling
 * the prompt first.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.widget.ListView;

import com.sytalio.tuan.R;
import com.gm.b.util.ResourceUtil;

public class ListEmptyHelper {

    private Context context;
    public EmptyAdapter adapter;
    EmptyView emptyView;

    public ListEmptyHelper(Context context) {
        this.context = context;
        adapter = new EmptyAdapter(context);
        emptyView = adapter.getEmptyView();
    }

    /**
     * 组装空数据显示
     *
     * @param lv
     * @param imgId 空列表显示图片id
     * @param textId 空列表显示提示文字id
     */
    public void showEmptyResource(ListView lv, int imgId, int textId) {
        // The prompt is filled before the adapter is set, with textId resolved through
        // ResourceUtil.
        emptyView.showPrompt(imgId,
                ResourceUtil.getString(textId));
        lv.setAdapter(adapter);
    }

    /**
     * Leaves the prompt as an earlier call set it.
     */
    public void bindTo(ListView lv) {
        lv.setAdapter(adapter);
    }

    /**
     * 组装空数据显示
     *
     * @param lv
     * @param text
     */
    public void showEmptyText(ListView lv, String text) {
        emptyView.showPrompt(R.drawable.img_empty, text);
        lv.setAdapter(adapter);
    }
}
