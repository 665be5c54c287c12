/*
 * Renders the reviews of a goods item as list rows, reusing row views through a holder kept in
 * each view's tag. getView inflates goods_evaluation_item only when no recycled row is offered and
 * caches the child views once in a CommentDetailViewHolder. bindView then fills them from the
 * CommentDetailResp at the position: user name, formatted time, star rating, text, SKU name and an
 * optional customer service reply.
 */
package com.sytalio.tuan.ui.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.StringUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.DateUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentDetailResp;

public class CommentDetailAdapter extends BaseListAdapter<CommentDetailResp> {

    public CommentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentDetailViewHolder holder;
        // A null convertView means there is no row to reuse; otherwise its tag holds the holder
        // made when that row was first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goods_evaluation_item, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentDetailViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private CommentDetailViewHolder createViewHolder(View convertView) {
        CommentDetailViewHolder holder = new CommentDetailViewHolder();
        holder.username = (TextView) ViewHolder.findView(convertView, R.id.tv_evaluation_username);
        holder.time = (TextView) ViewHolder.findView(convertView, R.id.tv_evaluation_time);
        holder.content = (TextView) ViewHolder.findView(convertView, R.id.tv_evaluation_desc);
        holder.reply = (TextView) ViewHolder.findView(convertView, R.id.tv_evaluation_reply);
        holder.ratingBar = (RatingBar) ViewHolder.findView(convertView, R.id.rb_evaluation);
        holder.skuName = (TextView) ViewHolder.findView(convertView, R.id.tv_evaluation_sku);
        return holder;
    }

    private void bindView(CommentDetailViewHolder holder, int position) {
        final CommentDetailResp item = getItem(position);
        // A null item leaves a reused row showing the data it last held.
        if (item == null) return;
        holder.username.setText(item.uname);
        // The item's time value in milliseconds is formatted with the library's date-time pattern.
        holder.time.setText(DateUtils.formatTimeMillis(item.getTime(), DateUtils.DATE_TIME_FORMAT));
        holder.ratingBar.setRating(item.point);
        holder.content.setText(item.content);
        holder.skuName.setText(item.name);

        // Visibility is set in both branches because rows are reused: without the GONE branch a
        // row could keep showing a reply from an item it displayed earlier.
        if (StringUtil.isBlank(item.reply)) {
            holder.reply.setVisibility(View.GONE);
        } else {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText("客服回复:" + item.reply);
        }
    }

    /**
     * Caches the row's child views so the id lookups happen once per inflated row, not on every
     * bind.
     */
    class CommentDetailViewHolder {
        private TextView username;
        private TextView time;
        private TextView skuName;
        private TextView content;
        private TextView reply;
        private RatingBar ratingBar;
    }
}
