// Stand-in for the analytics SDK's MobclickAgent (an analytics service that cannot be had here):
// the page-session calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
