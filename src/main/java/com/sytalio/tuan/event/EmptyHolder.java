package com.sytalio.tuan.event;

/**
 * Posted after logging out from the settings; the home screen goes back to its first tab.
 */
public class EmptyHolder {
}
