package com.sytalio.lib.views.gif;

/**接口GifAction, GIF图解码及播放回调
 */
public interface GifAction {
	/**
	 * 首帧
	 */
	 int RETURN_FIRST = 1;

	/**
	 * 完成
	 */
	 int RETURN_FINISH = 2;

	/**
	 * 缓存完毕
	 */
	 int RETURN_CACHE_FINISH = 3;

	/**
	 * 错误返回码
	 */
	 int RETURN_ERROR = 4;

	/**
	 * 解码结果回调函数
	 * 
	 * @param returnCode
	 *            返回代号
	 */
	 void parseReturn(int returnCode);
	
	/**播放结束位置回调函数
	 * 
	 */
	 void loopEnd();
}
