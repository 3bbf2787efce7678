// Stand-in for the uni-app runtime's preference bundles (a host program that can't be had here).
package io.dcloud.common.adapter.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SP {
    private static HashMap<String, SharedPreferences> mBundles = new HashMap<>();

    /** The bundle kept under this name, opened from the preferences of that name on first use. */
    public static SharedPreferences getBundle(Context context, String name) {
        SharedPreferences bundle = mBundles.get(name);
        if (bundle == null) {
            bundle = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mBundles.put(name, bundle);
        }
        return bundle;
    }
}
