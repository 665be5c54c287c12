/*
 * Shows one share post with its paginated comments, and lets the user like the post, follow its
 * author, reply to comments and delete their own comments. The post is drawn in a list header
 * view, and each comment page fills the ReplyAdapter below it. loadPage and the bus events call
 * refresh, which runs loadDetail and loadComments side by side; loadDetail alone refreshes counts
 * after likes, deletions or a QuantityItem event. showDetail keeps the latest response in detail.
 * On pause, publishUpdate copies that response and the loaded comments into a SharelistResp and
 * posts it, so the share list can replace its matching row.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.QuantityHolder;
import com.sytalio.tuan.event.ShareListHolder;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.entity.sharecircle.PraiseModel;
import com.sytalio.tuan.entity.sharecircle.ShareCommentDeleteReq;
import com.sytalio.tuan.entity.sharecircle.SharecomlistReq;
import com.sytalio.tuan.entity.sharecircle.SharecomlistResp;
import com.sytalio.tuan.entity.sharecircle.SharedetailReq;
import com.sytalio.tuan.entity.sharecircle.SharedetailResp;
import com.sytalio.tuan.entity.sharecircle.SharelistResp;
import com.sytalio.tuan.ui.tab_share_circle.adapter.ReplyAdapter;
import com.sytalio.tuan.ui.tab_share_circle.views.FollowButton;
import com.sytalio.tuan.ui.tab_share_circle.views.PraiseLinearLayout;
import com.sytalio.tuan.ui.tab_share_circle.views.ReplyLinearlayout;
import com.sytalio.tuan.ui.tab_share_circle.views.ShareCircleItemView;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.sytalio.tuan.views.ListEmptyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShareCircleDetailFragment extends BasePullToRefreshListFragment<SharecomlistResp>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Read from KEY_SHARE_ID in handleArguments and used as the id of both the detail and the
     * comment-list requests.
     */
    int shareId;
    ReplyLinearlayout replyLayout;
    private ShareCircleItemView shareItemView;
    private TextView commentCountView;
    private ListView listView;
    private ReplyAdapter replyAdapter;
    private ListEmptyHelper statusHelper;
    private SharedetailReq detailReq = new SharedetailReq();
    private SharecomlistReq commentListReq = new SharecomlistReq();
    /**
     * Passed as the first bind argument when the reply box opens for the post itself; onItemClick
     * passes a comment id in that position instead.
     */
    private int replyType = 0;
    /**
     * Last response shown; publishUpdate skips posting while this is still null.
     */
    private SharedetailResp detail;
    private ArrayList<SharecomlistResp> comments;
    private View headerView;
    /**
     * When true, the first successful comment load opens the keyboard; scrollToLatestReply then
     * clears it.
     */
    private boolean isReply;

    public static ShareCircleDetailFragment newInstance(int share_id, boolean isReply) {
        ShareCircleDetailFragment fragment = new ShareCircleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SHARE_ID", share_id);
        bundle.putBoolean("KEY_ISREPLY", isReply);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TextTagHolder.EmptyTag event) {
        // Reloads both the post and the first comment page.
        refresh(1);
    }

    public void onEvent(QuantityHolder.QuantityItem event) {
        // Only the post is reloaded, which updates the like and comment counts without touching
        // the comment list.
        loadDetail();
    }

    private void refresh(int page) {
        loadDetail();
        loadComments(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_circle_detail_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);

        // Created before initListView and initHeaderView, because the comment error callbacks use
        // it to show empty and error states.
        statusHelper = new ListEmptyHelper(activity);

        initListView(view);
        initHeaderView();
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        shareId = bundle.getInt("KEY_SHARE_ID");
        isReply = bundle.getBoolean("KEY_ISREPLY");
    }

    private void initListView(View view) {
        listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.shape_divider));
        // A 1-pixel divider between comment rows.
        listView.setDividerHeight(1);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        replyLayout = (ReplyLinearlayout)findView(view, R.id.replay_details);
        // Starts the reply box aimed at the post itself, with no nickname shown.
        replyLayout.bind(replyType, shareId, "");
    }

    private void initHeaderView() {
        headerView = View.inflate(activity, R.layout.share_circle_detail_header, null);
        shareItemView = (ShareCircleItemView)ViewHolder.findView(headerView, R.id.share_view_item);
        // Reveals a part of the shared item view that this header needs in the detail layout.
        shareItemView.showViewsLayout();
        commentCountView = (TextView)ViewHolder.findView(headerView, R.id.tv_detail_comment_count);

        // The post header is added here, before loadComments attaches the adapter on page 1. Older
        // ListView versions require headers to be added before setAdapter.
        prepareLoading().addHeaderView(headerView);
    }

    @Override
    public BaseListAdapter<SharecomlistResp> createAdapter() {
        // Kept in a typed field so loadComments and the 26205 branch can reach the ReplyAdapter
        // directly.
        replyAdapter = new ReplyAdapter(activity);
        return replyAdapter;
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);

        // Every page request also reloads the post, so the header counts stay current while
        // paging.
        refresh(page);
    }

    private void loadComments(final int page) {
        commentListReq.page = page;
        commentListReq.id = shareId;
        // The request object is reused, so its page and id fields are overwritten before each
        // call.
        commentListReq.httpData(activity, new ResponseHandler<SharecomlistResp[]>() {

            @Override
            public void onResult(SharecomlistResp[] result) {
                ArrayList<SharecomlistResp> data = (ArrayList)CollectionUtil.asList(result);
                if (page == 1) {
                    // Attached only on the first page, after the header already exists. Later
                    // pages reuse the same adapter.
                    listView.setAdapter(replyAdapter);
                }
                // onDataLoaded is skipped when the converted list is null.
                if (data != null) {
                    onDataLoaded(data);
                }

                scrollToLatestReply();
            }

            @Override
            public void showResultError(ResultModel model) {

                // 26205: the share no longer exists
                if (model.code == 26205) {
                    // The header, the comments and the reply box are all removed, leaving only the
                    // empty-resource view.
                    listView.removeHeaderView(headerView);
                    replyAdapter.clear();
                    statusHelper.showEmptyResource(listView, R.drawable.img_empty, R.string.error_no_circle);
                    replyLayout.setVisibility(View.GONE);
                } else if (page == 1) {
                    // A failed first page replaces the list with the status view. A failed later
                    // page only shows a toast and leaves the loaded comments in place.
                    statusHelper.bindTo(listView);
                } else {
                    ToastUtil.show(model.message);
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                if (page == 1) {
                    statusHelper.bindTo(listView);
                } else {
                    ToastUtil.show(model.message);
                }
            }

            @Override
            public void onFinish() {
                // Ending the pull-to-refresh state in onFinish covers the result and error paths
                // alike.
                finishRefresh();
            }
        });

    }

    private void scrollToLatestReply() {
        if (isReply) {
            // 展开接键盘
            KeyboardUtil.showKeyboard(activity, replyLayout);
            // ALWAYS_SCROLL keeps the list pinned to the bottom as rows arrive, so the newest
            // replies stay visible while typing.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            // Cleared so that later pages and refreshes do not reopen the keyboard.
            isReply = false;
        }
    }

    private void loadDetail() {
        detailReq.id = shareId;
        // Errors are ignored on purpose. The header keeps whatever was last shown.
        detailReq.httpData(activity, new ResponseHandler<SharedetailResp>() {

            @Override
            public void onResult(SharedetailResp result) {
                if (result == null) {
                    return;
                }

                showDetail(result);
            }

            @Override
            public void showResultError(ResultModel model) {
            }

            @Override
            public void showNetError(ResultModel model) {
            }

        });
    }

    private void showDetail(final SharedetailResp resp) {
        // Stored for publishUpdate and for the follow listener.
        detail = resp;

        shareItemView.setData(resp);
        // Formats the comment count into the header string resource.
        commentCountView.setText(String.format(ResourceUtil.getString(R.string.detail_comment_count),
                resp.comcount));
        // Praise and follow are rebound on every call, so their listeners always work on the
        // newest response object.
        bindPraise(shareItemView.getPriseButton(), resp);
        bindFollow(shareItemView.getFocusButton(), resp);
        shareItemView.setGalleryItemClickListener(new ShareCircleItemView.OnGalleryItemClickListener() {
            @Override
            public void onGalleryItemClick(int index) {
                openImagePreview(resp, index);
            }
        });

        // Redraws the comment rows after the header data changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * @Description 图片放大
     */
    private void openImagePreview(SharedetailResp resp, int index) {
        // Takes a snapshot of the like state so the preview screen can show and toggle likes for
        // this share.
        PraiseModel model = new PraiseModel();
        model.is_like = resp.isLiked();
        model.likecount = resp.likecount;
        model.share_id = resp.id;

        ImagePreviewActivity.start(activity, resp.images, index, resp.content, model);
    }

    /**
     * @Description 点赞
     */
    private void bindPraise(final PraiseLinearLayout layout, final SharedetailResp resp) {
        layout.bind(resp.id, resp.isLiked(), resp.likecount);
        layout.setOnClickCompleteListener(new PraiseLinearLayout.OnClickCompleteListener() {

            @Override
            public void onComplete(PraiseLinearLayout layout) {
                // The local flag is flipped rather than reloaded, and the count comes from the
                // praise layout. showDetail then redraws the header and rebinds this listener.
                boolean isLike = resp.isLiked();
                resp.setLike(!isLike);
                resp.likecount = layout.getLikeCount();
                showDetail(resp);
            }

        });
    }

    /**
     * @Description 关注
     */
    private void bindFollow(final FollowButton button, final SharedetailResp resp) {
        // Binds the button to the author's user id. The flag is flipped locally on completion, and
        // publishUpdate later carries it to the share list.
        button.bind(resp.userid, resp.isFollow(), 0);
        button.setOnClickCompleteListener(new FollowButton.OnClickCompleteListener() {

            @Override
            public void onComplete(FollowButton followButton, int id) {
                boolean isFollow = resp.isFollow();
                resp.setFollow(!isFollow);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * @Description 回复
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two list positions are treated as header rows, so position 2 maps to comment
        // index 0.
        if (position < 2) {
            return;
        }
        final SharecomlistResp resp = adapter.getItems().get(position - 2);
        Logger.log("-------SharecomlistResp------- %s", resp.toString());

        // Aims the reply box at the tapped comment's id and shows its author's nickname.
        replyLayout.bind(resp.id, shareId, resp.nickname);
    }

    /**
     * @Description 删除回复
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true even for header rows, which consumes the long press so no item click
        // follows it.
        if (position < 2) {
            return true;
        }

        final SharecomlistResp comment = adapter.getItems().get(position - 2);
        // Only the signed-in user's own comments offer deletion, by comparing the stored uid,
        // parsed to int, with comment.uid. Long presses on other comments are still consumed.
        if (ParseUtil.toInt(UserPrefs.getInstance().getUid()) == comment.uid) {
            DialogUtils.showConfirmDialog(activity, ResourceUtil.getString(R.string.delete_comment),
                    new DialogUtils.ConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            deleteComment(comment);
                        }

                        @Override
                        public void onCancel() {
                            DialogUtils.dismissDialog();
                        }
                    });
        }
        return true;
    }

    private void deleteComment(final SharecomlistResp comment) {
        ShareCommentDeleteReq req = new ShareCommentDeleteReq();
        req.id = comment.id;
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler() {
            @Override
            public void onResult(Object result) {
                // The comment is removed locally before anything is reloaded.
                adapter.remove(comment);
                adapter.notifyDataSetChanged();

                // If the last visible comment was deleted, a full reload of page 1 runs. Otherwise
                // only the post is reloaded to update its comment count.
                if (adapter.getItems().size() == 0) {
                    refresh(1);
                } else {
                    loadDetail();
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                ToastUtil.show(model.message);
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and publishes the current state on every pause, such as when leaving
        // for the image preview or going back.
        KeyboardUtil.hideKeyboard(activity, headerView);
        publishUpdate();
    }

    private void publishUpdate() {
        // Reads the adapter's live list, so the posted model holds the comments as they are at
        // pause time.
        comments = adapter.getItems();

        if (detail == null || comments == null) {
            return;
        }

        // Copies the detail fields one by one into the list-row model that ShareCircleListFragment
        // swaps in by id.
        SharelistResp model = new SharelistResp();
        Logger.log("--------SharelistResp------- %s", detail.toString());
        Logger.log("--------SharelistResp------- %s", comments.size());
        model.id = detail.id;
        model.content = detail.content;
        model.images = detail.images;
        model.imgs1 = detail.imgs1;
        model.imgs2 = detail.imgs2;
        model.imgs3 = detail.imgs3;
        model.tages = detail.tages;
        model.likecount = detail.likecount;
        model.viewcount = detail.viewcount;
        model.comcount = detail.comcount;
        model.created = detail.created;
        model.userid = detail.userid;
        model.avatar = detail.avatar;
        model.nickname = detail.nickname;
        model.is_follow = detail.is_follow;
        model.is_like = detail.is_like;

        model.comlist = comments;
        // The share list's onEvent(ShareListItem) receives this and replaces the row with the
        // matching id.
        EventBus.getDefault().post(new ShareListHolder().new ShareListItem(model));
    }

}
