/*
 * Abstract two-column goods adapter: getView inflates or reuses a special_offer_item row, pads it
 * by column and by the groupon flag, then passes the cached holder and position to the subclass's
 * loadViewHolderData. getViewHolder decides view visibility only when a row is built, so
 * setIsGroupon must come before rows are created, while padding follows the flag on every call.
 */
package com.sytalio.tuan.ui.basegoods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.specialoffer.BaseListModel;

public abstract class BaseGoodsAdapter<T extends BaseListModel> extends BaseListAdapter<T> {
    /**
     * Context kept for inflating rows and converting dip values to pixels.
     */
    Context mContext;

    public BaseGoodsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    private boolean isGroupon;

    public void setIsGroupon(boolean isGroupon) {
        this.isGroupon = isGroupon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder itemHolder;
        // A new row stores its holder as the tag and a recycled row reads it back, so every
        // convertView passed in must come from this adapter.
        if(convertView == null ){
            convertView = View.inflate(mContext, R.layout.special_offer_item ,null);
            itemHolder = getViewHolder(convertView);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        //商品间距
        if(position % 2 == 0){
            if (isGroupon) {
                convertView.setPadding(ViewUtil.dipToPx(mContext, 10), 0, 0, 0);
            } else {
                convertView.setPadding(ViewUtil.dipToPx(mContext, 5), 0, 0, 0);
            }
        }else{
            if (isGroupon) {
                convertView.setPadding(0, 0, ViewUtil.dipToPx(mContext, 10), 0);
            } else {
                convertView.setPadding(ViewUtil.dipToPx(mContext, -5), 0, ViewUtil.dipToPx(mContext, 10), 0);
            }
        }

        loadViewHolderData(itemHolder, position);
        return convertView;
    }

    public ViewHolder getViewHolder(View convertView) {
        ViewHolder itemHolder = new ViewHolder();
        itemHolder.rl_shadow = (RelativeLayout) convertView.findViewById(R.id.rl_shadow);
        itemHolder.ll_details = (LinearLayout) convertView.findViewById(R.id.rl_details);
        itemHolder.iv_so_item_goods = (ImageView) convertView
                .findViewById(R.id.iv_so_item_goods);
        itemHolder.tv_so_item_goodsname = (TextView) convertView
                .findViewById(R.id.tv_so_item_goodsname);
        itemHolder.tv_so_item_sale_price = (TextView) convertView
                .findViewById(R.id.tv_so_item_sale_price);
        itemHolder.tv_so_item_original_price = (TextView) convertView
                .findViewById(R.id.tv_so_item_original_price);
        // setFlags replaces every paint flag with strike-through, so anti-aliasing has to be
        // turned back on afterwards.
        itemHolder.tv_so_item_original_price.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        itemHolder.tv_so_item_original_price.getPaint()
                .setAntiAlias(true);

        itemHolder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
        itemHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        itemHolder.tv_spit = (TextView) convertView.findViewById(R.id.tv_spit);

        if (isGroupon) {
            itemHolder.tv_coupon.setVisibility(View.VISIBLE);
            itemHolder.tv_time.setVisibility(View.VISIBLE);
            itemHolder.tv_spit.setVisibility(View.VISIBLE);
        } else {//特惠界面
            itemHolder.tv_coupon.setVisibility(View.GONE);
            itemHolder.tv_time.setVisibility(View.GONE);
            itemHolder.tv_spit.setVisibility(View.GONE);
            itemHolder.tv_so_item_original_price.setVisibility(View.VISIBLE);
            ResourceUtil.getDimensionPixelSize(R.dimen.more_little_space1);
        }

        return itemHolder;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class ViewHolder {
        public RelativeLayout rl_shadow;
        public LinearLayout ll_details;
        public ImageView iv_so_item_goods;
        public TextView tv_so_item_goodsname;
        public TextView tv_so_item_sale_price;
        public TextView tv_so_item_original_price;
        public TextView tv_coupon;
        public TextView tv_time;
        public TextView tv_spit;

        protected ViewHolder() {}
    }

    /**
     * Runs on every getView, for fresh and recycled rows alike, so subclasses must reset anything
     * a previous item may have left on the row.
     */
    public abstract void loadViewHolderData(ViewHolder viewHolder, int position);

}
