/*
 * A range of count consecutive ints beginning at start.
 */
package com.sytalio.tuan.views.spinnerwheel;

/**
 * Simple container class that represents a numeric range
 *
 */
public class NumericRange {

    private int start, count;

    public NumericRange() {
        this(0, 0);
    }

    public NumericRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        // The end is inclusive: start 5 with count 3 ends at 7. With count 0 the end is start - 1,
        // so contains is false for every value.
        return getStart() + getCount() - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int value) {
        return value >= getStart() && value <= getEnd();
    }

}
