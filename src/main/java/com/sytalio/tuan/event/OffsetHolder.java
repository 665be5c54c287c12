package com.sytalio.tuan.event;

/**
 * A web page shows or hides the title bar; OffsetEvent is the OffsetItem posted, offset a View
 * visibility (VISIBLE or GONE).
 */
public class OffsetHolder {

    public class OffsetItem {
        public int offset;

        public OffsetItem(int offset) {
            this.offset = offset;
        }
    }

    public class OffsetEvent extends OffsetItem {
        public OffsetEvent(int offset) {
            super(offset);
        }
    }
}
