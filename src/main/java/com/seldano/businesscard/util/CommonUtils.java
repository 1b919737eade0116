/*
 * Reads the context's display metrics on every call to report the screen size in pixels and to
 * convert between dp, sp and pixels; nothing is cached, so a configuration change shows up at
 * once.
 */
package com.seldano.businesscard.util;

import android.content.Context;

/**
 * Screen size and unit conversions, rounded to the nearest pixel or sp.
 */
public class CommonUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * density scales dp to pixels, and adding 0.5 before the int cast turns truncation into
     * rounding, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so 42px at scaledDensity 3 gives 14sp, and
     * sp2px turns 14sp back into 42px.
     */
    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
