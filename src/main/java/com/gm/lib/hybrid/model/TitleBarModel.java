/*
 * Serializable holder of a visibility flag and three strings; toString prints the flag unquoted
 * and the strings quoted, so null strings show as 'null'.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 混合app中标题栏对象
 */
public class TitleBarModel implements Serializable {

    public boolean visible;
    public String title;
    public String text;
    public String icon;

    @Override
    public String toString() {
        return "TitleBarModel{" +
                "visible=" + visible +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
