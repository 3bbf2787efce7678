// Stand-in for the uni-app runtime's page instance (a host program that can't be had here).
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    /** The context the runtime runs in. */
    public Context getContext() {
        return context;
    }
}
