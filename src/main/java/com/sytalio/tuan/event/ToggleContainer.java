package com.sytalio.tuan.event;

/**
 * Goods list sort tabs. EmptyState (posted as Event when a search finds nothing) hides the tabs;
 * CheckedState toggles the sales order, SelectedState the price order.
 */
public class ToggleContainer {

    public class EmptyState {
    }

    public class Event extends EmptyState {
    }

    public class CheckedState {
        public boolean checked;

        public CheckedState(boolean checked) {
            this.checked = checked;
        }
    }

    public class SelectedState {
        public boolean selected;

        public SelectedState(boolean selected) {
            this.selected = selected;
        }
    }
}
