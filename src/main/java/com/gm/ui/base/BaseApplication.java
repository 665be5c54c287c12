package com.gm.ui.base;

import android.app.Application;

import com.gm.b.context.AppContext;

/** The libraries' application base: makes the application context reachable from anywhere. */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
