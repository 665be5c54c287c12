package com.sytalio.tuan.event;

/**
 * PraiseChanged: the like state of a share changed. QuantityHolder.LikeEvent is one.
 */
public class PraiseEvents {

    public interface PraiseChanged {
    }
}
