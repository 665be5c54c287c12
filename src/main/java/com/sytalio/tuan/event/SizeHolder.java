package com.sytalio.tuan.event;

/**
 * Switches the home screen's tab. A bare SizeHolder selects the first tab; SizeEvent (posted by
 * web pages and coupons) is a SizeItem, so the home screen's SizeItem subscriber gets it.
 */
public class SizeHolder {

    public class SizeItem {
        /** Index of the tab to select. */
        public int size;

        public SizeItem(int size) {
            this.size = size;
        }
    }

    public class SizeEvent extends SizeItem {
        public SizeEvent(int size) {
            super(size);
        }
    }
}
