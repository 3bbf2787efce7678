/*
 * Keeps every home-screen widget instance wired so that tapping it opens this app's own launch
 * activity. Both onUpdate and onAppWidgetOptionsChanged send each widget id to updateAppWidget.
 * That method rebuilds the RemoteViews for one widget, attaches the tap intent and pushes the
 * result through AppWidgetManager. No state is kept between calls, and onEnabled and onDisabled do
 * nothing.
 */
package uni.hc2024.com_connect;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {


        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so a
        // MAIN/LAUNCHER intent limited to this package is built instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(context.getPackageName());
        }

        intent.putExtra("widget_id", appWidgetId);
        // CLEAR_TASK only takes effect together with NEW_TASK, and it replaces any running task of
        // the app, so a tap always starts fresh at the launch activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The fallback intent names no component, so resolution is held to this package rather
        // than any launcher app.
        if (intent.getComponent() == null) {
            intent.setPackage(context.getPackageName());
        }

        // PendingIntent matching ignores extras, so the widget id is used as the request code to
        // keep one intent per widget; ids 5 and 7 get separate intents carrying widget_id 5 and 7,
        // and FLAG_UPDATE_CURRENT refreshes only the matching one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A resize or other options change rebuilds the views, and the tap intent is re-attached
        // to them.
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
