// Stand-in for the uni-app runtime's saved assistant input (a host program that can't be had here).
package io.dcloud.common.util;

import android.content.Context;

import io.dcloud.common.adapter.util.SP;

public class AssistInputUtil {
    private static final String INPUT_BUNDLE = "assis_input";

    /** Empties the saved assistant input; the settings stay. */
    public static void clearData(Context context) {
        SP.getBundle(context, INPUT_BUNDLE).edit().clear().apply();
    }
}
