/*
 * Drives a paged list or grid inside a pull-to-refresh container. Pulling down reloads page 1 and
 * pulling up requests the next page. Both go through startLoading to the loadPage hook, which a
 * subclass overrides to fetch data. The subclass reports back either through onDataLoaded or
 * through one of the show* methods. currentPage is shared by all of these: it is advanced before a
 * request and moved back by one when a request yields nothing. onContentViewReady sets up
 * pullToRefreshView and adapter, and the other methods use both of them.
 */
package com.sytalio.tuan.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasePullToRefreshFragment<V extends AbsListView, T> extends
        GMBaseFragment {

    protected AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Set to false on resume and true on destroy; onDataLoaded drops any result that arrives while
     * it is true.
     */
    protected AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Pages count from 1; the initial -1 is what lets the first onResume see a value below 1 and
     * start a refresh.
     */
    protected AtomicInteger currentPage = new AtomicInteger(-1);

    protected PullToRefreshBase<V> pullToRefreshView;
    public V listView;

    protected BaseListAdapter<T> adapter;
    /**
     * Holds the prompt image, text and optional button shown when the list has nothing to display.
     */
    EmptyView contentView;
    /**
     * A LoadingView, despite the field name; it wraps contentView and serves as the list's empty
     * view, showing a spinner until prepareEmptyState hides it.
     */
    LoadingView emptyView;

    public abstract BaseListAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    @Override
    protected void onContentViewReady(View view) {
        // Unchecked cast: the layout's lvContent view must be a PullToRefreshBase whose
        // refreshable view is of type V.
        pullToRefreshView = (PullToRefreshBase<V>) findView(view, R.id.lvContent);
        contentView = EmptyView.create(activity);
        emptyView = LoadingView.create(activity);
        emptyView.setContentView(contentView);
        emptyView.showLoading();
        listView = pullToRefreshView.getRefreshableView();
        listView.setEmptyView(emptyView);
        // Pull-down maps to a full refresh from page 1; pull-up maps to loading the page after
        // currentPage.
        pullToRefreshView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<V>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                onPullToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                loadNextPage();
            }
        });
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Fires only after the adapter is attached, so a listener can already use listView and
        // adapter.
        if (null != readyListener) {
            readyListener.onReady();
        }
    }

    public void resetPage() {
        setCurrentPage(1);
    }

    public void setCurrentPage(int page) {
        currentPage.set(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed.set(false);

        //第一次启动时刷新
        if (currentPage.get() < 1) {
            // Because the page is set to 1 before refreshing, later resumes find it at 1 or more
            // and do not reload.
            currentPage.set(1);
            onPullToRefresh();
        }
    }

    protected TextView showEmptyMessage(int imgid, String message) {
        finishRefresh();
        prepareEmptyState();
        // Steps the page back with a floor of 1, so the failed page is requested again on the next
        // pull-up: page 3 becomes 2, while page 1 becomes 0 and is clamped back to 1.
        currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        return contentView.showPrompt(imgid, message);
    }

    protected TextView showEmptyMessageRes(int imgid, int messageRes, String btnTxt) {
        finishRefresh();
        prepareEmptyState();
        currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        return contentView.showPromptWithButton(imgid, messageRes, btnTxt);
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    ReadyListener readyListener;

    /**
     * Clears the empty-state flag before each request, then hands the page number to the subclass
     * hook.
     */
    public void startLoading(int page) {
        isEmptyState = false;
        loadPage(page);
    }

    private boolean isEmptyState;

    /**
     * 如果当前页数等于1且列表为空则显示emptyView提示图,否则弹出提示
     */
    public void showNoNetwork() {
        Logger.debug("loadNoNet currentPage " + currentPage.get());
        // The full-screen prompt is used only when page 1 came back with an empty adapter; in
        // every other case the rows already on screen stay and a toast is shown instead.
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            isEmptyState = true;
            showEmptyMessage(R.drawable.img_empty,
                    ResourceUtil.getString(R.string.error_prompt_no_net));
        } else {
            ToastUtil.show(R.string.error_no_net);
            // Rolls the page back so the next pull-up retries the page that failed, for example 4
            // back to 3.
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        finishRefresh();
    }

    /**
     * 如果当前页数等于1且列表为空则显示emptyView提示图,否则弹出提示
     */
    public void showNoMoreData() {
        Logger.debug("loadNoNet currentPage " + currentPage.get() + ":" + adapter.getCount());
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            isEmptyState = true;
            showEmptyMessage(R.drawable.img_empty,
                    ResourceUtil.getString(R.string.error_no_more_data));
        } else {
            ToastUtil.show(R.string.error_no_more_data);
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        finishRefresh();
    }

    public void showNoMoreDataMessage(String message) {
        Logger.debug("loadNoNet currentPage " + currentPage.get());
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            isEmptyState = true;
            showEmptyMessage(R.drawable.img_empty, message);
        } else {
            ToastUtil.show(R.string.error_no_more_data);
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        finishRefresh();
    }

    public void showEmptyMessageOrNoMoreData(int imgId, String emptyText) {
        Logger.debug("loadNoNet currentPage " + currentPage.get());
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            isEmptyState = true;
            showEmptyMessage(imgId, emptyText);
        } else {
            ToastUtil.show(R.string.error_no_more_data);
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        }
        finishRefresh();
    }

    /**
     * Empty here; subclasses fetch the given page and then call onDataLoaded or one of the show*
     * methods.
     */
    protected void loadPage(int page) {
    }

    protected void onDataLoaded(ArrayList<T> data) {
        if (destroyed.get()) {
            return;
        }
        // Page 1 replaces the contents and turns pull-up back on; any later page is appended to
        // the end.
        if (currentPage.get() == 1) {
            //刷新
            enableBothRefresh();
            replaceData(data);
        } else {
            //加载下一页则简单的添加内容到结尾
            adapter.addAll(data);
        }

        finishRefresh();

        // A page shorter than 20 items is taken as the last one. For example, 12 items switch the
        // mode to pull-down only and call onLastPage, while exactly 20 keep both directions. A
        // null list skips this check.
        if (data != null && countItems(data) < 20) {
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            onLastPage();
        }
    }

    public void enableBothRefresh() {
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void finishRefresh() {
        // Stamps the header with the current time, then ends the refresh animation.
        pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatCurrentDateTime());
        pullToRefreshView.onRefreshComplete();
    }

    /** Hands the refreshable view (list or grid) to the subclass that sets it up. */
    public V prepareLoading() {
        return pullToRefreshView.getRefreshableView();
    }

    /**
     * Allows only pull-down once an empty prompt is shown, and removes the spinner so the prompt
     * becomes visible.
     */
    private void prepareEmptyState() {
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView.hideLoading();
    }

    /**
     * Overridable item count used by the last-page test in onDataLoaded.
     */
    public int countItems(ArrayList<T> data) {
        return data.size();
    }

    public void onLastPage() {

    }

    /**
     * A null or empty result leaves the adapter's previous items as they were and calls the
     * onEmptyData hook instead.
     */
    protected void replaceData(ArrayList<T> data) {
        if (data == null || data.size() <= 0) {
            onEmptyData();
            return;
        }

        adapter.setItems(data);
    }

    private void onEmptyData() {

    }

    public void onPullToRefresh() {
        // loadPage receives 1 as its argument; currentPage itself becomes 1 only after
        // startLoading returns.
        startLoading(1);
        currentPage.set(1);
    }

    protected void loadNextPage() {
        // Increments first, so currentPage already names the requested page: at 2 it becomes 3 and
        // loadPage(3) runs.
        startLoading(currentPage.addAndGet(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.set(true);
    }

    public interface ReadyListener {
        void onReady();
    }

}
