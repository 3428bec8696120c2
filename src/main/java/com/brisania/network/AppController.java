/*
 * Keeps a static reference to the running Application object, set in onCreate, and turns on vector
 * drawables from resources once, when the class loads.
 */
package com.brisania.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class AppController extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static AppController instance;
    public static final String logTag = AppController.class.getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

    }
}
