/*
 * Plays one raw sound resource at a time through a single static MediaPlayer. Any previous player
 * is released before a new one is created, and releaseSrc stops and frees the current one.
 */
package com.sytalio.tuan.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayUtils {

	// 播放音频提示消息
	private static MediaPlayer mediaPlayer;

	// 初始化多媒体文件
	public static void initMedia(Context context, int srcName, boolean isLoop) {

		// A zero resource id means no sound, and any current player keeps playing.
		if (srcName == 0) {
			return;
		}
		// 释放资源
		releaseSrc();

		// 播放本地音乐
		mediaPlayer = MediaPlayer.create(context, srcName);
		// 设置循环
		mediaPlayer.setLooping(true);
		mediaPlayer.start();
		if (!isLoop) {
			// Looping is switched off after start when isLoop is false, so the sound plays once.
			mediaPlayer.setLooping(false);
		}
	}

	/**
	 * 释放资源
	 */
	public static void releaseSrc() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;

		}
	}

}
