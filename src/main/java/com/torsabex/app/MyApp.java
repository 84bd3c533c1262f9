package com.torsabex.app;

import androidx.multidex.MultiDexApplication;

/**
 * Application class.
 * Extends MultiDexApplication for multidex support.
 */
public class MyApp extends MultiDexApplication {

    /**
     * Adds nothing of its own; multidex support comes from the MultiDexApplication base class.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
