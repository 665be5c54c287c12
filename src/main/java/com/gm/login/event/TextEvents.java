/*
 * TextEvent carries one string; as an inner class, it needs a TextEvents instance.
 */
package com.gm.login.event;

public class TextEvents {
    public class TextEvent {
        public String text;

        public TextEvent(String text) {
            this.text = text;
        }
    }
}
