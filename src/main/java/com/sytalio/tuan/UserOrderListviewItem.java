/*
 * Builds the view for one order card in the user's order lists: getItemView inflates the order
 * layout, sets up the action buttons by the OrderType given to the constructor, adds one goods row
 * per item, and fills in remark, order number, trade time, express details, total price and total
 * quantity. Orders with more than MAX_SHOW_COUNT goods keep the extra rows hidden and collected in
 * showMoreGoodsItemList until the user taps the "show remaining" row. paymentBtn and deleteBtn are
 * assigned only during getItemView for Dai_Fu_Kuan, so the two listener setters depend on that
 * call having run first.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.model.UserQuertOrderModel;
import com.sytalio.tuan.util.DateHelper;
import com.sytalio.tuan.util.UtilFormat;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.imageloader.ImageLoader;
import com.sytalio.tuan.view.ItemButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Item
 */
public class UserOrderListviewItem
{

    private Context mContext;
    private final int MAX_SHOW_COUNT = 2; // 订单内的商品最多显示两个，超过两个需要展开
    
    private Button paymentBtn;
    private Button deleteBtn;
    /**
     * Filled by getItemView with the goods rows at index MAX_SHOW_COUNT and above; the "show more"
     * click listener makes each of them visible.
     */
    private List<View> showMoreGoodsItemList; // 显示更多商品的itemList

   public enum OrderType{
	   Dai_Fu_Kuan,
	   Dai_Fa_Huo,
	   Yi_Fa_Huo,
	   Yi_Gou_Mai
    }
    /**
     * Chosen once in the constructor; getItemView branches on it for the action buttons, the
     * per-goods evaluate buttons and the express block. Yi_Gou_Mai matches none of those branches,
     * so the layout defaults stay.
     */
    OrderType mOrderType;
    
    public UserOrderListviewItem(Context context,OrderType orderType)
    {
        mContext = context;
        mOrderType = orderType;
      
        showMoreGoodsItemList = new ArrayList<View>();
       
    }

    /**
     * paymentBtn exists only after getItemView has run with Dai_Fu_Kuan, so call this afterwards.
     */
    public void setPaymentOnClickListener(View.OnClickListener l)
    {
        paymentBtn.setOnClickListener(l);
    }
    
    /**
     * Same precondition as the payment setter: deleteBtn is set only in the Dai_Fu_Kuan branch of
     * getItemView.
     */
    public void setDeleteOnClickListener(View.OnClickListener l)
    {
        deleteBtn.setOnClickListener(l);
    }
    /**
     * Returns a newly inflated view that is not yet attached; list is final so the evaluate
     * listeners below can read goods ids from it by position.
     */
    public View getItemView(final UserQuertOrderModel.UserOrderModelData model)
    {
        final List<UserQuertOrderModel.GoodsItem> list = model.info;

        LinearLayout itemContent = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.user_order_listview_item, null);
        
