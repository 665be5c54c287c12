/*
 * Binds comments on the share detail page: avatar, nickname, formatted time and content. A reply
 * puts "回复 name：" before the content and colors that name through ReplyNameSpan, an underline-free
 * ClickableSpan whose click does nothing. Tapping the avatar opens StatusListActivity for the
 * commenter's uid. Rows are recycled, with a holder kept in each view's tag.
 */
package com.sytalio.tuan.ui.tab_share_circle.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.SharecomlistResp;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity;

/**
 * 详情评论适配器
 */
public class ReplyAdapter extends BaseListAdapter<SharecomlistResp> {

    public ReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.share_circle_details_replay_item, null);

            holder = createViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder, and bindItem overwrites every field it uses.
            holder = (ReplyViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    private ReplyViewHolder createViewHolder(View v) {
        ReplyViewHolder holder = new ReplyViewHolder();
        holder.avatarView = ViewHolder.findView(v, R.id.iv_circle_comment_user_icon);
        holder.nameView = ViewHolder.findView(v, R.id.tv_circle_comment_username);
        holder.contentView = ViewHolder.findView(v, R.id.tv_circle_comment_content);
        holder.timeView = ViewHolder.findView(v, R.id.tv_circle_replay_time);
        holder.containerLayout = ViewHolder.findView(v, R.id.rl_container);

        return holder;
    }

    private void bindItem(ReplyViewHolder holder, int position) {
        final SharecomlistResp item = getItem(position);

        ImageLoader.displayAvatar(item.avatar, holder.avatarView);
        // The listener is set again on every bind, so a recycled row opens the uid of the item now
        // shown, not the one it showed before.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusListActivity.start(context, item.uid);
            }
        });
        holder.nameView.setText(item.nickname);
        // The item's getTimestamp value is turned into display text by
        // DateUtils.formatLongTimestamp.
        holder.timeView.setText(DateUtils.formatLongTimestamp(item.getTimestamp()));
        CharSequence content = buildContent(item);
        holder.contentView.setText(content);
    }

    private CharSequence buildContent(SharecomlistResp item) {
        StringBuffer content = new StringBuffer();
        // Without a reply name, the text is the bare content with no prefix.
        if (StringUtils.isNotEmpty(item.replynickname)) {
            content.append("回复 ");
            content.append(item.replynickname);
            content.append("：");
        }
        content.append(item.content);

        SpannableStringBuilder style = new SpannableStringBuilder(content.toString());

        if (StringUtils.isNotEmpty(item.replynickname)) {
            // The name always follows the 3-char prefix "回复 ", so the first match is at 3. For "回复
            // Bob：hi" the span is 3..6. Unlike CommentAdapter, the colon is left out.
            int commentTextStart = content.indexOf(item.replynickname);
            int commentEnd = commentTextStart + item.replynickname.length();

            style.setSpan(new ReplyNameSpan(), commentTextStart, commentEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }

    class ReplyViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private RelativeLayout containerLayout;
    }

    //评论文字点击监听器
    class ReplyNameSpan extends ClickableSpan {

        public ReplyNameSpan() {}

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // The name is colored with circle_comment_user_name and drawn without an underline.
            ds.setColor(context.getResources().getColor(R.color.circle_comment_user_name));
        }
    }
}
