package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.models.Widget;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Steps of adding a widget: the system picker (request 7), binding the picked id, the widget's
 * own configure activity (request 8), then storing the widget so the pager shows it.
 */
public class WidgetConfig {

    /**
     * Pickers read the custom widget lists unconditionally, so empty ones are passed along.
     */
    public static Intent createConfigIntent(Intent pickIntent) {
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, new ArrayList<AppWidgetProviderInfo>());
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, new ArrayList<Bundle>());
        return pickIntent;
    }

    /**
     * A picker that only names the provider leaves the id unbound; when the launcher may not bind
     * it, the user is asked and the answer comes back here under request 7 again.
     */
    public static void handleWidgetPicked(MainActivity activity, Intent data) {
        // Gives -1 when the extra is absent.
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetManager appWidgetManager = App.get(activity).appWidgetManager;
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // No info means the picked id is not bound to a provider yet.
        if (appWidgetInfo == null) {
            ComponentName provider = data.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER);
            // Returns false when the launcher lacks permission to bind. The user is then asked
            // through ACTION_APPWIDGET_BIND.
            if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider)) {
                Intent bindIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                bindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                bindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
                activity.startActivityForResult(bindIntent, 7);
                return;
            }
            // Read again after binding, so that configure is known.
            appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        }

        if (appWidgetInfo.configure != null) {
            Intent configIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configIntent.setComponent(appWidgetInfo.configure);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The configure activity's result under request 8 leads to handleWidgetCreated.
            activity.startActivityForResult(configIntent, 8);
        } else {
            // No configure activity: the widget is stored at once, using the id in the picker's
            // data.
            handleWidgetCreated(activity, data);
        }
    }

    /**
     * Stores the widget and rebuilds the pages; the new widget takes the place of the empty page
     * the user added it from.
     */
    public static void handleWidgetCreated(MainActivity activity, Intent data) {
        final int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction commits the copy, or rolls it back if execute throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(new Widget(appWidgetId));
            }
        });
        // Each getDefaultInstance has to be closed. The transaction has already finished here.
        realm.close();
        // Runs after the commit, so the rebuilt pages include the new row.
        activity.refreshWidgets();
    }
}
