/*
 * Abstract adapter for goods rows built from goods_list_item. getView inflates a row only when no
 * recycled view is given, and caches its child views in a GoodsViewHolder stored as the view's
 * tag. Recycled rows read the holder back from the tag instead of searching again. Subclasses fill
 * the holder for each position in bindViewHolder. createViewHolder is public and can be
 * overridden, but getView casts the tag to GoodsViewHolder, so any override must return that type.
 */
package com.sytalio.tuan.ui.basegoods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.specialoffer.BaseListModel;

public abstract class GoodsListAdapter<T extends BaseListModel> extends BaseListAdapter<T> {

    Context context3;

    public GoodsListAdapter(Context context) {
        super(context);
        context3 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            // With a null root, the inflated row is returned as is and no parent layout params are
            // applied.
            convertView = View.inflate(context3, R.layout.goods_list_item, null);

            holder = createViewHolder(convertView);

            // Storing the holder as the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        bindViewHolder(holder, position);
        return convertView;
    }

    public GoodsViewHolder createViewHolder(View convertView) {
        GoodsViewHolder holder = new GoodsViewHolder();

        holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_img); // 商品图片
        holder.groupIcon = (ImageView) convertView.findViewById(R.id.iv_icon_groupon);
        holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name); // 商品名称
        holder.saleCount = (TextView) convertView.findViewById(R.id.tv_goods_item_sale_count); // 20人再买
        holder.salePrice = (TextView) convertView.findViewById(R.id.tv_goods_item_sale_price); // 现价
        holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_goods_item_original_price); // 原价
        // setFlags replaces every paint flag with strike-through alone, clearing anti-aliasing,
        // which is why the next line turns it back on.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
        holder.originalPrice.getPaint().setAntiAlias(true); // 抗锯齿

        return holder;
    }


    public class GoodsViewHolder {
        public ImageView goodsImage;
        public ImageView groupIcon;
        public TextView goodsName;
        public TextView salePrice;
        public TextView originalPrice;
        public TextView saleCount;

        protected GoodsViewHolder() {
        }
    }

    /**
     * Called on every getView with the cached holder and row position, so it must set every field
     * it uses, or recycled rows keep old values.
     */
    public abstract void bindViewHolder(GoodsViewHolder holder, int position);
}
