package com.seldano.businesscard;

import android.app.Application;

import cn.bmob.v3.Bmob;

/**
 * Connects the app to its cloud catalogue at start.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Bmob.initialize(this, getString(R.string.bmob_store));
    }
}
