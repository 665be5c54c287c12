/*
 * Single-method callback for an animation redraw that returns an int.
 */
package com.sytalio.lib.views.gif;

/**
 * 绘图动画的回调
 */
public interface GifReDraw {
	int reDraw();
}
