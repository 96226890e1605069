/*
 * Keeps a static reference to the running Application, set in onCreate, and starts LitePal there
 * so any activity can use the Events table.
 */
package com.fennobex.matter.pro.android.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.litepal.LitePal;

public class DaysApplication extends Application {

    private static DaysApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * Whether this build of the app is debuggable.
     */
    public static boolean isDebuggable() {
        // instance is null until onCreate has run, so this must not be called before then.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
