/*
 * Shows one user's profile header above a pull-to-refresh, paged list of that user's events, and
 * keeps both in step with event-bus messages. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. Between those calls, IndexItem messages drop a listed
 * event, PositionItem messages reload the profile, and UserInfoEditData messages patch the header
 * in place. createAdapter builds the header and adapter and starts the profile request, whose
 * result drives the header, the title-bar buttons and the scroll listener. loadPage fetches event
 * pages for userId.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.EventReq;
import com.sytalio.tuan.entity.user.EventResp;
import com.sytalio.tuan.entity.user.UserinfoReq;
import com.sytalio.tuan.entity.user.UserinfoResp;
import com.sytalio.tuan.entity.user.UserinfoeditReq;
import com.sytalio.tuan.event.IndexHolder;
import com.sytalio.tuan.event.PositionHolder;
import com.sytalio.tuan.event.UserInfoEditHolder;
import com.sytalio.tuan.ui.tab_mine.adapter.StatusAdapter;
import com.sytalio.tuan.ui.tab_share_circle.views.FollowButton;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.sytalio.tuan.views.ListEmptyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *  用户状态列表 -- 个人中心
 */
public class StatusListFragment extends BasePullToRefreshListFragment<EventResp> {

    /**
     * List returned by prepareLoading; the profile header is added to it, so row position 0 is the
     * header.
     */
    private ListView listView6;

    AbTitleBar titleBar;

    MineHeadView headerView;

    private UserinfoResp userInfo;

    private StatusAdapter eventAdapter;

    /**
     * 该页面查看的用户id
     */
    private int userId;

    /**
     * Items of the most recently loaded page only; each successful loadPage replaces it.
     */
    private ArrayList<EventResp> events;

    private ListEmptyHelper emptyViewHelper;

    private boolean firstLoad = true;

