/*
 * Adds a typed data payload to the result model; toString prints only that payload.
 */
package com.sytalio.lib.model;

import com.gm.lib.model.ResultModel;

/**
 * 返回的时候的对象
 */
public class GMResponseModel<T> extends ResultModel {


    public T data;

    @Override
    public String toString() {
        return "GMResponseModel{" +
                "data=" + data +
                '}';
    }
}
