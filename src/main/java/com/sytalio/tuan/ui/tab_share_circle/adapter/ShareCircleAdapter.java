/*
 * Binds share-circle posts. Each row fills a ShareCircleItemView, shows a comment count when it is
 * not zero, and lists at most three comments in an embedded list through a fresh CommentAdapter.
 * Like and follow completions first change the item models, then call notifyDataSetChanged so
 * every visible row is rebound from model state. A follow change is copied to every post by the
 * same user in the list.
 */
package com.sytalio.tuan.ui.tab_share_circle.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.SharecomlistResp;
import com.sytalio.tuan.entity.sharecircle.SharelistResp;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity;
import com.sytalio.tuan.ui.tab_share_circle.views.FollowButton;
import com.sytalio.tuan.ui.tab_share_circle.views.PraiseLinearLayout;
import com.sytalio.tuan.ui.tab_share_circle.views.ShareCircleItemView;
import com.sytalio.tuan.views.NoScrollListView;

import java.util.ArrayList;

/**
 * 晒圈
 */
public class ShareCircleAdapter extends BaseListAdapter<SharelistResp> {
    /**
     * This is replaced on every bind, so it only ever points to the last row's comment adapter.
     */
    private CommentAdapter  commentAdapter;
    /**
     * This value is only checked when a holder is created: 1 or 2 turns on the follow mode of the
     * item view.
     */
    private int             type;  //晒圈类型

    public ShareCircleAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShareViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.share_circle_item, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    class ShareViewHolder {
        public ShareCircleItemView itemView;
        public TextView commentCountView;
        public NoScrollListView commentList;
        public LinearLayout commentLayout;
        public LinearLayout itemLayout;
        public View divider;
    }

    private ShareViewHolder createViewHolder(View view) {
        ShareViewHolder holder = new ShareViewHolder();

        holder.itemView = ViewHolder.findView(view, R.id.share_view_item);
        holder.commentList = ViewHolder.findView(view, R.id.lv_comment);
        holder.commentCountView = ViewHolder.findView(view, R.id.tv_comment_count);
        holder.commentLayout = ViewHolder.findView(view, R.id.ll_comment);
        holder.divider = ViewHolder.findView(view, R.id.view_divider);
        holder.itemLayout = ViewHolder.findView(view, R.id.ll_share_circle_item);

        //关注、取消关注显示
        if (type == 2 || type == 1) {
            holder.itemView.setIsFocus(true);
        }
        return holder;
    }

    private void bindItem(ShareViewHolder holder, int position) {
        // Only the first row shows the top divider. The else branch is needed because a recycled
        // row may still have it visible.
        if(position==0){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        SharelistResp item = getItem(position);

        holder.itemView.setData(item);

        // The comment block is hidden or shown on every bind, because a recycled row keeps the
        // previous post's visibility.
        if (item.comcount == 0) {
            holder.commentLayout.setVisibility(View.GONE);
        }  else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            // The comment count string is formatted with item.comcount, for example a count of 5.
            holder.commentCountView.setText(String.format(ResourceUtil.getString(R.string.list_comment_count),item.comcount));
        }

        bindPraise(holder.itemView.getPriseButton(), item);

        bindFollow(holder.itemView.getFocusButton(), item, position);

        bindClickListeners(holder, item);

        bindComments(item,holder.commentList);
    }

    private  void   bindComments(SharelistResp item,NoScrollListView commentList){
        // Each bind gets a new CommentAdapter for this row's list.
        commentAdapter = new CommentAdapter(context);
        ArrayList<SharecomlistResp>  sharecomlistResps =  new ArrayList<>() ;
        // comlist must not be null. With 5 comments, items 0, 1 and 2 are copied. With 3 or fewer,
        // the item's own list is handed over as is.
        if(item.comlist.size() > 3){
            for (int i = 0; i < 3; i++) {
               sharecomlistResps.add(item.comlist.get(i));
            }
        }else{
            sharecomlistResps = item.comlist;
        }
        commentAdapter.setItems(sharecomlistResps);
        commentList.setAdapter(commentAdapter);
    }

    private void bindClickListeners(ShareViewHolder holder, final SharelistResp item) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row or any gallery image opens the same detail screen, with false
                // for the last flag.
                ShareCircleDetailActivity.start(context, item.id, item.userid, false);
            }
        });

        holder.itemView.setGalleryItemClickListener(new ShareCircleItemView.OnGalleryItemClickListener() {
            @Override
            public void onGalleryItemClick(int position) {
                ShareCircleDetailActivity.start(context, item.id, item.userid, false);
            }
        });
    }

    private void bindPraise(PraiseLinearLayout praiseLayout, final SharelistResp item) {
        praiseLayout.bind(item.id, item.isLiked(), item.likecount);

        praiseLayout.setOnClickCompleteListener(new PraiseLinearLayout.OnClickCompleteListener() {
            @Override
            public void onComplete(PraiseLinearLayout v) {
                // The like flag is flipped from the model's old value, and the count is taken from
                // the layout after its click completes.
                boolean state = item.isLiked();
                item.setLike(!state);
                item.likecount = v.getLikeCount();

                notifyDataSetChanged();
            }
        });
    }

    private void bindFollow(FollowButton followButton, final SharelistResp item, final int position) {
        followButton.bind(item.userid, item.isFollow(), position);

        followButton.setOnClickCompleteListener(new FollowButton.OnClickCompleteListener() {
            @Override
            public void onComplete(final FollowButton v, int position) {
                // state holds the follow value from before the toggle. updateFollowState later
                // stores its negation on every post by this author.
                final boolean state = item.isFollow();
                item.setFollow(!state);
                // Disabling the button blocks repeated taps during the 200 ms delay.
                v.setEnabled(false);

                // A new Handler on the click thread delays the update by 200 ms. It then hides the
                // button, updates every matching post, re-enables the button and rebinds all rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.GONE);
                        updateFollowState(item, state);
                        v.setEnabled(true);

                        notifyDataSetChanged();
                    }
                }, 200);
            }
        });
    }

    private void updateFollowState(SharelistResp item, boolean state) {
        int uid = item.userid;

        // Every post whose userid matches gets the new value, so if one author has three posts in
        // the list, all three flip together.
        for (SharelistResp data : getItems()) {
            if (data.userid == uid) {
                data.setFollow(!state);
            }
        }
    }
}
