/*
 * Converts dp to pixels with the system display density, truncating toward zero; at density 3, 5
 * dp gives 15.
 */
package com.daltevo.oldphoneringtones;

import android.content.res.Resources;

/**
 * Holds the dp to pixel conversion that the banner spacing uses.
 */
public class SplashScreen {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
