package com.sytalio.lib.event;

/**
 * 相机的一系列事件
 */
public class CameraEvent {
    /**
     * 错误
     */
    public static class Error
    {
    }

}
