package com.sytalio.lib.http;

/**
 * 自定义的请求结果接口
 * 保证了所有的结果都被抛出，以免遗漏log
 */
public interface GMResponseable {

    /**
     * onResponse
     */
    void onResponse(String result);


    /**
     * 出错误是调用
     */
    void onError(GMError error);

}
