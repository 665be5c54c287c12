/*
 * Header of the order detail screen. setData writes the coloured status line, order number,
 * creation time and the receiver's address, and shows the express row only when both a carrier and
 * a tracking number exist. In that case loadExpress fetches tracking entries, shows the first one
 * in expressView, and makes the row open ExpressActivity with the stored order detail and the
 * fetched list. The view fields must be bound before setData runs.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.entity.express.ExpressinfoReq;
import com.sytalio.tuan.entity.express.ExpressinfoResp;
import com.sytalio.tuan.entity.order.OrderDetailResp;
import com.sytalio.tuan.ui.express.ExpressActivity;
import com.sytalio.tuan.ui.express.views.ExpressView;
import com.sytalio.tuan.ui.order.status.OrderStatusHelper;

import java.util.ArrayList;

/**
 * 订单详情页显示的头部，显示订单状态，物流以及地址
 */
public class OrderDetailStatusView extends LinearLayout {

    Context context;
    TextView statusText;// 订单状态
    TextView orderNoText;//订单编号
    TextView createdTimeText;//创建时间
    LinearLayout expressRow;//物流
    OrderDetailAddressView addressView;//地址显示
    ExpressView expressView;//物流没有改变前的显示
    LinearLayout expressContainer;//物流没有修改之前,快递公司和运单的容器
    ProgressBar progressBar;//物流等待旋转框
    /**
     * Null until loadExpress gets a result; getExpressList returns it as it is.
     */
    ArrayList<ExpressinfoResp> expressList;//物流小条
    /**
     * Kept from setData so the express row's click listener can pass it to ExpressActivity.
     */
    OrderDetailResp orderDetail;//订单详情


    public static OrderDetailStatusView create(Context context) {
        return OrderDetailHeaderView.init(context);
    }

    public OrderDetailStatusView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public void setData(OrderDetailResp orderDetail) {
        // A null detail is ignored, and every view keeps its previous content.
        if (orderDetail != null) {
            this.orderDetail = orderDetail;
            try {
                //状态，加颜色
                String status = ResourceUtil.getString(R.string.order_status) + " " + OrderStatusHelper.getStatusText(orderDetail.status);
                SpannableStringBuilder style = new SpannableStringBuilder(status);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1));
                // Colouring starts after the first space, so only the status name is tinted when
                // the label has no space; e.g. label "Status:" and name "Paid" give "Status: Paid"
                // with "Paid" coloured. If setSpan throws, the catch logs it and shows the status
                // name alone, without the label.
                style.setSpan(greenSpan, status.indexOf(" ") + 1, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.setText(style);
            } catch (Exception e) {
                Logger.error("setData " + e.getMessage());
                statusText.setText(OrderStatusHelper.getStatusText(orderDetail.status));
            }
            orderNoText.setText(ResourceUtil.getString(R.string.order_no) + orderDetail.id);
            createdTimeText.setText(ResourceUtil.getString(R.string.order_time) + orderDetail.getCreatedTime());
            // 物流
            if (StringUtil.isBlank(orderDetail.kdgs) || StringUtil.isBlank(orderDetail.express_no)) {
                expressRow.setVisibility(GONE);
            } else {
                expressRow.setVisibility(VISIBLE);
                loadExpress(this.orderDetail.id);
            }
            //地址
            AddressResp addressResp = new AddressResp();
            addressResp.name = orderDetail.receiver;
            addressResp.phone = orderDetail.phone;
            addressResp.address = orderDetail.address;
            addressResp.province = orderDetail.province;
            addressResp.city = orderDetail.city;
            addressResp.area = orderDetail.area;
            addressResp.zip = orderDetail.zip;
            addressView.setAddress(addressResp);
        }
    }


    public ArrayList<ExpressinfoResp> getExpressList() {
        return expressList;
    }

    /**
     * 物流数据获取
     */
    private void loadExpress(String orderId) {
        ExpressinfoReq request = new ExpressinfoReq();
        request.id = orderId;
        request.httpData(context, new ResponseHandler<ExpressinfoResp[]>() {
            @Override
            public void onResult(ExpressinfoResp[] expressinfoRespArr) {
                // The row's click listener is attached only after a result arrives, so before then
                // this code gives the row no tap action; an empty result keeps the row visible but
                // leaves expressView unset.
                expressList = (ArrayList) CollectionUtil.asList(expressinfoRespArr);
                expressRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //物流详情跳转
                        ExpressActivity.start(context, orderDetail, expressList);
                    }
                });
                if (CollectionUtil.isNotEmpty(expressList)) {
                    ExpressinfoResp response = expressList.get(0);
                    expressView.setData(response);
                } else {
                    Logger.warn("httpExpress expressList is null");
                }
            }

            @Override
            public void showResultError(ResultModel error) {
                ToastUtil.show("暂无物流信息可显示");
                expressRow.setVisibility(GONE);
            }

            @Override
            public void showNetError(ResultModel response) {
                super.showNetError(response);
                expressRow.setVisibility(GONE);
            }

            @Override
            public void onFinish() {
                // Runs at the end of the request to replace the spinner with the express
                // container.
                super.onFinish();
                expressContainer.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
