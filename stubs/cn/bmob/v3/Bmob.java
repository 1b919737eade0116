// Stand-in for the Bmob SDK's Bmob: instead of an app key it takes the location of the store
// (an http(s) URL, a file: URL or a folder path, ending with "/") that BmobQuery reads.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    private static String storeUrl;

    public static void initialize(Context context, String storeUrl) {
        Bmob.storeUrl = storeUrl;
    }

    public static String getStoreUrl() {
        return storeUrl;
    }
}
