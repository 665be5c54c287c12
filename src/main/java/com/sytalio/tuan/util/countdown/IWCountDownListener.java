package com.sytalio.tuan.util.countdown;

/**
 * Called once per alarm interval, default 1000 ms, while the timer is running.
 */
public interface IWCountDownListener {
	/**
	 * call each interval
	 */
	void onTick();
}
