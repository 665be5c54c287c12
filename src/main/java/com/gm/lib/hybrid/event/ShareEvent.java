/*
 * Carries a ShareModel from ShareHandler to EventBus subscribers.
 */
package com.gm.lib.hybrid.event;

import com.gm.lib.hybrid.model.ShareModel;

public class ShareEvent {
    public ShareModel model;
    public ShareEvent(ShareModel model){
        this.model = model;
    }
}
