package com.sytalio.tuan.event;

/**
 * A share was liked or unliked: LikeEvent (a QuantityItem and a PraiseChanged) carries the share
 * id; the detail reloads its counts and the image preview flips its like state.
 */
public class QuantityHolder {

    public class QuantityItem {
        public int quantity;

        public QuantityItem(int quantity) {
            this.quantity = quantity;
        }
    }

    public class LikeEvent extends QuantityItem implements PraiseEvents.PraiseChanged {
        public LikeEvent(int shareId) {
            super(shareId);
        }
    }
}
