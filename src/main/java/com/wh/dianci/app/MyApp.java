/*
 * Initialises the NoHttp network library and the app update utility once, when the application
 * process starts.
 */
package com.wh.dianci.app;

import android.app.Application;

import com.yanzhenjie.nohttp.NoHttp;

import update.UpdateAppUtils;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
        UpdateAppUtils.init(this);
    }
}
