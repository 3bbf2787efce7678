// Stand-in for the uni-app runtime's script callback (a host program that can't be had here).
package com.taobao.weex.bridge;

/**
 * It declares no methods, unlike Weex's interface, which has invoke and invokeAndKeepAlive.
 */
public interface JSCallback {
}
