package com.sytalio.tuan.event;

/**
 * FlagItem: whether the brand list is scrolled far enough to show its move-to-top button.
 */
public class BooleanHolder {

    public class FlagItem {
        public boolean flag;

        public FlagItem(boolean flag) {
            this.flag = flag;
        }
    }
}
