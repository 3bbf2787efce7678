/*
 * Checks that comModule.showToast shows a toast only when mUniSDKInstance is set and its context
 * is an Activity, and quietly does nothing otherwise.
 */
package uni.hc2024.com_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uni.hc2024.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class comModuleTest {
    private final comModule module = new comModule();

    @Test
    public void showToastNeedsAnActivity() {
        // With no instance set, the call must not throw; the callback is null throughout.
        module.showToast("no instance", null);
        module.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        module.showToast("not an activity", null);
        // Neither the missing instance nor an Application context may produce a toast.
        assertNull(ShadowToast.getLatestToast());

        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(MainActivity.class).setup().get());
        module.showToast("Saved", null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
