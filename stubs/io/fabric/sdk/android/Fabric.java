package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, which starts the crash-reporting kit: there is no service here, so it starts
 * nothing and sends nothing.
 */
public class Fabric {

    /**
     * Starts no kit here, unlike the real Fabric.
     */
    public static void with(Context context, Crashlytics crashlytics) {
    }
}
