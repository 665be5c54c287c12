package com.sytalio.tuan.event;

/**
 * UserLoginCancelEvent
 */

public class UserLoginCancelEvent {
}
