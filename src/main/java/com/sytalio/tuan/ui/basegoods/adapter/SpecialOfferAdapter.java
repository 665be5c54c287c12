/*
 * Abstract adapter for special-offer cells built from special_offer_item and placed by position
 * parity: even positions get left-side padding, and odd positions get right-side padding. Holders
 * are created and cached as view tags, as in GoodsListAdapter. showCoupon affects two things at
 * different times. Padding is recomputed on each getView. Coupon, time and split visibility is set
 * only when a holder is created. So setShowCoupon should be called before the list creates rows,
 * or existing rows keep their old visibility.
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

public abstract class SpecialOfferAdapter<T extends BaseListModel> extends BaseListAdapter<T> {

    Context context2;
    /**
     * Read on every getView for padding, but only at holder creation for visibility.
     */
    private boolean showCoupon;

    public SpecialOfferAdapter(Context context) {
        super(context);
        context2 = context;
    }
    /**
     * The argument is stored as showCoupon.
     */
    public void setShowCoupon(boolean hasVouner) {
        this.showCoupon = hasVouner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialOfferViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context2, R.layout.special_offer_item, null);

            holder = createViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (SpecialOfferViewHolder) convertView.getTag();
        }

        // Padding is reset on every call because a recycled view may have sat at the other parity.
        // For example, position 2 without coupons gets 5dp left padding, while position 3 gets
        // -5dp left and 10dp right. With coupons, even positions get 10dp left and odd positions
        // get 10dp right.
        if (position % 2 == 0) { // 偶数
            if (showCoupon) {
                convertView.setPadding(ViewUtil.dipToPx(context2, 10.0F), 0, 0, 0);
            } else {
                convertView.setPadding(ViewUtil.dipToPx(context2, 5.0F), 0, 0, 0);
            }
        } else { // 奇数
            if(showCoupon) {
                convertView.setPadding(0, 0, ViewUtil.dipToPx(context2, 10.0F), 0);
            } else {
                // dipToPx converts the negative dip value, and the result is passed as the left
                // padding.
                convertView.setPadding(ViewUtil.dipToPx(context2, -5.0F), 0, ViewUtil.dipToPx(context2, 10.0F), 0);
            }
        }

        bindViewHolder(holder, position);
        return convertView;
    }

    public SpecialOfferViewHolder createViewHolder(View convertView) {
        SpecialOfferViewHolder holder = new SpecialOfferViewHolder();
        holder.shadowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shadow);
        holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.rl_details);
        holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_so_item_goods); // 商品图片
        holder.goodsName = (TextView) convertView.findViewById(R.id.tv_so_item_goodsname); // 商品名称
        holder.salePrice = (TextView) convertView.findViewById(R.id.tv_so_item_sale_price); // 售价
        holder.saleCount = (TextView) convertView.findViewById(R.id.tv_so_item_sale_count); // 20人再买
        holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_so_item_original_price); // 原价
        // setFlags drops all other paint flags, so anti-aliasing is set again on the next line.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
        holder.originalPrice.getPaint().setAntiAlias(true); // 抗锯齿

        holder.couponView = (TextView) convertView.findViewById(R.id.tv_coupon);
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        holder.splitView = (TextView) convertView.findViewById(R.id.tv_spit);

        // Runs once per holder, so the visibility chosen here stays with the view through
        // recycling.
        if (showCoupon) {
            holder.couponView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.splitView.setVisibility(View.VISIBLE);
        } else {
            holder.couponView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.splitView.setVisibility(View.GONE);
            // Only the no-coupon branch sets the original price visible; in the coupon branch it
            // keeps whatever visibility the layout gives it.
            holder.originalPrice.setVisibility(View.VISIBLE);
            ResourceUtil.getDimensionPixelSize(R.dimen.more_little_space1);
        }
        return holder;
    }


    public class SpecialOfferViewHolder {
        public RelativeLayout shadowLayout;
        public LinearLayout detailsLayout;
        public ImageView goodsImage;
        public TextView goodsName;
        public TextView salePrice;
        public TextView originalPrice;
        public TextView saleCount;
        public TextView couponView;
        public TextView timeView;
        public TextView splitView;

        protected SpecialOfferViewHolder() {
        }
    }

    /**
     * Called on every getView after padding is set; it receives the cached holder and the row
     * position.
     */
    public abstract void bindViewHolder(SpecialOfferViewHolder holder, int position);
}
