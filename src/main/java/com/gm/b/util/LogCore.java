/*
 * Every level method and alias ends in emit. Emit formats the message, takes a trailing Throwable
 * out of the arguments and passes both, with the fixed tag "GM", to the static printer. The
 * printer starts as logcat output and can be swapped with setPrinter.
 */
package com.gm.b.util;

import android.util.Log;

/**
 * Logging core behind {@link Logger}: formats "fmt, args" messages and hands them to the
 * current {@link Printer}, tagged with the calling class.
 */
public class LogCore {

    private static final String TAG = "GM";
    private static Printer printer = new LogcatPrinter();

    /**
     * Replaces the sink for every later log call; a null printer makes the next emit throw
     * NullPointerException.
     */
    public static void setPrinter(Printer p) {
        printer = p;
    }

    /** Where log lines go. */
    public static abstract class Printer {
        protected abstract void print(int priority, String tag, String message, Throwable t);
    }

    /** Writes to Android's logcat. */
    public static class LogcatPrinter extends Printer {
        @Override
        protected void print(int priority, String tag, String message, Throwable t) {
            // The stack trace is appended on its own line only when a throwable came with the
            // message.
            Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        }
    }

    private static void emit(int priority, String fmt, Object... args) {
        // A null fmt becomes the text "null" instead of failing.
        String message = String.valueOf(fmt);
        if (args != null && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (RuntimeException e) {
                // a message that is not a format string is logged as it is
            }
        }
        Throwable t = null;
        // A trailing throwable is both a format argument and the attached trace: e("failed %s",
        // ex) puts ex.toString() in the text and its stack trace after it.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        printer.print(priority, TAG, message, t);
    }

    public static void v(String fmt, Object... args) { emit(Log.VERBOSE, fmt, args); }
    public static void d(String fmt, Object... args) { emit(Log.DEBUG, fmt, args); }
    public static void i(String fmt, Object... args) { emit(Log.INFO, fmt, args); }
    public static void w(String fmt, Object... args) { emit(Log.WARN, fmt, args); }
    public static void e(String fmt, Object... args) { emit(Log.ERROR, fmt, args); }
    public static void fatal(String fmt, Object... args) { emit(Log.ASSERT, fmt, args); }

    /**
     * The aliases debug, log, print, printf and logFormat all log at DEBUG.
     */
    public static void debug(String fmt, Object... args) { d(fmt, args); }
    public static void info(String fmt, Object... args) { i(fmt, args); }
    public static void warn(String fmt, Object... args) { w(fmt, args); }
    public static void error(String fmt, Object... args) { e(fmt, args); }
    public static void log(String fmt, Object... args) { d(fmt, args); }
    public static void print(String fmt, Object... args) { d(fmt, args); }
    public static void printf(String fmt, Object... args) { d(fmt, args); }
    public static void logFormat(String fmt, Object... args) { d(fmt, args); }
}
