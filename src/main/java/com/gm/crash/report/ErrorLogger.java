package com.gm.crash.report;

import com.gm.b.util.Logger;

/** Reports an unexpected state met by a class; it goes to the error log. */
public class ErrorLogger {

    public static void report(Class<?> where, String message) {
        Logger.e("%s: %s", where.getName(), message);
    }
}
