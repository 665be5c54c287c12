package com.sytalio.tuan.event;

/**
 * A share was deleted: ShareDeletedEvent (an IndexItem, index = share id) lets lists drop it, and
 * as a CloseDetail it also closes the detail screen it was deleted from.
 */
public class IndexHolder {

    public class IndexItem {
        public int index;

        public IndexItem(int index) {
            this.index = index;
        }
    }

    public class ShareDeletedEvent extends IndexItem implements ShareCircleEvents.CloseDetail {
        public ShareDeletedEvent(int shareId) {
            super(shareId);
        }
    }
}
