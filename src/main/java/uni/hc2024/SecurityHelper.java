/*
 * Turns the window's FLAG_SECURE on or off for an Activity; while set, it blocks screenshots and
 * screen recording of that window. The change is posted to the main looper, so it runs later on
 * the UI thread whatever thread calls this.
 */
package uni.hc2024;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

/**
 * 安全助手类
 */
public class SecurityHelper {
    private static final String TAG = "SecurityHelper";

    /**
     * 设置防截屏和防录屏
     * @param context Activity Context
     * @param disable true=禁用截屏，false=允许截屏
     */
    public static boolean setScreenCaptureDisabled(Context context, boolean disable) {
        if (context == null) {
            Log.w(TAG, "Context is null, cannot set FLAG_SECURE");
            return false;
        }
        
        try {
            // Only an Activity has a window to change; any other context logs a warning and
            // returns false.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                
                // 切换到 UI 线程执行
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the main thread; errors here are only logged, because the
                            // caller has already received its result.
                            Window window = activity.getWindow();
                            if (window != null) {
                                if (disable) {
                                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
                                    Log.i(TAG, ">>> [SUCCESS] FLAG_SECURE ADDED (截屏已禁用，页面受保护) <<<");
                                } else {
                                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
                                    Log.i(TAG, ">>> [SUCCESS] FLAG_SECURE CLEARED (截屏已恢复允许) <<<");
                                }
                            } else {
                                Log.e(TAG, "activity.getWindow() is null");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception during modify window flags", e);
                        }
                    }
                });
                // True means the change was queued, not that it was applied; a null window or a
                // later failure is not reported back.
                return true;
            } else {
                Log.w(TAG, "Context is not an instance of Activity");
            }
        } catch (Exception e) {
            Log.e(TAG, "setScreenCaptureDisabled failed", e);
        }
        return false;
    }
}
