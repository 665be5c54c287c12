/*
 * Switches LogCore output between logcat and a printer that discards every message, based on a
 * debug flag.
 */
package com.gm.b.util;

/**
 * Logger. Another LogCore
 * 
 */
public final class Logger extends LogCore {

    /**
     * @param isDebug
     *            决定是否在这个apk中输出log
     */
    public static void setDebug(boolean isDebug) {
        if (isDebug) {
            LogCore.setPrinter(new LogcatPrinter());
        } else {
            LogCore.setPrinter(new SilentPrinter());
        }
    }

    /**
     * 什么log都不打印
     */
    private static class SilentPrinter extends LogCore.Printer {

        /**
         * Ignores every argument, including throwables, so nothing is printed while debug is off.
         */
        @Override
        protected void print(int priority, String tag, String message, Throwable t) {
            // do nothing
        }
        
    }

}
