/*
 * A ViewGroup that shows adapter items as a wheel: the current item sits in the middle, with its
 * neighbours placed at distances shifted by scrollingOffset. Drags call doScroll directly. Flings,
 * animated moves and the final snap come from a Scroller that computeScroll polls each frame and
 * feeds to the same doScroll. When motion stops, computeScroll snaps to a whole item, clears the
 * offset and reports scroll end. Subclasses supply the sizes, touch position and placement along
 * their axis.
 */
package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.adapters.WheelViewAdapter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Base of the spinner wheel: shows the adapter's items around the current one, follows drags and
 * flings, settles on a whole item and reports changes, scroll start/end and taps to its
 * listeners. The orientation-specific parts live in the subclasses.
 */
public abstract class AbstractWheel extends ViewGroup {

    /**
     * sideItems turns 4 into 4 / 2 + 1 = 3 items on each side, unless the wheel's size needs more.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 4;
    private static final int SCROLL_DURATION = 400;

    protected WheelViewAdapter viewAdapter;
    /**
     * Kept within [0, count - 1] by the wrapping and clamping in setCurrentItem, doScroll and
     * keepCurrentItemInRange; it is 0 when there are no items.
     */
    protected int currentItem = 0;
    protected int visibleItems = DEFAULT_VISIBLE_ITEMS;
    protected boolean cyclic = false;

    /** Offset of the items from their resting place, in pixels along the wheel. */
    protected int scrollingOffset;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * The Scroller works only along y, and computeScroll turns its positions into deltas whatever
     * the subclass's axis.
     */
    private final Scroller scroller;
    /**
     * Non-null from a gesture's first event until up or cancel; computeScroll holds back the snap
     * while it is set.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downPos;
    private float lastPos;
    /**
     * Position already applied from the Scroller. Each frame applies only the difference, so this
     * is reset to 0 whenever a scroll, fling or snap starts from 0.
     */
    private int lastScrollerPos;
    private boolean isScrollingPerformed;
    /**
     * Set while the snap animation runs, so the next stop ends the scroll instead of snapping
     * again.
     */
    private boolean justifying;

    private final LinkedList<View> recycledItems = new LinkedList<View>();
    /** Children that came from the adapter's getItem, and so may be handed back as convertView. */
    private final Set<View> itemViews = new HashSet<View>();

    /**
     * Any data change clamps the current item and asks for a layout; onLayout then rebuilds the
     * children.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            keepCurrentItemInRange();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            keepCurrentItemInRange();
            requestLayout();
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // ViewGroups skip drawing by default, and computeScroll only runs as part of drawing, so
        // animations need this flag cleared.
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- orientation hooks

    /** Size of one item along the wheel. */
    protected abstract int getItemDimension();

    /** Size of the whole wheel along its axis. */
    protected abstract int getBaseDimension();

    /** Touch position along the wheel. */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /** Measures and places one item whose centre lies at {@code centerOffset} along the wheel. */
    protected abstract void placeItem(View item, int centerOffset);

