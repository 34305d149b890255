package com.quanelio.myapp;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code with no context of its own, such as Music.
 */
public class MyApplication extends Application {

    /**
     * Set only in onCreate, so it stays null until the application object has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
