/*
 * Shows report types, one text label per row. The list given to the constructor is assigned
 * straight to the base class's items, and each row reads its text from there by position.
 */
package com.sytalio.tuan.ui.tab_share_circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.R;

import java.util.ArrayList;

public class ReportTypeAdapter extends BaseListAdapter<String> {

    /**
     * This holds the same context passed to super and is used only to inflate rows.
     */
    Context ctx;

    public ReportTypeAdapter(Context context, ArrayList<String> list) {
        super(context);
        this.ctx = context;
        // Items are set here, so the adapter has its data without a later setItems call.
        this.items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = View.inflate(ctx, R.layout.report_type_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        // The position must be within the list handed to the constructor.
        String item = items.get(position);
        holder.textView.setText(item);

        return convertView;
    }

    class ReportViewHolder {
        private TextView textView;
    }
}
