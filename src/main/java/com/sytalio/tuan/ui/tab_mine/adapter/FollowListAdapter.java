/*
 * Shows a follow or fan list. Each row has an avatar, a nickname and a FollowButton bound to that
 * user's uid and follow state; tapping elsewhere on the row opens that user's status list. When
 * the button reports a finished click, the adapter flips the item's follow flag and redraws. The
 * button's next bind then shows the new state.
 */
package com.sytalio.tuan.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.FollowlistResp;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity;
import com.sytalio.tuan.ui.tab_share_circle.views.FollowButton;

public class FollowListAdapter extends BaseListAdapter<FollowlistResp> {
    private boolean isOwner;

    public FollowListAdapter(Context context, boolean isOwner) {
        super(context);
        this.isOwner = isOwner;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        FollowHolder holder;
        // A view is inflated only when none is offered for reuse; a recycled view gives back its
        // FollowHolder from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.follow_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (FollowHolder) view.getTag();
        }

        bindHolder(holder, position);

        return view;
    }

    private FollowHolder createHolder(View view) {
        FollowHolder holder = new FollowHolder();

        holder.avatarView = (ImageView) ViewHolder.get(view, R.id.iv_item_logo);
        holder.nameView = (TextView) ViewHolder.get(view, R.id.tv_item_username);
        holder.followButton = (FollowButton) ViewHolder.get(view, R.id.btn_focus);
        holder.container = (LinearLayout) ViewHolder.get(view, R.id.ll_container);

        return holder;
    }

    private void bindHolder(FollowHolder holder, final int position) {
        final FollowlistResp item = getItem(position);

        holder.nameView.setText(item.nickname);
        ImageLoader.loadAvatar(item.avatar, holder.avatarView);
        // The button is bound again on every getView, so the follow flag held by the item, not the
        // button, is what decides the state shown.
        holder.followButton.bind(item.uid, item.isFollow(), position);

        holder.followButton.setOnClickCompleteListener(new FollowButton.OnClickCompleteListener() {
            @Override
            public void onComplete(FollowButton followButton, int position) {

                // Flips the captured item rather than one looked up by position. Example: a flag
                // of true becomes false, and after notifyDataSetChanged the button is bound with
                // false.
                boolean isFollow = item.isFollow();
                item.setFollow(!isFollow);
                notifyDataSetChanged();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the status list of the row's user, using its uid.
                StatusListActivity.start(context, item.uid);
            }
        });

    }

    class FollowHolder {
        private ImageView avatarView;
        private TextView nameView;
        private FollowButton followButton;
        private LinearLayout container;
    }

}
