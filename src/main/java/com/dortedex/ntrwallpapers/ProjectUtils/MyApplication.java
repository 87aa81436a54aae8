/*
 * Application class that keeps its application context in a static field, so code without a
 * Context, such as AppUtils, can reach it. getContext returns null until onCreate runs.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    private static Context context;
    private static MyApplication instance;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        instance = this;
        super.onCreate();
    }
}
