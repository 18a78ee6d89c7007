package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' entry point: there is no ad service here, so initialising sets
 * nothing up and sends nothing.
 */
public class MobileAds {

    /**
     * Does nothing here, unlike the real SDK, which starts its ad services.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