    /**
     * The id is stored under KEY_USERID and read back into userId by handleArguments.
     */
    public static StatusListFragment newInstance( int userId) {
        StatusListFragment fragment = new StatusListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USERID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(IndexHolder.IndexItem item) {
        int index = item.index;
        removeEventById(index);
    }

    /**
     * Looks up the shown items by info.id, removes the first match and refreshes the list. When
     * one item or none is shown, it reloads page 1 from the server instead of removing anything.
     * When nothing matches, the list is left unchanged.
     */
    private void removeEventById(int index) {
        ArrayList<EventResp> events = adapter.getItems();
        if (events != null) {
            if (events.size() <= 1) {
                loadPage(1);
            } else {
                for (EventResp event : events) {
                    if (index == event.info.id) {
                        adapter.remove(event);
                        adapter.notifyDataSetChanged();
                        break;

                    }
                }
            }

        }

    }

    /**
     * Re-requests the profile, which rebinds the header and rebuilds the title-bar actions and
     * scroll listener.
     */
    public void onEvent(PositionHolder.PositionItem item) {
        loadUserInfo();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
        initTitleBar(contentView);
        emptyViewHelper = new ListEmptyHelper(activity);
    }


    /**
     * The bar is set up but hidden here; the scroll listener still changes its background and
     * title later.
     */
    private void initTitleBar(View contentView) {
        titleBar = (AbTitleBar) ViewHolder.findView(contentView, R.id.title_bar);
        titleBar.setupDefaults();
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 接收资料修改后传来的数据。 作相应改动
     */
    public void onEvent(final UserInfoEditHolder.UserInfoEditData item) {

        // Copies the edited fields into the cached profile locally rather than reloading it;
        // birthday is whatever string the edit request carries, which UserInfoActivity fills with
        // seconds since the epoch.
        UserinfoeditReq editReq = item.userInfoEditReq;

        Logger.debug("-------UserinfoeditReq------ %s", editReq.toString());

        String url = item.value;
        // If the edit arrives before the profile has loaded, a blank profile is created so the
        // header can still be bound.
        if (userInfo == null) {
            userInfo = new UserinfoResp();
        }
        userInfo.nickname = editReq.nickname;
        userInfo.summary = editReq.summary;
        userInfo.birthday = editReq.birthday;
        userInfo.city = editReq.city;
        userInfo.gender = editReq.gender;
        userInfo.province = editReq.province;
        // An empty url keeps the previous avatar, so a save without a new picture leaves the
        // header image as it was.
        if (StringUtils.isNotEmpty(url)) {
            userInfo.avatar = url;
        }
        headerView.bind(userInfo);
    }

    private void bindScrollListener(final UserinfoResp info) {
        listView6.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Position 0 is the header; from firstVisibleItem 2 upward the bar turns opaque
                // and shows the nickname, while at 0 or 1 it is transparent with no title.
                if (firstVisibleItem > 1) {
                    titleBar
                            .setBackgroundResource(R.drawable.shape_titlebar_bg);
                    titleBar.setTitleText(info.nickname);
                } else {

                    titleBar.setBackgroundColor(ResourceUtil
                            .getColor(R.color.trans));
                    titleBar.setTitleText("");
                }
            }
        });
    }

    /**
     * 是否是本人查看
     */
    private boolean onEmptyData() {
        // Compares the viewed userId with the logged-in uid parsed as an int; true means the user
        // is viewing their own page.
        return userId == ParseUtil.toInt(UserPrefs.getInstance().getUid());
    }

    private void setupTitleBarActions(final UserinfoResp info) {

        // Cleared first because applyUserInfo runs again after each profile reload, and the
        // buttons would otherwise pile up.
        titleBar.getRightLayout().removeAllViews();

        if (onEmptyData()) {

            // Own page: an edit button that opens UserInfoActivity with the profile passed to this
            // method.
            titleBar.addRightImageButton(R.drawable.ic_edit_mine).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (userInfo != null) {
                                UserInfoActivity.start(activity,
                                        info);
                            }
                        }
                    });

        } else {

            // Someone else's page: a follow button bound to userId and the current follow state
            // from the profile.
            View rightView = View.inflate(activity,
                    R.layout.follow_view_layout, null);
            FollowButton view = (FollowButton) ViewHolder.findView(rightView,
                    R.id.btn_focus);
            view.bind(userId, info.isFollow(),0);

            titleBar.addRightView(rightView);

        }

    }

    @Override
    public BaseListAdapter<EventResp> createAdapter() {

        // Builds userId-dependent views, so userId must already be set from the arguments; the
        // adapter is attached to the list later, in loadPage, once page 1 answers.
        listView6 = prepareLoading();

        headerView = MineHeadView.create(activity, userId);

        listView6.addHeaderView(headerView);

        eventAdapter = new StatusAdapter(activity);

        // The profile request starts alongside list creation; its result arrives asynchronously
        // and is applied by applyUserInfo.
        loadUserInfo();

        return eventAdapter;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        this.userId = arguments.getInt("KEY_USERID");

    }


    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);

        EventReq req = new EventReq();
        req.page = page;
        req.userid = userId;
        req.httpData(activity, new ResponseHandler<EventResp[]>() {
            @Override
            public void onResult(EventResp[] result) {

                // Setting the adapter again on every page-1 result also returns the list to its
                // top after a refresh.
                if (page == 1) {
                    listView6.setAdapter(eventAdapter);
                }

                // A null result adds nothing, but onFinish still ends the refresh.
                if (result != null) {
                    events = (ArrayList<EventResp>) CollectionUtil.asList(result);
                    onDataLoaded(events);
                }
            }

            @Override
            public void showResultError(ResultModel result) {

                // A failed first page shows the empty view; a failed later page keeps the shown
                // rows and only toasts the server message.
                if (page == 1) {

                    emptyViewHelper.bindTo(listView6);
                } else

                {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void showNetError(ResultModel result) {

                if (page == 1) {

                    emptyViewHelper.bindTo(listView6);
                } else
                    ToastUtil.show(result.message);
            }

            @Override
            public void onFinish() {

                // Stops the pull-to-refresh indicator once the request completes.
                finishRefresh();
            }
        });
    }


    private void loadUserInfo() {
        UserinfoReq req = new UserinfoReq();
        req.userid = userId;
        req.httpData(activity, new ResponseHandler<UserinfoResp>() {
            @Override
            public void onResult(UserinfoResp result) {

                // Server errors are ignored and network errors get only the default handling, so
                // the header keeps its last data.
                if (result != null) {
                    userInfo = result;
                    applyUserInfo(result);
                }
            }

            @Override
            public void showResultError(ResultModel result) {
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);

            }
        });

    }

    /**
     * All four steps use the same result, so the scroll title and the buttons reflect the latest
     * profile.
     */
    private void applyUserInfo(UserinfoResp result) {
        headerView.bind(result);
        adapter.notifyDataSetChanged();
        setupTitleBarActions(result);
        bindScrollListener(result);
    }
}
