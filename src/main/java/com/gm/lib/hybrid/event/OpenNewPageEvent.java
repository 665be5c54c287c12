/*
 * Carries the page's OpenNewPageModel from OpenNewPageHandler to EventBus subscribers.
 */
package com.gm.lib.hybrid.event;

import com.gm.lib.hybrid.model.OpenNewPageModel;

public class OpenNewPageEvent {
    public OpenNewPageModel model;
    public OpenNewPageEvent(OpenNewPageModel model){
        this.model = model;
    }
}
