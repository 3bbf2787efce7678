/*
 * Exposes showToast to the uni-app JavaScript side, running on the UI thread. It shows a short
 * Android toast only when the module's instance context is an Activity; the callback is not
 * invoked.
 */
package uni.hc2024.com_connect;

import android.app.Activity;
import android.widget.Toast;

import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class comModule extends UniModule {

    @UniJSMethod(uiThread = true)
    public void showToast(String message, JSCallback callback){
        if (mUniSDKInstance != null){
            Object uniContext = mUniSDKInstance.getContext();
            // Any other context type, or a missing instance, shows nothing and raises no error.
            if (uniContext instanceof Activity) {
                Toast.makeText((Activity) uniContext, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
