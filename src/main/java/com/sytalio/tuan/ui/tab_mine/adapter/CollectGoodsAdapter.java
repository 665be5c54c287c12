/*
 * Lists the user's favorited goods with image, name and price. Tapping a row opens the goods'
 * detail screen. A long press asks for confirmation and then sends an uncollect request; on
 * success the matching entry is removed from the adapter's items and the list is redrawn. Rows
 * reuse their views through a GoodsHolder kept in the view's tag.
 */
package com.sytalio.tuan.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.sytalio.tuan.entity.collect.CollectGoodsReq;
import com.sytalio.tuan.entity.collect.CollectGoodslistResp;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.utils.MoneyFormatter;

public class CollectGoodsAdapter extends BaseListAdapter<CollectGoodslistResp> {

    public CollectGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GoodsHolder holder;
        // Only a freshly inflated view gets a new holder; a recycled view reuses the holder in its
        // tag, which only exists on views made by this method.
        if (view == null) {
            view = View.inflate(context, R.layout.collect_goods_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (GoodsHolder) view.getTag();
        }

        // Binding runs on every call, so a recycled row gets text, image and both listeners
        // replaced for its new position.
        bindHolder(holder, position);

        return view;
    }

    private GoodsHolder createHolder(View view) {
        GoodsHolder holder = new GoodsHolder();

        holder.layout = (RelativeLayout) ViewHolder.get(view, R.id.rl_collect_goods);
        holder.icon = (ImageView) ViewHolder.get(view, R.id.iv_collect_goods_item_goods_icon);
        holder.nameView = (TextView) ViewHolder.get(view, R.id.tv_collect_goods_item_goods_name);
        holder.priceView = (TextView) ViewHolder.get(view, R.id.tv_collect_goods_item_price);

        return holder;
    }

    private void bindHolder(GoodsHolder holder, final int position) {
        final CollectGoodslistResp goods = getItem(position);

        holder.nameView.setText(goods.goods_name);
        // A currency sign is put in front of MoneyFormatter's output; how the number itself looks
        // is up to the formatter.
        holder.priceView.setText("￥" + MoneyFormatter.formatPrice(goods.lowest_price));
        ImageLoader.loadImage(goods.goods_image, holder.icon);

        // Each listener captures this row's goods object and is replaced on every bind, so a
        // recycled row never opens or uncollects its old item.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDetailsActivity.start(context, goods.goods_id);
            }
        });
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The confirm button starts the request; cancel only closes the dialog and leaves
                // the list unchanged.
                DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.cancel_collect_shop), new DialogUtils.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        cancelCollect(goods.goods_id, position);
                    }

                    @Override
                    public void onCancel() {
                        DialogUtils.dismissDialog();
                    }
                });

                // Returning true consumes the long press, so no click, and no detail screen,
                // follows it.
                return true;
            }
        });
    }

    /**
     * Sends the id as a string in good_ids, with type 1. On success it removes the item with that
     * id, if still listed, and redraws. Result errors are ignored, and network errors go
     * to the base handler.
     */
    private void cancelCollect(final int id, final int position) {
        CollectGoodsReq req = new CollectGoodsReq();
        req.good_ids = String.valueOf(id);
        req.type = 1;

        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object result) {
                // Removal matches by goods id, so it stays correct even if rows moved while the
                // request ran. Only the first match goes: with ids [5, 7, 7], removing 7 leaves
                // [5, 7].
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).goods_id == id) {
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
     * Caches a row's views so that getView finds them once per inflate, not once per bind.
     */
    class GoodsHolder {
        private RelativeLayout layout;
        private ImageView icon;
        private TextView nameView;
        private TextView priceView;
    }

}
