package com.sytalio.tuan.event;

/**
 * The call sound picked for the camera; Value is the IntValueItem posted.
 */
public class IntHolder {

    public class IntValueItem {
        public int value;

        public IntValueItem(int value) {
            this.value = value;
        }
    }

    public class Value extends IntValueItem {
        public Value(int value) {
            super(value);
        }
    }
}
