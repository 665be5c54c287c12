/*
 * One card in the share-circle feed, with the author's avatar, name and time, a follow button, a
 * square image gallery, tags, text, a like control, a comment entry and a view count. The subclass
 * fills the child fields after inflation and then calls initViews, which sizes the gallery and
 * forwards its item clicks. setData binds a ShareCircleBaseModel into the children and attaches
 * tag handling. setIsFocus must be called before setData to affect the follow button. A tag click
 * either opens a goods list directly or fetches a target from the server and opens a shop or a web
 * page from the reply.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.entity.sharecircle.ShareCircleBaseModel;
import com.sytalio.tuan.entity.sharecircle.ShareTagGoodsListReq;
import com.sytalio.tuan.entity.sharecircle.ShareTagGoodsListResp;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity;
import com.sytalio.tuan.ui.tab_share_circle.TagGoodsListActivity;
import com.sytalio.tuan.ui.tab_share_circle.adapter.GalleryAdapter;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.views.BannerGallery;

import java.util.ArrayList;

public class ShareCircleItemView extends LinearLayout {

    ImageView avatarView;

    TextView nicknameView;

    TextView timeView;

    FollowButton focusButton;

    BannerGallery bannerGallery;

    TagView tagView;

    TextView contentView;

    LinearLayout commentLayout;

    PraiseLinearLayout praiseLayout;

    TextView viewCountView;

    LinearLayout circleItemLayout;

    LinearLayout viewsLayout;

    Context context;
    ShareCircleBaseModel model;
    private boolean isFocus;
    private OnGalleryItemClickListener galleryItemClickListener;

    public ShareCircleItemView(Context context) {
        super(context);
        initContext(context);
    }

    public ShareCircleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ShareCircleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Must run after bannerGallery is assigned. The gallery becomes a square whose side is the
     * screen width, with auto-scroll turned off.
     */
    void initViews() {
        Logger.debug("initviews");

        bannerGallery.setLocation(Gravity.CENTER);
        int screenWidth = ViewUtil.getScreenWidth(context);
        LayoutParams layoutParams = new LayoutParams(screenWidth, screenWidth);
        bannerGallery.setLayoutParams(layoutParams);
        bannerGallery.gallery.setAutoScroll(false);
        bannerGallery.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A gallery click reaches the listener only if one was set before the click;
                // otherwise it is dropped.
                if (galleryItemClickListener != null)
                    galleryItemClickListener.onGalleryItemClick(position);
            }
        });
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * Both openers read model, so they only work after setData has stored one.
     */
    void openStatusList() {
        StatusListActivity.start(context, model.userid);
    }

    void openDetail() {
        ShareCircleDetailActivity.start(context, model.id, model.userid, true);
    }

    public PraiseLinearLayout getPriseButton() {
        return praiseLayout;
    }

    public FollowButton getFocusButton() {
        return focusButton;
    }

    public BannerGallery getBannerGallery() {
        return bannerGallery;
    }

    /**
     * 处理每条数据的处理
     */
    public void setData(ShareCircleBaseModel model) {
        Logger.debug("setData");

        this.model = model;
        // The author's own posts never show the follow button: the stored uid string is parsed and
        // compared with model.userid.
        if (ParseUtil.toInt(UserPrefs.getInstance().getUid()) == this.model.userid) {
            focusButton.setVisibility(GONE);
        } else {
            // Example: with isFocus true and model.isFollow() true the button is hidden; if either
            // is false, it is shown.
            if (!isFocus || !model.isFollow())
                focusButton.setVisibility(VISIBLE);
            else
                focusButton.setVisibility(GONE);
        }

        setGalleryImg(model);
        ImageLoader.displayImage(model.avatar, avatarView);
        timeView.setText(model.getTime());
        // Blank content hides the text view rather than showing an empty line.
        if (StringUtil.isBlank(model.content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(model.content);
        }
        nicknameView.setText(model.nickname);
        viewCountView.setText(String.valueOf(model.viewcount));

        tagView.setData(model.tages);
        setTagListener(tagView);
    }

    private void setTagListener(TagView tagsFlowLayout) {
        tagsFlowLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagsModel tag) {
                ShareCircleItemView.this.onTagClick(tag);
            }
        });
    }

    /**
     * Type 1 opens TagGoodsListActivity with no request. Any other type shows the loading
     * indicator and asks the server for the tag's target.
     */
    private void onTagClick(final TagsModel tag) {
        Logger.debug("------NovelKeyWordItem------- %s", tag.type);

        if (tag.type == 1) {
            TagGoodsListActivity.start(context, tag);
        } else {
            LoadingUtils.showLoading(context);
            ShareTagGoodsListReq request = new ShareTagGoodsListReq();
            request.tag_id = tag.id;
            request.type = tag.type;
            GMRequestClient.getInstance().request(context, request, new ResponseHandler<ShareTagGoodsListResp>() {
                @Override
                public void onResult(ShareTagGoodsListResp resp) {
                    // A null response, or a type other than 2 or 3, leaves the screen as it is;
                    // type 3 also needs a non-blank url.
                    if (resp != null) {
                        if (tag.type == 2) {
                            ShopActivity.start(ShareCircleItemView.this.context, resp.brand_id, resp.name);
                        } else if (tag.type == 3) {
                            if (!StringUtil.isBlank(resp.url)) {
                                WebviewActivity.start(ShareCircleItemView.this.context, tag.title, resp.url);
                            }
                        }
                    }
                }

                @Override
                public void showResultError(ResultModel resultModel) {
                    super.showResultError(resultModel);
                }

                @Override
                public void showNetError(ResultModel resultModel) {
                    super.showNetError(resultModel);
                }

                // The loading indicator shown before the request is dismissed here, not in
                // onResult or the error handlers.
                @Override
                public void onFinish() {
                    super.onFinish();
                    LoadingUtils.dismissLoading();
                }
            });
        }
    }

    /**
     * A new GalleryAdapter replaces the old one on each setData. imgs3 must be non-null, since its
     * size sets the indicator count.
     */
    private void setGalleryImg(ShareCircleBaseModel model) {
        ArrayList<String> urls = model.imgs3;
        GalleryAdapter galleryAdapter = new GalleryAdapter(context);
        galleryAdapter.setItems(urls);
        bannerGallery.gallery.setAdapter(galleryAdapter);
        bannerGallery.setIndicator(urls.size());
    }

    /**
     * Swaps the comment entry for the views section; nothing in this class switches it back.
     */
    public void showViewsLayout() {
        viewsLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    public void setGalleryItemClickListener(OnGalleryItemClickListener listener) {
        this.galleryItemClickListener = listener;
    }

    public interface OnGalleryItemClickListener {
        void onGalleryItemClick(int position);
    }
}
