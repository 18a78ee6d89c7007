/*
 * Once per process start, before any activity runs, sets up crash reporting through Fabric with
 * Crashlytics and starts the Mobile Ads SDK with the app id from resources.
 */
package com.daltevo.oldphoneringtones;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            Fabric.with(this, new Crashlytics());
            MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.App_id));

        }
    }
