/*
 * Modes for decoding and showing a GIF, each carrying an int code.
 */
package com.sytalio.lib.views.gif;

public enum GifImageType {
	// 等待解码完成显示
	WAIT_FINISH(0),
	// 同步方式，边解码边显示
	SYNC_DECODER(1),
	// 解码过程中，先解码部分进行显示
	COVER(2);
	final int nativeInt;

	private GifImageType(int ni) {
		nativeInt = ni;
	}
}
