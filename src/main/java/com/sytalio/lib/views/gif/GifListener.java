/*
 * Callback for GIF playback end and the loaded frame count, plus three flag constants.
 */
package com.sytalio.lib.views.gif;

public interface GifListener {
	/* 装载播放次数和播放帧数 */
	int LOOP_AND_FRAME_COUNT = 3;

	/* 装载播放次数 */
	int LOOP_ONLY = 1;

	/* 装载播放帧数 */
	int FRAME_COUNT_ONLY = 2;

	/* 播放完毕 */
	void gifEnd(int flag);

	/* 装载帧数 */
	void frameCount(int frameCount);
}
