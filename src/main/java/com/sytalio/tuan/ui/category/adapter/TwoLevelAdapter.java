/*
 * Binds TwoLevel names to two_level_item rows and highlights one row. The row at selectedPosition
 * gets theme_1 text on a gray background, and every other row gets gray text on white. Callers set
 * the position with setSelectedPosition and then refresh the list to redraw it. Row views are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.sytalio.tuan.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.category.TwoLevel;

public class TwoLevelAdapter extends BaseListAdapter<TwoLevel> {
    Context context;

    public TwoLevelAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    int selectedPosition           = -1;

    public void setSelectedPosition(int pos) {
        // Only stores the value; visible rows change only after the caller calls
        // notifyDataSetChanged.
        selectedPosition = pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.two_level_item, null);
            vh = createViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindView(vh, position);
        return convertView;
    }

    private void bindView(ViewHolder vh, int index) {
        vh.title.setText(items.get(index).name);
        // Both branches set the text and background colours, so a recycled row never keeps a stale
        // highlight. Example: moving the selection from 0 to 2 redraws row 0 white and row 2 gray.
        if (selectedPosition == index) {
            vh.title.setTextColor(ResourceUtil.getColor(R.color.theme_1));
            vh.title.setBackgroundColor(ResourceUtil.getColor(R.color.bg_color_gray));
        } else {
            vh.title.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
            vh.title.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        }
    }


    private ViewHolder createViewHolder(View contentView) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) findView(contentView, R.id.tv_two_level);
        return vh;
    }

    class ViewHolder {
        TextView title;
    }
}
