/*
 * Lists purchased goods that still await a review, each row with a button that opens
 * WriteCommentActivity for that item. Rows are inflated from comment_list_item only when none is
 * recycled, with a CommentViewHolder in the view tag caching the child lookups. bindView fills the
 * name, SKU text and image, and sets a new click listener on the button for the current item.
 */
package com.sytalio.tuan.ui.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentListResp;
import com.sytalio.tuan.ui.comment.WriteCommentActivity;

public class CommentListAdapter extends BaseListAdapter<CommentListResp> {

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_list_item, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private CommentViewHolder createViewHolder(View convertView) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.goodsIcon = (ImageView) ViewHolder.findView(convertView, R.id.iv_comment_item_goods_icon);
        holder.goodsName = (TextView) ViewHolder.findView(convertView, R.id.tv_comment_item_goods_name);
        holder.skuName = (TextView) ViewHolder.findView(convertView, R.id.tv_comment_item_sku);
        holder.commentButton = (Button) ViewHolder.findView(convertView, R.id.btn_comment);
        return holder;
    }

    /**
     * The listener is replaced on every bind so a reused row's button always opens the item now
     * shown, which is captured as the final local.
     */
    private void bindView(final CommentViewHolder holder, int position) {
        final CommentListResp item = getItem(position);
        holder.goodsName.setText(item.goods_name);
        holder.skuName.setText(item.goods_tag);
        ImageLoader.displayImage(item.goods_image, holder.goodsIcon);
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole CommentListResp is handed on, giving the review screen the name, tag,
                // image and ids it needs.
                WriteCommentActivity.start(context, item);
            }
        });
    }

    /**
     * Caches the row's child views so the id lookups run once per inflated row.
     */
    class CommentViewHolder {
        private ImageView goodsIcon;
        private TextView goodsName;
        private TextView skuName;
        private Button commentButton;
    }
}
