/*
 * Lists the user's favorited shops (brands) with logo and name. Tapping a row opens ShopActivity
 * with the brand's id and name. A long press asks for confirmation and then sends an uncollect
 * request; on success the row holding that brand id is removed and the list is redrawn. Recycled
 * rows keep their ShopHolder in the view's tag.
 */
package com.sytalio.tuan.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.collect.CollectBrandlistResp;
import com.sytalio.tuan.entity.collect.CollectShopReq;
import com.sytalio.tuan.ui.shop.ShopActivity;

public class CollectShopAdapter extends BaseListAdapter<CollectBrandlistResp> {

    public CollectShopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ShopHolder holder;
        // A new holder is made only on inflate; a recycled view must already carry the ShopHolder
        // that this method stored.
        if (view == null) {
            view = View.inflate(context, R.layout.collect_shop_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (ShopHolder) view.getTag();
        }

        // Runs for every position, so a recycled row's name, logo and listeners always match the
        // brand now shown in it.
        bindHolder(holder, position);

        return view;
    }

    private ShopHolder createHolder(View view) {
        ShopHolder holder = new ShopHolder();

        holder.layout = (LinearLayout) ViewHolder.get(view, R.id.ll_collect_shop);
        holder.logo = (ImageView) ViewHolder.get(view, R.id.iv_collect_shop_item_goods_icon);
        holder.nameView = (TextView) ViewHolder.get(view, R.id.tv_collect_shop_item_goods_name);

        return holder;
    }

    private void bindHolder(ShopHolder holder, final int position) {
        final CollectBrandlistResp brand = getItem(position);

        holder.nameView.setText(brand.brand_name);
        ImageLoader.loadImage(brand.logo, holder.logo);

        // Both listeners capture this row's brand and are replaced on each bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopActivity.start(context, brand.brand_id, brand.brand_name);
            }
        });
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                // Cancelling the dialog just closes it; only the confirm button sends the request.
                DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.cancel_collect_shop), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        cancelCollect(brand.brand_id, position);
                    }

                    @Override
                    public void onCancel() {
                        DialogUtils.dismissDialog();
                    }
                });

                // Returning true consumes the long press, so the shop screen does not also open.
                return true;
            }
        });
    }

    /**
     * Unlike the goods request, the id goes into the int field id, with type 1. On success the row
     * holding that brand id is removed. Result errors are ignored.
     */
    private void cancelCollect(final int id, final int position) {
        CollectShopReq req = new CollectShopReq();
        req.id = id;
        req.type = 1;

        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object result) {
                // Searches by brand id, not by the position captured at bind time, and stops at
                // the first match; with brand ids [3, 8, 8], removing 8 leaves [3, 8].
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).brand_id == id) {
                        items.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
            }
        });
    }

    /**
     * Holds a row's views, found once per inflated view.
     */
    class ShopHolder {
        private LinearLayout layout;
        private ImageView logo;
        private TextView nameView;
    }

}
