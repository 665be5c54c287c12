// Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library),
// which has no usable registry artifact. Own small code with the members the app calls: a
// LinearLayout holding a header, the refreshable view and a footer; a pull at the start or the
// end of the refreshable view (detected from touch) shows the header/footer and, once pulled far
// enough and released, fires the refresh listeners as the Mode allows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a view made by the subclass in a LinearLayout, between a header and a footer loading view,
 * and turns a drag at the start or end of that view into a pull. onInterceptTouchEvent uses the
 * Mode and isReadyForPullStart/End to decide whether a drag starts and which end it takes.
 * onTouchEvent then passes each move to pullEvent, which sizes the active loading view to half the
 * finger distance and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH at 60dp. Releasing
 * in RELEASE_TO_REFRESH with a listener set moves to REFRESHING, which fires the listener;
 * onRefreshComplete resets both loading views.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance is the finger distance divided by this. */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private PullLoadingView mHeaderLayout;
    private PullLoadingView mFooterLayout;
    private boolean mInitialised = false;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    private int mTouchSlop;
    private int mRefreshHeight;
    private float mInitialMotionY;
    private float mLastMotionY;
    private boolean mIsBeingDragged = false;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHeaderLayout = new PullLoadingView(context, true);
        mFooterLayout = new PullLoadingView(context, false);
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mInitialised = true;
    }

    /**
     * Children declared inside this view in XML go into the refreshable view when it is a plain
     * ViewGroup (a ScrollView or a layout), as the library does.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mInitialised) {
            super.addView(child, index, params);
            return;
        }
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    // ---------------------------------------------------------------- abstract hooks

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    // ---------------------------------------------------------------- public API

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.PULL_FROM_START;
        }
        mMode = mode;
        if (!isRefreshing()) {
            mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
                if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.pullLabel = pullLabel;
                if (includeEnd) mFooterLayout.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.refreshingLabel = refreshingLabel;
                if (includeEnd) mFooterLayout.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.releaseLabel = releaseLabel;
                if (includeEnd) mFooterLayout.releaseLabel = releaseLabel;
            }
        };
    }

    /** Ends a refresh: hides the header/footer again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Shows the refreshing header (or footer when only the end may be pulled) and fires the
     * refresh listener, as a finished pull would.
     */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored in this stub, so the refreshing header or footer appears at once;
        // the library smoothly scrolls to it when doScroll is true.
        if (!isRefreshing()) {
            if (mMode.showHeaderLoadingLayout() || mMode == Mode.DISABLED) {
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.showFooterLoadingLayout()) {
                mCurrentMode = Mode.PULL_FROM_END;
            }
            setState(State.MANUAL_REFRESHING);
        }
    }

    // ---------------------------------------------------------------- touch handling

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    private float motionPos(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() : event.getY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            mIsBeingDragged = false;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = motionPos(event);
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float pos = motionPos(event);
                    float diff = pos - mLastMotionY;
                    // Only the distance along the pull axis is checked here. The library by
                    // default also requires it to exceed the sideways distance, so a mostly
                    // sideways swipe can start a pull in this stub.
                    if (Math.abs(diff) > mTouchSlop) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = pos;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = pos;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = motionPos(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = motionPos(event);
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        float diff = mCurrentMode == Mode.PULL_FROM_END ? mInitialMotionY - mLastMotionY
                : mLastMotionY - mInitialMotionY;
        // The distance is not capped in this stub, so the header or footer keeps growing with the
        // finger; the library limits a pull to the view's size divided by FRICTION.
        int distance = Math.round(Math.max(0f, diff) / FRICTION);
        // The loading view is shown by changing its layout height, or its width when horizontal.
        // The library instead scrolls this whole view to reveal a loading layout whose size is
        // fixed.
        loadingViewFor(mCurrentMode).setVisibleSize(distance);
        State newState = distance >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (newState != mState) {
            setState(newState);
        }
    }

    private PullLoadingView loadingViewFor(Mode mode) {
        return mode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    final void setState(State state) {
        mState = state;
        PullLoadingView active = loadingViewFor(mCurrentMode);
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
            case PULL_TO_REFRESH:
                active.showPull();
                break;
            case RELEASE_TO_REFRESH:
                active.showRelease();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                active.showRefreshing(mRefreshHeight);
                callRefreshListener();
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Header or footer: a spinner, the state text and an optional "last updated" line. Its size
     * along the pull direction follows the pull.
     */
    static class PullLoadingView extends LinearLayout {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;
        final ProgressBar progressBar;
        final TextView label;
        final TextView subLabel;

        PullLoadingView(Context context, boolean header) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            pullLabel = header ? "下拉刷新…" : "上拉加载更多…";
            releaseLabel = header ? "松开立即刷新…" : "松开加载更多…";
            refreshingLabel = "正在加载…";
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(pullLabel);
            addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            subLabel = new TextView(context);
            subLabel.setGravity(Gravity.CENTER);
            subLabel.setVisibility(GONE);
            addView(subLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }

        void setVisibleSize(int size) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                return;
            }
            if (((LinearLayout) getParent()).getOrientation() == HORIZONTAL) {
                lp.width = size;
            } else {
                lp.height = size;
            }
            setLayoutParams(lp);
        }

        void showPull() {
            progressBar.setVisibility(GONE);
            label.setText(pullLabel);
        }

        void showRelease() {
            progressBar.setVisibility(GONE);
            label.setText(releaseLabel);
        }

        void showRefreshing(int size) {
            progressBar.setVisibility(VISIBLE);
            label.setText(refreshingLabel);
            setVisibleSize(size);
        }

        void reset() {
            progressBar.setVisibility(GONE);
            label.setText(pullLabel);
            setVisibleSize(0);
        }
    }
}
