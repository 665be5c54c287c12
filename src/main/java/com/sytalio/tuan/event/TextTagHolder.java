package com.sytalio.tuan.event;

/**
 * EmptyTag: a comment was written; comment lists reload. TextItem: an order is done with (its id
 * in text); order lists drop it and the mine tab recounts. OrderRemovedEvent is a TextItem.
 */
public class TextTagHolder {

    public static class EmptyTag {
    }

    public class TextItem {
        public String text;

        public TextItem(String text) {
            this.text = text;
        }
    }

    public class OrderRemovedEvent extends TextItem {
        public OrderRemovedEvent(String orderId) {
            super(orderId);
        }
    }
}
