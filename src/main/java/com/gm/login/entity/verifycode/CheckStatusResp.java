/*
 * Holds the integer status of a status reply, with three named constants for the values 1, 2 and
 * 3.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

public class CheckStatusResp implements Serializable{

    public static final int STATUS_MESSAGE = 1;
    public static final int STATUS_MESSAGE_HYBRID = 2;
    public static final int STATUS_VOICE_HYBRID = 3;

    /**
     * A plain int, so it reads 0, which matches none of the constants, until it is set.
     */
    public int status;

    @Override
    public String toString() {
        return "CheckStatusResp{" +
                "status=" + status +
                '}';
    }
}
