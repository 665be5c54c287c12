/*
 * Abstract single-column goods adapter: getView inflates a goods_list_item row once, caches its
 * views in a ViewHolder stored as the view tag, and on each call passes that holder and the
 * position to the subclass's loadViewHolderData. Unlike the grid adapter it sets no padding and no
 * visibility, so subclasses decide whether the groupon icon shows.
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

public abstract class BaseGoodsListViewAdapter<T extends BaseListModel> extends BaseListAdapter<T> {

    Context mContext;

    public BaseGoodsListViewAdapter(Context context) {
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
        // Recycled rows reuse the holder from the tag, so a convertView built from any other
        // layout would fail the cast.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goods_list_item, null);
            itemHolder = getViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        loadViewHolderData(itemHolder, position);
        return convertView;
    }

    public ViewHolder getViewHolder(View convertView) {
        ViewHolder itemHolder = new ViewHolder();
        itemHolder.iv_goods_img = (ImageView) convertView
                .findViewById(R.id.iv_goods_img);
        itemHolder.iv_icon_groupon = (ImageView) convertView.findViewById(R.id.iv_icon_groupon);

        itemHolder.tv_goods_name = (TextView) convertView
                .findViewById(R.id.tv_goods_name);
        itemHolder.tv_goods_item_sale_price = (TextView) convertView
                .findViewById(R.id.tv_goods_item_sale_price);
        itemHolder.tv_goods_item_original_price = (TextView) convertView
                .findViewById(R.id.tv_goods_item_original_price);
        // setFlags overwrites every paint flag with strike-through, so anti-aliasing is re-enabled
        // right after.
        itemHolder.tv_goods_item_original_price.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        itemHolder.tv_goods_item_original_price.getPaint()
                .setAntiAlias(true);


        return itemHolder;
    }

    public class ViewHolder {
        public ImageView iv_goods_img;
        public ImageView iv_icon_groupon;
        public TextView tv_goods_name;
        public TextView tv_goods_item_sale_price;
        public TextView tv_goods_item_original_price;

        protected ViewHolder() {}
    }

    /**
     * Called on every bind, fresh or recycled, so it must set every view a previous item may have
     * changed.
     */
    public abstract void loadViewHolderData(ViewHolder viewHolder, int position);
}
