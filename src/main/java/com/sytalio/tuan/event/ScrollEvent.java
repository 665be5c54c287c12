/*
 * Scroll carries a visibility flag and, being non-static, needs an enclosing ScrollEvent instance.
 */
package com.sytalio.tuan.event;

public class ScrollEvent {

    public class Scroll {
        public boolean isVisible;

        public Scroll(boolean isVisible) {
            this.isVisible = isVisible;
        }
    }
}
