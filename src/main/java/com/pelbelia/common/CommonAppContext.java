/*
 * Exposes the running Application statically once onCreate has run; getInstance returns null
 * before that.
 */
package com.pelbelia.common;

import android.app.Application;

public class CommonAppContext extends Application {

    private static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static CommonAppContext getInstance() {
        return sInstance;
    }
}
