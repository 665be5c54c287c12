package com.sytalio.lib.http;

/**
 * A failed request as the older library reports it: a code (GMParseError.ERROR_CODE_*) and its
 * message.
 */
public class GMError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public GMError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
