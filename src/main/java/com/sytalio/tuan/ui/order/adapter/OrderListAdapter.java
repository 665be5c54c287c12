/*
 * Fills each row of the order list from an OrderListResp: order number, shop name, the first goods
 * entry's name and image, a coloured count-and-total line, the status text and one action button
 * chosen by status. getView reuses a row's ViewHolder through the view tag and then calls
 * bindView, which sets each view and listener again on every bind because rows are recycled across
 * positions. The action button leads to payment, to comments, or to confirmReceipt. confirmReceipt
 * asks for confirmation, sends a ReceiptReq and, on a result, posts a MineRefreshEvent on the
 * default EventBus so other screens can reload.
 */
package com.sytalio.tuan.ui.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.GoodsInOrder;
import com.sytalio.tuan.entity.order.OrderListResp;
import com.sytalio.tuan.entity.order.ReceiptReq;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.ui.comment.CommentListActivity;
import com.sytalio.tuan.ui.order.OrderDetailActivity;
import com.sytalio.tuan.ui.order.OrderSubmitSuccessActivity;
import com.sytalio.tuan.ui.order.status.OrderStatusHelper;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.utils.MoneyFormatter;

import de.greenrobot.event.EventBus;

/**
 * 订单列表的ListView适配器
 */
public class OrderListAdapter extends BaseListAdapter<OrderListResp> {
    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row inflates order_adapter and stores its child views in a ViewHolder kept as
        // the tag; a recycled row reads that holder back, so the view lookups run once per row
        // view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_adapter, null);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);
        //跳转到订单详情页面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per bind, so the listener is replaced each time a recycled
                // row shows a new position; tapping opens the detail for that row's order id.
                OrderDetailActivity.start(context, getItem(position).id);
            }
        });
        return convertView;
    }


    /**
     * Text, visibility and click listeners are all set again here because the holder may still
     * carry the values of the order it showed before recycling.
     */
    private void bindView(ViewHolder holder, int position) {
        final OrderListResp item = getItem(position);
        if (item != null) {
            holder.orderNoText.setText(StringUtils.format(R.string.order_no_3, item.id));
            holder.shopNameText.setText(item.shop_name);
            holder.shopNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopActivity.start(context, item.brand_id, item.shop_name);
                }
            });
            // Only the first goods entry is shown; otherwise the name is cleared and a null image
            // passed, so a recycled row does not keep another order's goods name.
            if (CollectionUtil.isNotEmpty(item.goods_info)) {
                GoodsInOrder goodsInfoModel = item.goods_info.get(0);
                holder.goodsNameText.setText(goodsInfoModel.goods_name);
                ImageLoader.displayImage(goodsInfoModel.goods_image, holder.goodsIconView);
            } else {
                holder.goodsNameText.setText("");
                ImageLoader.displayImage(null, holder.goodsIconView);
            }
            // The count sums quantity over every goods entry, e.g. quantities 2 and 3 give 5; the
            // price is getShowPrice formatted by MoneyFormatter.
            int number = getGoodsCount(item);
            String price = MoneyFormatter.formatPrice(item.getShowPrice());
            String goodsCountMoneyStr = StringUtils.format(R.string.goods_count_and_money, number, price);
            holder.goodsCountMoneyText.setText(goodsCountMoneyStr);

            //给文字加颜色,算数量和价格的textview显示
            try {
                // The plain text is already set, so if a span range below does not fit the
                // formatted string and setSpan throws, the empty catch leaves that uncoloured text
                // in place.
                String str = holder.goodsCountMoneyText.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1));
                ForegroundColorSpan greenSpan2 = new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1));
                // The count is taken to start at index 1 of the formatted string: for number 12,
                // numberLength is 2 and the first span covers indices 1 to 3. The total span
                // starts after the first full-width colon; with no such colon indexOf gives -1, so
                // it starts at 0 and colours the whole line.
                int numberLength = String.valueOf(number).length();
                int startIndex = str.indexOf("：") + 1;

                //数量部分着色
                style.setSpan(greenSpan, 1, numberLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //商品总价部分着色
                style.setSpan(greenSpan2, startIndex, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.goodsCountMoneyText.setText(style);
            } catch (Exception e) {
            }
            // 1待支付
            // 3待收货
            // 5待评价
            if (1 == item.status) {
                // Only statuses 1, 3 and 5 show the action button, each with its own label and
                // listener; any other status hides the button layout, which also keeps a recycled
                // row from offering an action left over from its previous order.
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.handleButton.setText(ResourceUtil.getString(R.string.order_handle_h8));
                holder.handleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //未支付的
                        OrderSubmitSuccessActivity.start(context, item.id);
                    }
                });
            } else if (5 == item.status) {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.handleButton.setText(ResourceUtil.getString(R.string.comment));
                holder.handleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //评论页面
                        CommentListActivity.start(context, item.id);
                    }
                });
            } else if (3 == item.status) {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.handleButton.setText(ResourceUtil.getString(R.string.confirm_goods));
                holder.handleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmReceipt(item.id);
                    }
                });
            } else {
                holder.buttonLayout.setVisibility(View.GONE);
            }
            // The status label comes from OrderStatusHelper, which falls back to a default text
            // for codes outside its array.
            holder.statusText.setText(OrderStatusHelper.getStatusText(item.status));
        }
    }

    private int getGoodsCount(OrderListResp item) {
        int count = 0;
        for (GoodsInOrder model : item.goods_info) {
            count += model.quantity;
        }
        return count;
    }

    class ViewHolder {
        TextView orderNoText;//订单编号
        TextView statusText;//订单状态
        TextView shopNameText;//商家名称
        TextView goodsNameText;//商品名称
        TextView goodsCountMoneyText;//商品数量价格
        ImageView goodsIconView;//商品图片
        Button handleButton;//订单操作按钮
        LinearLayout buttonLayout;//操作按钮的父组件
    }

    /**
     * Each lookup result is cast to the widget type expected for that id in order_adapter; the
     * fully qualified com.gm.b.util.ViewHolder keeps it apart from this inner ViewHolder class.
     */
    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.orderNoText = (TextView) com.gm.b.util.ViewHolder.get(convertView, R.id.tv_order_no);
        holder.statusText = (TextView) com.gm.b.util.ViewHolder.get(convertView, R.id.tv_order_status);
        holder.shopNameText = (TextView) com.gm.b.util.ViewHolder.get(convertView, R.id.tv_shop_name);
        holder.goodsNameText = (TextView) com.gm.b.util.ViewHolder.get(convertView, R.id.tv_goods_name);
        holder.goodsCountMoneyText = (TextView) com.gm.b.util.ViewHolder.get(convertView, R.id.tv_goods_count_money);
        holder.goodsIconView = (ImageView) com.gm.b.util.ViewHolder.get(convertView, R.id.iv_goods_icon);
        holder.handleButton = (Button) com.gm.b.util.ViewHolder.get(convertView, R.id.btn_order_handle);
        holder.buttonLayout = (LinearLayout) com.gm.b.util.ViewHolder.get(convertView, R.id.ll_order_button);
        return holder;
    }


    /**
     * 确认收货
     */
    private void confirmReceipt(final String orderId) {
        // The request is sent only from onConfirm; choosing cancel does nothing, so the order
        // stays unchanged.
        DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.confirm_goods_prompt),
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {//确定
                        LoadingUtils.showLoading(context);
                        ReceiptReq request = new ReceiptReq();
                        request.id = orderId;
                        request.httpData(context, new ResponseHandler() {

                            @Override
                            public void onResult(Object obj) {
                                ResultModel result = (ResultModel) obj;
                                postRefreshEvent(result);
                            }

                            /**
                             * 发送订单刷新事件
                             */
                            public void postRefreshEvent(ResultModel result) {
                                // The event carries TYPE_CONFIRM_RECEIPT together with the order
                                // id captured when the dialog was opened.
                                EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.TYPE_CONFIRM_RECEIPT, orderId));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismissing in onFinish ties the loading indicator opened in
                                // onConfirm to the end of the request rather than to a successful
                                // result.
                                LoadingUtils.dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {//取消
                    }
                });
    }
}
