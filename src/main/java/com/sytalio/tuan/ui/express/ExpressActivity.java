/*
 * Shows a parcel's tracking history: a header line built from the order's courier and tracking
 * number sits above a list of tracking entries. The generated ExpressActivity_ subclass reads the
 * extras into the two data fields, fills the view fields and calls initViews once the layout is
 * set.
 */
package com.sytalio.tuan.ui.express;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.b.util.ViewHolder;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.express.ExpressinfoResp;
import com.sytalio.tuan.entity.order.OrderDetailResp;
import com.sytalio.tuan.ui.express.adapter.ExpressAdapter;

import java.util.ArrayList;

/**
 * 查看物流
 */
public class ExpressActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    ListView listView;
    ExpressAdapter adapter;

    OrderDetailResp orderDetail;

    ArrayList<ExpressinfoResp> expressInfos;

    /**
     * Launches the generated subclass so that the extras are read and the views are bound;
     * orderDetail must be non-null because initViews reads its fields.
     */
    public static void start(Context context, OrderDetailResp orderDetail, ArrayList<ExpressinfoResp> expressInfos) {
        ExpressActivity_.builder(context).withOrderDetailResp(orderDetail).withExpressinfoList(expressInfos).start();
    }

    void initViews() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(R.string.express_info);
        titleBar.showBack();

        View view = View.inflate(mContext, R.layout.express_header_view, null);
        TextView textView = (TextView) ViewHolder.findView(view, R.id.tv_ship_follow);
        String text = StringUtils.getString(R.string.ship_info, orderDetail.kdgs, orderDetail.express_no);
        textView.setText(text);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(view);

        adapter = new ExpressAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setItems(expressInfos);
    }

}
