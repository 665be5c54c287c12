package com.gm.lib.model;

import java.io.Serializable;

/**
 * The server's reply code and message; the base of reply classes and what error callbacks get.
 */
public class ResultModel implements Serializable {

    public int code;
    public String message;

    public ResultModel() {
    }

    public ResultModel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
