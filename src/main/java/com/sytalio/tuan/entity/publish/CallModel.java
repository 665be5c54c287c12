/*
 * Serializable holder of a selection flag, a titles string and an int sound value, with a toString
 * that prints all three for logging.
 */
package com.sytalio.tuan.entity.publish;

import java.io.Serializable;

public class CallModel implements Serializable {

    public boolean isSelected;
    public String titles;
    public int sound;

    @Override
    public String toString() {
        return "CallModel{" +
                "isSelected=" + isSelected +
                ", titles='" + titles + '\'' +
                ", sound=" + sound +
                '}';
    }
}
