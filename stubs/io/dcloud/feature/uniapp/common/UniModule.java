// Stand-in for the uni-app runtime's native module base (a host program that can't be had here).
package io.dcloud.feature.uniapp.common;

public class UniModule {
    /** Set by the runtime when it creates the module; absent until then. */
    public UniSDKInstance mUniSDKInstance;
}