    // ---------------------------------------------------------------- adapter and items

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        recycledItems.clear();
        itemViews.clear();
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        keepCurrentItemInRange();
        requestLayout();
        invalidate();
    }

    /** Brings the current item back inside the adapter's items when they have shrunk. */
    private void keepCurrentItemInRange() {
        // Only shrinking is handled. With 10 items at index 9 and the data cut to 4, current
        // becomes 3 and changed listeners hear 9 to 3. With no items it becomes 0.
        int count = getItemsCount();
        if (currentItem >= count) {
            scrollingOffset = 0;
            changeCurrentItem(Math.max(0, count - 1));
        }
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item. An index outside the items is ignored on a non-cyclic wheel and wrapped on
     * a cyclic one. Animated moves scroll there; others jump and notify at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo keeps negatives positive: with 5 items, -1 gives ((-1 % 5) + 5) %
            // 5 = 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // A cyclic wheel takes the shorter way round: with 10 items, going from 1 to 8 turns 7
            // steps into 7 - 10 = -3.
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                int other = itemsToScroll > 0 ? itemsToScroll - count : itemsToScroll + count;
                if (Math.abs(other) < Math.abs(itemsToScroll)) {
                    itemsToScroll = other;
                }
            }
            // Here the current item changes only as doScroll passes items, so changed listeners
            // may fire several times on the way.
            scroll(itemsToScroll, 0);
        } else {
            scrollingOffset = 0;
            changeCurrentItem(index);
            rebuildItems();
        }
    }

    /** Scrolls by a number of items over the given time (0 for the default). */
    public void scroll(int itemsToScroll, int time) {
        // Moving forward n items shifts the items by -n item sizes, less the current offset so the
        // scroll ends at rest. For example, 2 items of 50 px with an offset of 10 give -110.
        int distance = -itemsToScroll * getItemDimension() - scrollingOffset;
        scroller.forceFinished(true);
        lastScrollerPos = 0;
        justifying = false;
        startScrolling();
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    // ---------------------------------------------------------------- scrolling

    /**
     * Moves the items by delta pixels; every whole item passed makes the next (or previous) one
     * current. A non-cyclic wheel stops half an item past its ends.
     */
    private void doScroll(int delta) {
        int itemDimension = getItemDimension();
        int count = getItemsCount();
        if (itemDimension <= 0 || count == 0) {
            return;
        }
        // Example with 50 px items, current 5 of 10, offset 0 and delta 120: offset 120, passed 2,
        // pos 3, leftover 120 - 100 = 20, and listeners hear 5 to 3.
        scrollingOffset += delta;
        // Integer division truncates toward zero, so the leftover keeps the drag's sign and stays
        // under one item.
        int passed = scrollingOffset / itemDimension;
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - passed * itemDimension;
        if (!cyclic) {
            // The first or last item can go at most half an item past the middle; the snap in
            // computeScroll then brings it back, since exactly half rounds back.
            int limit = itemDimension / 2;
            if (pos == 0 && offset > limit) {
                offset = limit;
            } else if (pos == count - 1 && offset < -limit) {
                offset = -limit;
            }
        }
        scrollingOffset = offset;
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        rebuildItems();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int pos = scroller.getCurrY();
            int delta = pos - lastScrollerPos;
            lastScrollerPos = pos;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
            return;
        }
        // Scroll end waits for the finger to lift. A release without a fling arrives here on the
        // frame after ACTION_UP, because the tracker is null by then.
        if (!isScrollingPerformed || velocityTracker != null) {
            // Nothing to settle, or a finger is still on the wheel.
            return;
        }
        if (!justifying && Math.abs(scrollingOffset) > 1) {
            // Settles on the nearest whole item.
            justifying = true;
            lastScrollerPos = 0;
            int itemDimension = getItemDimension();
            int target = -scrollingOffset;
            // Past half an item the snap goes on to the next item, otherwise it goes back. With 50
            // px items, offset 30 moves 20 more and passes an item, while offset 10 moves -10.
            if (Math.abs(scrollingOffset) > itemDimension / 2) {
                target = scrollingOffset > 0 ? itemDimension - scrollingOffset : -itemDimension - scrollingOffset;
            }
            scroller.startScroll(0, 0, 0, target, 200);
            postInvalidateOnAnimation();
        } else {
            // Reached after the snap, or at once when the offset was already within a pixel: the
            // offset is cleared, the items are redrawn at rest and scroll end is reported.
            justifying = false;
            scrollingOffset = 0;
            rebuildItems();
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float pos = getMotionEventPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                justifying = false;
                downPos = lastPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling starts only beyond the touch slop, so jitter still counts as a tap.
                // lastPos restarts here so that the slop distance is not applied as a jump.
                if (!isScrollingPerformed && Math.abs(pos - downPos) > touchSlop) {
                    startScrolling();
                    lastPos = pos;
                }
                if (isScrollingPerformed) {
                    // Fractions are dropped, but lastPos only moves when a delta was applied, so
                    // small movements add up over later events.
                    int delta = (int) (pos - lastPos);
                    if (delta != 0) {
                        doScroll(delta);
                        lastPos = pos;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    // Pixels per second. Only speeds above the system minimum fling; either way
                    // the invalidate reaches computeScroll, which snaps and finishes.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityOf(velocityTracker);
                    lastScrollerPos = 0;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, 0, 0, (int) velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                    }
                    postInvalidateOnAnimation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(pos);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Velocity along the wheel; vertical unless a subclass says otherwise. */
    protected float velocityOf(VelocityTracker tracker) {
        return tracker.getYVelocity();
    }

    /** A tap reports the tapped item and scrolls it to the middle. */
    private void onTap(float pos) {
        int itemDimension = getItemDimension();
        if (itemDimension <= 0) {
            return;
        }
        // Items away from the middle, rounded: with a 250 px wheel and 50 px items, a tap at 220
        // gives (220 - 125) / 50 = 1.9, which rounds to 2 items on.
        int items = Math.round((pos - getBaseDimension() / 2f) / itemDimension);
        int index = currentItem + items;
        int count = getItemsCount();
        // count is non-zero here because onTouchEvent returns early without items. Taps on the
        // empty slots past a non-cyclic wheel's ends are ignored.
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, index);
        }
        if (items != 0) {
            scroll(items, 0);
        }
    }

    // ---------------------------------------------------------------- items on screen

    /** Number of items laid out on each side of the current one. */
    private int sideItems() {
        int itemDimension = getItemDimension();
        int base = getBaseDimension();
        // Enough items to cover half the wheel plus one: a 250 px wheel with 50 px items gives 250
        // / 50 / 2 + 1 = 3, which equals the 3 from four visible items.
        int fromSize = itemDimension > 0 && base > 0 ? (base / itemDimension) / 2 + 1 : 0;
        return Math.max(visibleItems / 2 + 1, fromSize);
    }

    /** Re-creates the item views around the current item at their positions. */
    protected void rebuildItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (itemViews.contains(child)) {
                recycledItems.add(child);
            }
        }
        itemViews.clear();
        removeAllViewsInLayout();
        int count = getItemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        int itemDimension = getItemDimension();
        int side = sideItems();
        for (int i = currentItem - side; i <= currentItem + side; i++) {
            View item = null;
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            }
            if (index >= 0 && index < count) {
                View convert = recycledItems.isEmpty() ? null : recycledItems.removeFirst();
                item = viewAdapter.getItem(index, convert, this);
                if (item != null) {
                    itemViews.add(item);
                }
            } else {
                // Slots past a non-cyclic wheel's ends get the adapter's empty item, or a plain
                // View when that is null, so every slot is still filled.
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
            }
            // Example with 50 px items, current 5 and offset 20: item 6 sits 70 px after the
            // middle.
            int distance = (i - currentItem) * itemDimension + scrollingOffset;
            // Items fade out towards the ends of the wheel.
            float ratio = itemDimension > 0 ? Math.abs(distance) / (float) (itemDimension * (side + 1)) : 0f;
            // Opacity falls linearly to a floor of 0.2: with side 3 and 50 px items, 70 px gives 1
            // - 70 / 200 = 0.65.
            item.setAlpha(Math.max(0.2f, 1f - ratio));
            addViewInLayout(item, -1, generateDefaultLayoutParams(), true);
            placeItem(item, getBaseDimension() / 2 + distance);
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass rebuilds the children, which is how adapter and setting changes reach
        // the screen after requestLayout.
        rebuildItems();
    }
}
