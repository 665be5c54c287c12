package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.sharecircle.SharelistResp;

/**
 * The detail screen hands back the share it showed, with fresh counts, to the feed.
 */
public class ShareListHolder {

    public class ShareListItem {
        public SharelistResp shareList;

        public ShareListItem(SharelistResp shareList) {
            this.shareList = shareList;
        }
    }
}
