/*
 * A list adapter that shows saved search keywords, one string per row. It recycles row views
 * through a ViewHolder stored in each view's tag, and reads the text from the base class's items
 * list.
 */
package com.sytalio.tuan.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.R;

public class SearchHistoryAdapter extends BaseListAdapter<String> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when the list has no recycled view to offer. Its holder is
        // kept in the tag so that later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.search_history_adapter, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    /**
     * Puts the keyword at this position into the row, overwriting whatever a recycled row showed
     * before.
     */
    private void bindView(ViewHolder holder, int position) {
        holder.text.setText(items.get(position));
    }

    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) convertView.findViewById(R.id.tv_text);
        return holder;
    }

    private class ViewHolder {
        TextView text;
    }
}
