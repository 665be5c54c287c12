/*
 * Renders the comment summary on a product page: a count line, an overall rating, and the comments
 * carried in the product response, or an empty notice when there are none. The widget fields are
 * assigned by the generated subclass once its layout is inflated, so setData works only after
 * that. Tapping a comment row, the comments block or the footer opens GoodsCommentListActivity for
 * the product's goods_id.
 */
package com.sytalio.tuan.ui.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentDetailResp;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.ui.comment.GoodsCommentListActivity;
import com.sytalio.tuan.ui.comment.adapter.CommentDetailAdapter;
import com.sytalio.tuan.views.NoScrollListView;

import java.util.ArrayList;

/**
 * 商品评论列表
 */
public class GoodsCommentListView extends RelativeLayout {
    Context context;
    /**
     * This and the other widget fields are assigned by GoodsCommentListView_.onViewChanged and are
     * null until the layout is inflated.
     */
    TextView commentCount;
    RatingBar ratingBar;
    LinearLayout commentContainer;
    TextView emptyView;
    NoScrollListView commentList;
    ImageView arrow;

    CommentDetailAdapter commentAdapter;

    public GoodsCommentListView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GoodsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The adapter exists from construction, before the list view it feeds has been looked up.
        commentAdapter = new CommentDetailAdapter(this.context);
    }

    /**
     * 初始化评论列表
     */
    public void setData(final GoodsDetailResp resp) {
        final ArrayList<CommentDetailResp> comment = resp.comment;
        // The goods_comment string is used as a format pattern with resp.count as its argument.
        commentCount.setText(String.format(ResourceUtil.getString(R.string.goods_comment),resp.count));
        ratingBar.setRating(resp.points);

        // A non-empty list shows the comments; a null or empty list shows the empty state and
        // hides the rating and arrow.
        if (CollectionUtil.isNotEmpty(comment)) {
            showComments();

            commentList.setAdapter(commentAdapter);
            commentAdapter.setItems(comment);
            // A new footer is built and appended each time this branch runs; it opens the full
            // list for the same goods_id.
            commentList.addFooterView(createFooterView(resp.goods_id));
            // Hides the divider drawn above the footer.
            commentList.setFooterDividersEnabled(false);
            // Every row opens the same full list, and the tapped position is not used.
            commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    GoodsCommentListActivity.start(context, resp.goods_id);
                }
            });

            commentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsCommentListActivity.start(context, resp.goods_id);
                }
            });

        } else {
            showEmpty();
        }
    }

    /**
     * 创建查看更多评论的FooterView
     */
    private View createFooterView(final String goodsSkuId) {
        View footerView = View.inflate(context, R.layout.goods_detail_comment_footer_view, null);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsCommentListActivity.start(context, goodsSkuId);
            }
        });
        return footerView;
    }

    /**
     * showComments and showEmpty set the same four views to opposite visibility.
     */
    private void showComments() {
        arrow.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        commentList.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        arrow.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        commentList.setVisibility(View.GONE);
    }
}
