/*
 * Holds the display state of one day cell in the month grid: its date, numeric value, flags for
 * current month, selection, today, selectability and highlight, and its place in a range. The
 * fields are only read here, and toString lists every field for logging.
 */
package com.gm.date.select;

import java.util.Date;

/**
 * 每一个DAY 的状态描述
 * Data model for a grid cell in the month view.
 */
class MonthCellDescriptor {
    private Date date;
    private int value;
    private boolean isCurrentMonth;
    private boolean isSelected;
    private boolean isToday;
    private boolean isSelectable;
    private boolean isHighlighted;
    private RangeState rangeState;

    /**
     * Where the cell sits in a run of range cells, read through getRangeState.
     */
    public enum RangeState {
        NONE,
        FIRST,
        MIDDLE,
        LAST,
    }

    public Date getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Uses the deprecated Date.getDay, where 0 is Sunday and 6 is Saturday; date must be non-null
     * or this throws NullPointerException.
     */
    public boolean isWeekend() {
        return date.getDay() == 0 || date.getDay() == 6;
    }

    boolean isHighlighted() {
        return isHighlighted;
    }

    public boolean isToday() {
        return isToday;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public int getValue() {
        return value;
    }

    @Override public String toString() {
        return "MonthCellDescriptor{"
                + "date="
                + date
                + ", value="
                + value
                + ", isCurrentMonth="
                + isCurrentMonth
                + ", isSelected="
                + isSelected
                + ", isToday="
                + isToday
                + ", isSelectable="
                + isSelectable
                + ", isHighlighted="
                + isHighlighted
                + ", rangeState="
                + rangeState
                + '}';
    }
}
