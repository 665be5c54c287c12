package com.sytalio.tuan.event;

/**
 * Goods detail: ToggleItem says whether the chosen area can be delivered to (the SKU popup
 * enables buying); EmptyToggle asks to open the SKU popup.
 */
public class ToggleHolder {

    public class ToggleItem {
        public boolean enabled;

        public ToggleItem(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class EmptyToggle {
    }
}
