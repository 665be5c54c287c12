package com.gm.lib.waterfall.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Base of the waterfall (Pinterest-like) list views: an adapter-backed view whose items are
 * reported to an {@link OnItemClickListener} with this view as the parent.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends FrameLayout {

    /** Position value for "no item". */
    public static final int INVALID_POSITION = -1;

    private OnItemClickListener onItemClickListener;

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnItemClickListener {
        /**
         * @param parent   the waterfall view the item belongs to
         * @param view     the item's view
         * @param position the item's position in the view (headers count)
         * @param id       the adapter's row id
         */
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Calls the click listener, if any; returns whether one was called. */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /** The adapter's item at a view position, or null for a header or a position out of range. */
    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        int index = position - getHeaderViewsCount();
        return adapter == null || index < 0 || index >= adapter.getCount() ? null : adapter.getItem(index);
    }

    /** Views shown before the first adapter item; they take the first positions. */
    public int getHeaderViewsCount() {
        return 0;
    }
}
