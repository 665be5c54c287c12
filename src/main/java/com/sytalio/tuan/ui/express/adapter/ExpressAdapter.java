/*
 * Adapts tracking entries into a vertical timeline of ExpressView rows, giving the first row and
 * the last row their own styling.
 */
package com.sytalio.tuan.ui.express.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.express.ExpressinfoResp;
import com.sytalio.tuan.ui.express.views.ExpressView;

public class ExpressAdapter extends BaseListAdapter<ExpressinfoResp> {

    public ExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressView expressView;
        // Recycled rows are reused as ExpressView. Both branches below reset the colour, the dot
        // and the line, because a reused row keeps the styling of its previous position.
        if (convertView == null) {
            expressView = ExpressView.create(context);
        } else {
            expressView = (ExpressView) convertView;
        }

        expressView.setData(getItem(position));

        if (position == 0) {
            expressView.getTextTitle().setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_2));
            expressView.getImageDot().setImageResource(R.drawable.dot_high);
        } else {
            expressView.getTextTitle().setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_3));
            expressView.getImageDot().setImageResource(R.drawable.dot_light);
        }

        // INVISIBLE hides the line but keeps its space. With three entries only row 2 hides the
        // line; with one entry, row 0 is both highlighted and without a line.
        if (position == getCount() - 1) {
            expressView.getImageLine().setVisibility(View.INVISIBLE);
        } else {
            expressView.getImageLine().setVisibility(View.VISIBLE);
        }
        return expressView;
    }
}
