/*
 * Lists a user's status posts. Each row shows content, comment and like counts, an image strip
 * when there are images, and a date label; tapping a row opens ShareCircleDetailActivity for that
 * post. Rows whose item lacks an info object are shown blank and cannot be tapped. Recycled rows
 * keep their StatusHolder in the view's tag.
 */
package com.sytalio.tuan.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.Logger;
import com.gm.b.util.ViewHolder;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.EventResp;
import com.sytalio.tuan.entity.user.InfoModel;
import com.sytalio.tuan.ui.tab_mine.views.StatusView;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity;
import com.sytalio.tuan.utils.DateLabelUtils;

public class StatusAdapter extends BaseListAdapter<EventResp> {
    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        StatusHolder holder;

        // Only a new inflate makes a holder; reused views bring back the one stored in their tag.
        if (view == null) {
            view = View.inflate(context, R.layout.status_layout, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (StatusHolder) view.getTag();
        }

        bindHolder(holder, position);

        return view;
    }

    private StatusHolder createHolder(View view) {
        StatusHolder holder = new StatusHolder();

        holder.timeView = (TextView) ViewHolder.get(view, R.id.tv_time_status);
        holder.contentView = (TextView) ViewHolder.get(view, R.id.tv_content_status);
        holder.commentView = (TextView) ViewHolder.get(view, R.id.tv_comment_status);
        holder.praiseView = (TextView) ViewHolder.get(view, R.id.tv_praise_status);
        holder.imageView = (StatusView) ViewHolder.get(view, R.id.sv_img);
        holder.container = (LinearLayout) ViewHolder.get(view, R.id.ll_container);

        return holder;
    }

    private void bindHolder(StatusHolder holder, final int position) {

        EventResp item = getItem(position);
        // A null item returns before any view is touched. Null info clears the row before returning.
        if (item != null) {
            final InfoModel info = item.info;
            if (info == null) {
                Logger.warn("loadViewHolderData data is null");
                // Every field is cleared and the click listener removed, because a recycled row
                // would otherwise still show the previous post and open it when tapped.
                holder.contentView.setText("");
                holder.commentView.setText("");
                holder.praiseView.setText("");
                holder.timeView.setText("");
                holder.imageView.setVisibility(View.GONE);
                holder.container.setOnClickListener(null);
                return;
            }

            holder.contentView.setText(info.content);
            // Counts are shown as bare numbers, so 12 comments shows as "12".
            holder.commentView.setText("" + info.comcount);
            holder.praiseView.setText("" + info.likecount);

            // A null or empty image list hides the strip; otherwise update gets the image count
            // and the whole info.
            if (info.images != null && info.images.size() > 0) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.update(info.images.size(), info);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            // The date label is built by DateLabelUtils from the value that getLongTime returns.
            DateLabelUtils.setDateText(info.getLongTime(), holder.timeView);
            bindClick(holder, info);
        }

    }

    /**
     * Sets a new listener on every bind that captures this row's info, so a tap opens the post now
     * shown.
     */
    private void bindClick(StatusHolder holder, final InfoModel info) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("-----uid------ %s", info.userid);
                // Opens the post by its id and author id, with false as the last argument.
                ShareCircleDetailActivity.start(context, info.id, info.userid, false);
            }
        });
    }

    class StatusHolder {
        private TextView timeView;
        private TextView contentView;
        private TextView commentView;
        private TextView praiseView;
        private StatusView imageView;
        private LinearLayout container;
    }

}