        //  代付款 与 待收款
       if(mOrderType == OrderType.Dai_Fu_Kuan)
       {
           paymentBtn = (Button) itemContent.findViewById(R.id.user_order_listview_item_payment);
           paymentBtn.setBackgroundResource(R.drawable.btn_comment_red);
           paymentBtn.setTextColor(mContext.getResources().getColor(R.color.white));
           paymentBtn.setVisibility(View.VISIBLE);
           deleteBtn = (Button) itemContent.findViewById(R.id.user_order_listview_item_delete);
           deleteBtn.setVisibility(View.VISIBLE);
       }
      else if(mOrderType == OrderType.Dai_Fa_Huo || mOrderType == OrderType.Yi_Fa_Huo)
       {
           // For pending-shipment and shipped orders the payment button slot is reused as a refund
           // button, which only opens an alert with the apply_for_refund text.
           Button requestRefundBtn = (Button) itemContent.findViewById(R.id.user_order_listview_item_payment); // 申请退款
           requestRefundBtn.setVisibility(View.VISIBLE);
           requestRefundBtn.setText("申请退款");
           requestRefundBtn.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View v)
               {
                   UtilWidget.showAlertDialog(mContext, mContext.getString(R.string.apply_for_refund));
               }
           });
       }
       
       
       // 显示剩余商品数量
       final LinearLayout showMoreGoodsLL = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_show_more_goods);
       // Example: with 5 goods the row reads 显示剩余3件商品, and the goods at index 2, 3 and 4 start
       // hidden.
       if (list.size() > MAX_SHOW_COUNT)
       {
           showMoreGoodsLL.setVisibility(View.VISIBLE);
           TextView otherGoodsCount = (TextView) showMoreGoodsLL.findViewById(R.id.user_order_listview_item_other_goods_tv);
           otherGoodsCount.setText("显示剩余" + (list.size() - MAX_SHOW_COUNT) + "件商品");
           // 显示更多商品
           showMoreGoodsLL.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View v)
               {
                   // Hiding the row first means it can be used only once per card; the loop then
                   // reveals every row collected for this item.
                   showMoreGoodsLL.setVisibility(View.GONE);
                   for (View goodsItem : showMoreGoodsItemList)
                   {
                       goodsItem.setVisibility(View.VISIBLE);
                   }
               }
           });
       }
       else
       {
           showMoreGoodsLL.setVisibility(View.GONE);
       }
       
       // 商品Item的显示
       LinearLayout goodsItem = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_goods_area_layout); // 显示商品的地方
       
       View userOrderGoodsItem = null;
       int totalCount = 0;

       for (int i = 0; i < list.size(); i++)
       {
           // Sums the quantity of each goods entry for the total shown at the end, e.g. quantities
           // 2 and 3 give 5; hidden goods count as well.
           totalCount += Integer.valueOf(list.get(i).getOd_qty());
           userOrderGoodsItem = LayoutInflater.from(mContext).inflate(R.layout.user_order_goods_item, null);
           
           ImageView goodsImg = (ImageView) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_goods_img);
           TextView title = (TextView) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_goods_title);
           TextView content = (TextView) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_goods_content);
           TextView utilPrice = (TextView) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_unit_price);
           TextView goodsCount = (TextView) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_goods_count);
           ImageLoader.getInstance().DisplayImage(list.get(i).getPic(), goodsImg);
           title.setText(list.get(i).getOd_name());
           content.setText(list.get(i).getOd_tag());
           utilPrice.setText(list.get(i).getUnitPrice());
           goodsCount.setText(list.get(i).getOd_qty());
           
           // Evaluate button per goods: invisible but still taking space for unpaid orders, and
           // shown and wired to the evaluate screen for Dai_Fa_Huo and Yi_Fa_Huo.
           if(mOrderType == OrderType.Dai_Fu_Kuan)
           {
        	   ItemButton evaluateBtn = (ItemButton) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_evaluate_btn);
	           evaluateBtn.setVisibility(View.INVISIBLE);
           }
          else if(mOrderType == OrderType.Dai_Fa_Huo || mOrderType == OrderType.Yi_Fa_Huo)
           {
              
        	   ItemButton evaluateBtn = (ItemButton) userOrderGoodsItem.findViewById(R.id.user_order_goods_item_evaluate_btn);
	           evaluateBtn.setVisibility(View.VISIBLE);
	
	           // The position stored here comes back in onMyClick and indexes list, so each button
	           // opens GoodsEvaluateActivity with its own goods id.
	           evaluateBtn.setPosition(i);
	           evaluateBtn.setOnMyClickListener(new ItemButton.OnMyClickListener() {
	
	               @Override
	               public void onMyClick(View v, int position)
	               {
	                   Intent intent=new Intent(mContext, GoodsEvaluateActivity.class);
	                   intent.putExtra("Key_can_write_comment", true); // 可以写评论的
	                   intent.putExtra("Key_goods_id", list.get(position).getOd_gid());
	                   mContext.startActivity(intent);
	               }
	           });
          
       }
           
           // Rows beyond the first MAX_SHOW_COUNT are still added to the container, only hidden,
           // so revealing them needs no further inflation.
           if (i >= MAX_SHOW_COUNT)
           {
               userOrderGoodsItem.setVisibility(View.GONE);
               showMoreGoodsItemList.add(userOrderGoodsItem);
           }
           goodsItem.addView(userOrderGoodsItem);
       }

       // The remark block is shown only when the memo is non-null and non-empty; otherwise its
       // layout is explicitly hidden.
       if(model.getO_memo() != null && model.getO_memo().length() > 0)
       {
	       LinearLayout remarkLL = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_remark_layout);
	       remarkLL.setVisibility(View.VISIBLE);
	       
	       TextView remarkTv = (TextView) itemContent.findViewById(R.id.user_order_listview_item_remark);
	       remarkTv.setVisibility(View.VISIBLE); 
	       remarkTv.setText("备注：" + model.getO_memo()); // 备注
       }
       else
       {
    	   LinearLayout remarkLL = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_remark_layout);
    	   remarkLL.setVisibility(View.GONE);
       }
       
       // 订单号
       TextView orderNumTV = (TextView) itemContent.findViewById(R.id.user_order_listview_item_order_num);
       orderNumTV.setText("订单号：" + model.getO_id()); 
       // 成交时间
       TextView tradingHourTv = (TextView) itemContent.findViewById(R.id.user_order_listview_item_trading_hour);
       // Appending "000" to the text of o_cdate scales it by 1000 before DateHelper formats it,
       // e.g. 1400000000 becomes 1400000000000.
       tradingHourTv.setText("成交时间：" + DateHelper.getDate(String.valueOf(model.getO_cdate()) + "000", "yyyy-MM-dd HH:mm"));
       
       
       // Express company and shipping number appear only for Yi_Fa_Huo; the two earlier states
       // hide the block.
       if(mOrderType == OrderType.Dai_Fu_Kuan || mOrderType == OrderType.Dai_Fa_Huo)
       {
    	   LinearLayout kuaidiLayout = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_express_layout);
    	   kuaidiLayout.setVisibility(View.GONE);
       }
       else if(mOrderType == OrderType.Yi_Fa_Huo)
       {
    	   // 快递
           LinearLayout kuaidiLayout = (LinearLayout) itemContent.findViewById(R.id.user_order_listview_item_express_layout);
           kuaidiLayout.setVisibility(View.VISIBLE);
           
           TextView kuaidiNameTv = (TextView) itemContent.findViewById(R.id.user_order_listview_item_express_name);
           kuaidiNameTv.setText("快递：" + model.getKuaiDiName()); // 快递
           TextView KuaidiOrderNumberTv = (TextView) itemContent.findViewById(R.id.user_order_listview_item_express_order_number);
           KuaidiOrderNumberTv.setText("单号：" + model.getO_shipno()); // 单号

       }
       
       // 总价
       TextView tv_totalMoney = (TextView) itemContent.findViewById(R.id.user_order_listview_item_total_money);// 总付款
       // The paid total is order price plus shipping, each parsed as a double and passed to
       // UtilFormat.decimalFormat, e.g. 25.5 and 5 give 30.5 before formatting.
       String total =  UtilFormat.decimalFormat(Double.valueOf(Double.valueOf(model.getO_price()) + Double.valueOf(model.getO_shipping())));
       tv_totalMoney.setText(total);
       
       // 总数量 
       TextView tv_totalCount = (TextView) itemContent.findViewById(R.id.user_order_listview_item_goods_count);// 总数
       tv_totalCount.setText(totalCount + "");
       
        return itemContent;
    }
    

}
