// Stand-in for the uni-app runtime's assistant-input settings (a host program that can't be had here).
package io.dcloud.common.adapter.ui;

import android.content.Context;

import io.dcloud.common.adapter.util.SP;

public class RecordView {
    private static final String SETTINGS_BUNDLE = "assis_input_setting";

    public static void setAssisBundleData(Context context, String key, String value) {
        SP.getBundle(context, SETTINGS_BUNDLE).edit().putString(key, value).apply();
    }
}
