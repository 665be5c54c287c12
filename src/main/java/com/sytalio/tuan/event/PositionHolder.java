package com.sytalio.tuan.event;

/**
 * Following changed: FollowEvent (a PositionItem) carries the user followed or unfollowed; the
 * follow feed and the user's page reload.
 */
public class PositionHolder {

    public class PositionItem {
        public int position;

        public PositionItem(int position) {
            this.position = position;
        }
    }

    public class FollowEvent extends PositionItem {
        public FollowEvent(int userId) {
            super(userId);
        }
    }
}
