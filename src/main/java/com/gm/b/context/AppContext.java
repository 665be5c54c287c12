package com.gm.b.context;

import android.app.Application;
import android.content.Context;

/**
 * Global Application Context. May used by non-Activity class to do some cool
 * stuff like get resource etc.
 * 
 */
public class AppContext {

    /**
     * Holds the Application given to init; DisplayUtil and ResourceUtil read it, so getContext
     * throws NullPointerException until init has run.
     */
    private static Application application;

    /**
     * Get Context
     * 
     * @return Application Context
     */
    public static Context getContext() {
        if (application == null) {
            throw new NullPointerException("GlobalContext == null. Please init first");
        }
        return application;
    }

    /**
     * Call this method in your Application#onCreate
     * 
     * @param app
     */
    public static void init(Application app) {
        application = app;
    }
}
