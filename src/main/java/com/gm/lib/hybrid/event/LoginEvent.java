/*
 * Marker event with no payload that LoginHandler posts on the default EventBus.
 */
package com.gm.lib.hybrid.event;

public class LoginEvent  {
    public LoginEvent(){

    }
}
