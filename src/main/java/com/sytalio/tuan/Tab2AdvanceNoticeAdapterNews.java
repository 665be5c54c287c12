/*
 * Turns a list of advance-notice goods into item views, one per entry, for a caller that takes the
 * whole list at once rather than recycling rows. getViewList rebuilds every view from dataList on
 * each call through getView. getView inflates the item layout, fills the title, sale time, price,
 * discount and savings fields, and binds a collect button. The button's selected state is read
 * from AdvanceNoticePreference when the view is built and written back by OnMyClickListener when
 * it is tapped.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.data.AdvanceNoticePreference;
import com.sytalio.tuan.model.AdvanceNoticeModel.AdvanceNoticeModelData;
import com.sytalio.tuan.util.DateHelper;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Tab2AdvanceNoticeAdapterNews {

    private Context mContext;

    /**
     * Replaced by the constructor's list, which is kept by reference, so getCount and getView see
     * that list's contents at the time they are called.
     */
    private List<AdvanceNoticeModelData> dataList = new ArrayList<AdvanceNoticeModelData>();

    private List<View> viewList;

    public Tab2AdvanceNoticeAdapterNews(Context mContext, List<AdvanceNoticeModelData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        viewList = new ArrayList<View>();
    }

    /**
     * Inflates a new view for every entry on each call and clears viewList first, so it holds
     * exactly getCount views in data order; a list returned by an earlier call is the same object
     * and is emptied too.
     */
    public List<View> getViewList() {
        viewList.clear();
        for (int i = 0; i < getCount(); i++) {
            viewList.add(getView(i));
        }
        return viewList;
    }

    public int getCount() {
        return dataList.size();
    }

    /**
     * Any exception from the data, for example a price Double.valueOf cannot parse, is caught,
     * which leaves the later fields unset but still returns the view.
     */
    public View getView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.advance_notice_listview_item, null);

        Holder holder = new Holder();

        // 商品图片
        holder.goodsImg = (ImageView) view.findViewById(R.id.advance_notice_listview_item_goods_img);
        // 商品标题
        holder.goodsTitleTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_title);
        // 商品信息
        holder.dateTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_date);
        holder.weekTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_week);
        holder.timeTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_time);
        holder.priceTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_price);
        holder.discountTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_discount);
        holder.saveMoneyTv = (TextView) view.findViewById(R.id.advance_notice_listview_item_save_money);

        holder.collectCb = (Button) view.findViewById(R.id.advance_notice_listview_item_collect);

        view.setTag(holder);

        try {
            ImageLoader.getInstance().DisplayImage(dataList.get(position).getPicture(), holder.goodsImg);
            holder.goodsTitleTv.setText(dataList.get(position).getMall_name());

            // Appending three zero digits multiplies the numeric value by 1000, e.g. 1400000000
            // becomes 1400000000000, before DateHelper derives date, weekday and time from it.
            String date = dataList.get(position).getMall_expire() + "000";

            String mdDate = DateHelper.getDate(date, "MM月dd日");
            holder.dateTv.setText(mdDate);
            holder.weekTv.setText(DateHelper.getWeek(date));
            holder.timeTv.setText(DateHelper.getTime(date) + "开售");

            // The ".0" pattern keeps one decimal and forces no integer digit, so 120 prints as
            // "120.0" and 0.5 as ".5".
            DecimalFormat df = new DecimalFormat(".0");
            String priceStr = df.format(Double.valueOf(dataList.get(position).getP_msrp_min())) + "元";
            holder.priceTv.setText(priceStr);
            // 添加删除线
            holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Discount is sale price over list price times ten; e.g. 45 over 90 gives 5.0. A list
            // price of zero gives Infinity or NaN from double division rather than an exception.
            String discountStr = df.format(Double.valueOf(dataList.get(position).getP_price_min())
                    / Double.valueOf(dataList.get(position).getP_msrp_min()) * 10);
            holder.discountTv.setText(discountStr);
            // Savings are list price minus sale price, e.g. 90 minus 45 prints as 45.0 after the 省
            // prefix.
            String saveMoneyStr = df.format(Double.valueOf(dataList.get(position).getP_msrp_min())
                    - Double.valueOf(dataList.get(position).getP_price_min()));
            holder.saveMoneyTv.setText("省" + saveMoneyStr);

            if (AdvanceNoticePreference.getInstance().isContainGoodsId(dataList.get(position).getMall_gds_id())) {
                holder.collectCb.setSelected(true);
            } else {
                holder.collectCb.setSelected(false);
            }

            // The listener keeps only the index and reads dataList by it at click time.
            holder.collectCb.setOnClickListener(new OnMyClickListener(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    class OnMyClickListener implements View.OnClickListener {

        int position;

        public OnMyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Button collectCb = (Button) v;
            // Flips the state first and then branches on the new value: becoming selected stores
            // the id and the model for reminders, becoming unselected removes both.
            collectCb.setSelected(collectCb.isSelected() ? false : true);

            if (collectCb.isSelected()) {
                AdvanceNoticePreference.getInstance().addCollectGoodsId(dataList.get(position).getMall_gds_id());
                AdvanceNoticePreference.getInstance().addGoodsToRemind(dataList.get(position).getMall_gds_id(),
                        dataList.get(position));
            } else {
                AdvanceNoticePreference.getInstance().removeCollectGoodsId(dataList.get(position).getMall_gds_id());
                AdvanceNoticePreference.getInstance().removeCollectRemind(dataList.get(position).getMall_gds_id());
            }
        }

    }

    class Holder {
        ImageView goodsImg;
        TextView goodsTitleTv;
        TextView dateTv;
        TextView weekTv;
        TextView timeTv;
        TextView priceTv;
        TextView discountTv;
        TextView saveMoneyTv;
        Button collectCb;
    }

}
