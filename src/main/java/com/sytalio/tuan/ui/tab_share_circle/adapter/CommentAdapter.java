/*
 * Renders each comment as one text line. The line is the commenter's name, then optionally " 回复 "
 * and the replied-to name, then a full-width colon and the content. Names are colored through
 * CommentSpan, an underline-free ClickableSpan whose click does nothing. Rows are recycled, with a
 * holder stored in each view's tag.
 */
package com.sytalio.tuan.ui.tab_share_circle.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.SharecomlistResp;

/**
 * 列表评论
 */
public class CommentAdapter extends BaseListAdapter<SharecomlistResp> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.status_list_comment_item, null);

            holder = createViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored when the row was first inflated.
            holder = (CommentViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    private CommentViewHolder createViewHolder(View v) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.textView = ViewHolder.findView(v, R.id.tv_comment);
        return holder;
    }

    private void bindItem(CommentViewHolder holder, int position) {
        final SharecomlistResp item = getItem(position);

        CharSequence content = buildContent(item);

        holder.textView.setText(content);
    }

    class CommentViewHolder {
        private TextView textView;
    }

    private CharSequence buildContent(SharecomlistResp item) {

        // Every string appended here must keep the offsets that the span code below relies on.
        StringBuffer content = new StringBuffer();
        content.append(item.nickname);
        if (StringUtils.isNotEmpty(item.replynickname)) {
            content.append(" 回复 ");
            content.append(item.replynickname);
        }
        content.append("：").append(item.content);

        SpannableStringBuilder style = new SpannableStringBuilder(content.toString());

        // The text begins with the nickname, so this is normally 0.
        int commentTextStart = content.indexOf(item.nickname);
        int commentEnd;
        if (StringUtils.isNotEmpty(item.replynickname)) {
            // With a reply, only the commenter's name is colored, for example "Ann" at 0..3 in
            // "Ann 回复 Bob：hi".
            commentEnd = commentTextStart + item.nickname.length();
        } else {

            //l+1是因为回复 name：此时将：截取了，增加到冒号即可
            commentEnd = commentTextStart + item.nickname.length() + 1;
        }

        style.setSpan(new CommentSpan(), commentTextStart, commentEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Comments that are not replies need only the first span.
        if (!StringUtils.isNotEmpty(item.replynickname)) return style;

        //回复者
        int replyNameStart;
        int replyEnd;

        // If both names are equal, indexOf would find the first name again. Instead the start
        // skips past " 回复 " (4 chars) after it. In "Ann 回复 Ann：x" commentEnd is 3, the start is 7
        // and the end is 11, covering "Ann：".
        if (item.nickname.equals(item.replynickname)) {
            replyNameStart = commentEnd + 4;
            replyEnd = replyNameStart + item.replynickname.length() + 1;
        } else {

            // indexOf returns the first match in the whole text.
            replyNameStart = content.indexOf(item.replynickname);

            //加1是因为 ：被截断
            replyEnd = replyNameStart + item.replynickname.length() + 1;
        }

        style.setSpan(new CommentSpan(), replyNameStart, replyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }

    //评论文字点击监听器
    class CommentSpan extends ClickableSpan {

        public CommentSpan() {}

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The spans color the names without the link underline that ClickableSpan draws by
            // default.
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.text_circle_comment));
        }
    }
}
