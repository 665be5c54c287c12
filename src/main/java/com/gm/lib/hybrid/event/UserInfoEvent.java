/*
 * Carries a uid from UserInfoHandler to EventBus subscribers.
 */
package com.gm.lib.hybrid.event;

public class UserInfoEvent {
    public String uid;
    public UserInfoEvent(String uid){
        this.uid = uid;
    }
}
