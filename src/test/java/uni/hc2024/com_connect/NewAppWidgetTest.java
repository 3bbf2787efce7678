/*
 * Checks that the manifest registers NewAppWidget as an app-widget provider, that tapping any
 * widget instance starts MainActivity with that widget's id in "widget_id" and with new-task and
 * clear-task flags, and that an options change attaches the click again. A second test checks that
 * the generated AppWidgetBinding treats widget_background as required.
 */
package uni.hc2024.com_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import uni.hc2024.MainActivity;
import uni.hc2024.com_connect.databinding.AppWidgetBinding;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager shadowManager = shadowOf(manager);

    private Intent tap(int widgetId) {
        // Robolectric inflates each widget's RemoteViews into a real view; its root must be
        // widget_container, and clicking it fires the pending intent that the shadow records as a
        // started activity.
        View view = shadowManager.getViewFor(widgetId);
        assertEquals(R.id.widget_container, view.getId());
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void widgetTapStartsTheAppWithItsWidgetId() {
        // Receivers for the update action are restricted to this package, and the first one is
        // taken as the widget provider.
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
            new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
            PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(NewAppWidget.class.getName(), receiver.name);
        assertTrue(receiver.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        // createWidget allocates a new id and runs the provider's onUpdate for it.
        int first = shadowManager.createWidget(NewAppWidget.class, R.layout.app_widget);
        int second = shadowManager.createWidget(NewAppWidget.class, R.layout.app_widget);
        assertNotEquals(first, second);

        for (int widgetId : new int[] {first, second}) {
            Intent started = tap(widgetId);
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(widgetId, started.getIntExtra("widget_id", -1));
            // The mask compares only these two flags, so other flags may also be set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

        // After the listener is cleared, only the options callback can restore the click, so the
        // last tap proves that the callback applies the views again.
        shadowManager.getViewFor(first).setOnClickListener(null);
        new NewAppWidget().onAppWidgetOptionsChanged(app, manager, first, new Bundle());
        assertEquals(first, tap(first).getIntExtra("widget_id", -1));
    }

    @Test
    public void bindingNeedsTheWidgetBackground() {
        AppWidgetBinding binding = AppWidgetBinding.inflate(LayoutInflater.from(app));
        // The inflated root is the widget container view itself.
        assertSame(binding.getRoot(), binding.widgetContainer);
        assertEquals(R.id.widget_background, binding.widgetBackground.getId());

        NullPointerException error = assertThrows(NullPointerException.class,
            () -> AppWidgetBinding.bind(new FrameLayout(app)));
        assertEquals("Missing required view with ID: uni.hc2024:id/widget_background", error.getMessage());
    }
}
