package com.sytalio.tuan.event;

/**
 * CloseDetail: the share shown in the detail screen is gone; the screen closes.
 * IndexHolder.ShareDeletedEvent is one.
 */
public class ShareCircleEvents {

    public interface CloseDetail {
    }
}
