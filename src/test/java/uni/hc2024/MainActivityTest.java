/*
 * Launches MainActivity under Robolectric and checks the hardening done at startup: the fastjson
 * safe-mode system property, the removal of risky data and extras from incoming intents in both
 * onCreate and onNewIntent, assistant input being switched off with its saved data and legacy file
 * removed, and SecurityHelper toggling FLAG_SECURE. The assistant test goes through SP.getBundle,
 * which returns the same SharedPreferences object for a name until its cached entry is replaced,
 * so the test can observe a swap with assertSame.
 */
package uni.hc2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import io.dcloud.common.adapter.util.SP;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() drives the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private Intent launcherIntent() {
        // The launch intent comes from the manifest's launcher entry, which the first test checks
        // resolves to MainActivity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcherIntentStartsMainActivityInSafeMode() {
        Intent intent = launcherIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(launch(intent).get().isFinishing());
        // Starting the activity is expected to set this property to "true".
        assertEquals("true", System.getProperty("fastjson.parser.safeMode"));
    }

    /**
     * Builds a VIEW intent with the given data, two extras that must be stripped (a launch url and
     * a page path containing ../) and two ordinary extras that must survive.
     */
    private static Intent unsafe(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data))
            .putExtra("launchUrl", "https://app.events.example/")
            .putExtra("page", "../../secret")
            .putExtra("note", "hello")
            .putExtra("count", 3);
    }

    private static void assertCleaned(Intent intent) {
        assertFalse(intent.hasExtra("launchUrl"));
        assertFalse(intent.hasExtra("page"));
        assertEquals("hello", intent.getStringExtra("note"));
        assertEquals(3, intent.getIntExtra("count", 0));
    }

    @Test
    public void unsafeIntentsAreCleanedOnCreateAndOnNewIntent() {
        // A file: uri must be removed from the intent.
        ActivityController<MainActivity> controller = launch(unsafe("file:///sdcard/index.html"));
        assertNull(controller.get().getIntent().getData());
        assertCleaned(controller.get().getIntent());

        // newIntent delivers through onNewIntent; the test expects getIntent to return the cleaned
        // intent.
        controller.newIntent(unsafe("http://app.events.example/"));
        assertNull(controller.get().getIntent().getData());
        assertCleaned(controller.get().getIntent());

        // Data is dropped even for an https link whose query carries a javascript: value.
        controller.newIntent(unsafe("https://app.events.example/go?u=javascript:alert(1)"));
        assertNull(controller.get().getIntent().getData());
    }

    @Test
    public void admittedLinksKeepTheirData() {
        for (String link : new String[] {"eventsapp://event/7", "https://NFC.partner.example/tag"}) {
            Intent intent = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get().getIntent();
            // The data string must come back unchanged, including the capitals in the host.
            assertEquals(link, intent.getDataString());
        }
    }

    @Test
    public void startTurnsOffAssistantInput() throws Exception {
        SharedPreferences saved = SP.getBundle(app, "assis_input");
        saved.edit().putString("phone", "123").commit();
        // A leftover file under shared_prefs_ext beside the files directory, which startup is
        // expected to delete.
        File legacy = new File(app.getFilesDir().getParentFile(), "shared_prefs_ext/assis_input");
        // mkdirs and createNewFile both return false if the path already exists, so this also
        // checks that the test starts clean.
        assertTrue(legacy.getParentFile().mkdirs() && legacy.createNewFile());

        launch(launcherIntent());

        SharedPreferences settings = SP.getBundle(app, "assis_input_setting");
        for (String name : new String[] {"Phone", "Email", "Name", "Company", "Tax", "Id"}) {
            // Each of the six settings keys must hold "1" after launch.
            assertEquals("1", settings.getString("useAssistSetting" + name, null));
        }
        // The instance fetched before launch is emptied.
        assertTrue(saved.getAll().isEmpty());
        // The bundle cached as assis_input must now be the app's assis_input_safe_guard
        // preferences, so later reads and writes through SP go there.
        assertSame(app.getSharedPreferences("assis_input_safe_guard", Context.MODE_PRIVATE),
            SP.getBundle(app, "assis_input"));
        assertFalse(legacy.exists());
    }

    @Test
    public void screenCaptureIsBlockedAndAllowedOnActivitiesOnly() {
        MainActivity activity = launch(launcherIntent()).get();
        assertTrue(SecurityHelper.setScreenCaptureDisabled(activity, true));
        // The main looper is idled before the flags are read, so a change posted to the main
        // thread is applied first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
            activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        assertTrue(SecurityHelper.setScreenCaptureDisabled(activity, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // A null context and a plain Application both give false and change nothing.
        assertFalse(SecurityHelper.setScreenCaptureDisabled(null, true));
        assertFalse(SecurityHelper.setScreenCaptureDisabled(app, true));
    }
}
