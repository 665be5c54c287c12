package com.sytalio.lib.utils;

/**
 * 当前的位置 index
 */
public class Index {

    /**
     * Pre-incremented and shared by all callers, so the first index() call returns 2.
     */
    static int index = 1;

    /**
     * 把当前的位置加1
     * 
     * @return int 返回index
     */
    public static final int index() {
        return ++index;
    }

}
