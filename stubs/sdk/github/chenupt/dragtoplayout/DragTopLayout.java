// Stand-in for chenupt's DragTopLayout (github.chenupt.dragtoplayout), never published to a
// registry. Own small code: a FrameLayout whose first child is the top panel and whose second
// child is the content; dragging the content down opens the panel, dragging it up closes it.
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    private View topView;
    private View dragContentView;
    private PanelState panelState = PanelState.EXPANDED;
    /** Whether touches may move the panel (the app turns this off while its list is scrolled). */
    private boolean shouldIntercept = true;
    private boolean overDrag = true;
    private int collapseOffset = 0;
    private boolean refreshing;

    /** Top of the content view, from collapseOffset (closed) to the panel height (open). */
    private int contentTop = -1;
    private int touchSlop;
    private float downY;
    private int downContentTop;
    private boolean dragging;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes the first child as the top panel and the second as the content. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() < 2) {
            throw new RuntimeException("Content view must contains two child views at least.");
        }
        topView = getChildAt(0);
        dragContentView = getChildAt(1);
    }

    public PanelState getState() {
        return panelState;
    }

    /**
     * The anim argument is ignored in this stub: the content jumps to the open position at the
     * next layout. In the library, passing true slides the panel open with an animation.
     */
    public void openTopView(boolean anim) {
        panelState = PanelState.EXPANDED;
        contentTop = topHeight();
        requestLayout();
    }

    /**
     * As with opening, anim is ignored here and the content jumps to collapseOffset at the next
     * layout. In the library, passing true slides the panel closed with an animation.
     */
    public void closeTopView(boolean anim) {
        panelState = PanelState.COLLAPSED;
        contentTop = collapseOffset;
        requestLayout();
    }

    public void toggleTopView() {
        if (panelState == PanelState.EXPANDED) {
            closeTopView(true);
        } else {
            openTopView(true);
        }
    }

    public void setTouchMode(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public boolean isOverDrag() {
        return overDrag;
    }

    public void setCollapseOffset(int px) {
        collapseOffset = px;
        requestLayout();
    }

    public int getCollapseOffset() {
        return collapseOffset;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private int topHeight() {
        return topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragContentView != null) {
            int height = Math.max(0, getMeasuredHeight() - collapseOffset);
            dragContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (topView == null || dragContentView == null) {
            return;
        }
        int topHeight = topHeight();
        if (contentTop < 0 || panelState == PanelState.EXPANDED) {
            contentTop = panelState == PanelState.COLLAPSED ? collapseOffset : topHeight;
        }
        int width = right - left;
        topView.layout(0, Math.min(0, contentTop - topHeight), width, contentTop);
        dragContentView.layout(0, contentTop, width, contentTop + dragContentView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!shouldIntercept || topView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downContentTop = contentTop;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Down opens the panel while it is not fully open; up closes it while not closed.
                    if ((dy > 0 && panelState != PanelState.EXPANDED)
                            || (dy < 0 && panelState != PanelState.COLLAPSED)) {
                        dragging = true;
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downContentTop = contentTop;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int max = overDrag ? getHeight() : topHeight();
                int newTop = (int) (downContentTop + event.getY() - downY);
                contentTop = Math.max(collapseOffset, Math.min(max, newTop));
                panelState = PanelState.SLIDING;
                requestLayout();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release this stub snaps straight to open or closed. The library lets the
                // content settle there with an animated slide.
                if (contentTop > downContentTop || contentTop >= topHeight()) {
                    openTopView(true);
                } else {
                    closeTopView(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
