/*
 * Callback that GmCountDown calls on each registered listener once per timer tick.
 */
package com.sytalio.tuan.util.countdown2;

// 倒计时监听器接口
public interface GmCountDownListener {
    public void onTick();
}
