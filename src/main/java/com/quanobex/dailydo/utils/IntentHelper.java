package com.quanobex.dailydo.utils;

import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.constants.RequestCodes;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.exceptions.NullIntentException;
import com.quanobex.dailydo.features.todoist.TodoistPref;
import com.quanobex.dailydo.features.todoist.api.TodoistAPI;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.everything.providers.android.calendar.Instance;

public class IntentHelper {

  public static class Calendar {

    /**
     * Builds a calendar content URI ending in /time/<millis>, which asks the calendar app to open
     * at that moment; for example, time 1000 gives .../time/1000. A missing app is only reported.
     */
    public static void openCalendarAtTime(Context context, long time) {
      try {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        ContentUris.appendId(builder, time);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        ExceptionHandler.report(e);
      }
    }

    public static void openCalendarEvent(Context context, Instance event) {
      try {
        // The event id selects the event, and the instance's begin and end times are passed as
        // extras so the viewer shows this occurrence.
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.eventId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.begin);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end);
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        ExceptionHandler.report(e);
      }
    }

    public static void addCalendarEvent(BaseActivity baseActivity) {
      try {
        baseActivity.startActivity(new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI));
      } catch (ActivityNotFoundException e) {
        ExceptionHandler.report(e);
      }
    }
  }

  public static class Todoist {
    public static void openTodoistStore(Context context) {
      try {
        // Tries the Play Store app's market URI first and falls back to the web store page when no
        // app handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.todoist")));
      } catch (ActivityNotFoundException anfe) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.todoist")));
      }
    }


    public static void addTodoistTask(BaseActivity baseActivity) {
      if (isTodoistLoggedIn()) {
        try {
          Intent intent = new Intent();
          intent.setData(Uri.parse("todoist://addtask"));
          baseActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          openTodoistStore(baseActivity);
        }
      } else {
        authorizeTodoist(baseActivity);
      }
    }

    /**
     * Logged in means only that a token is stored; the token is not checked any further.
     */
    private static boolean isTodoistLoggedIn() {
      String todoistToken = TodoistPref.getToken();
      return todoistToken != null;
    }

    public static void authorizeTodoist(Context context) {
      try {
        String uri = TodoistAPI.getBaseUrl() + "oauth/authorize?client_id=" + "YOUR_TODOIST_CLIENT_ID" + "&scope=" + "data:read_write" + "&state="
            + TodoistPref.newState();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets this start from a non-Activity Context, which otherwise cannot start
        // activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        ExceptionHandler.report(e);
        Toast.makeText(context, "Could not Authorize. Do you have a browser installed?", Toast.LENGTH_SHORT).show();
      }
    }
  }
  //region STATIC

  public static void openSettings(Context context) {
    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }


  private static void startActivityWithAnimation(Context context, View view, Intent intent) {
    try {
      ActivityOptions options = null;
      // Prefers a clip-reveal animation, then scale-up unless NO_SCALE_UP is set, then custom
      // enter and exit animations. Reveal and scale-up grow from the view's top-left corner over
      // its measured size. When none applies, the bundle stays null and the start is plain.
      if (VersionUtils.HAS_CLIP_REVEAL) {
        options = ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      } else if (!VersionUtils.NO_SCALE_UP) {
        options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      } else if (VersionUtils.HAS_CUSTOM_ANIMATION) {
        options = ActivityOptions.makeCustomAnimation(context, R.anim.launch_enter, R.anim.launch_exit);
      }

      Bundle bundle = null;
      if (options != null) {
        bundle = options.toBundle();
      }

      try {
        // If starting with the options bundle throws, the intent is retried without it; only if
        // that also fails does the outer catch report the error and show a toast.
        context.startActivity(intent, bundle);
      } catch (Exception e) {
        context.startActivity(intent);
      }
    } catch (Exception e) {
      ExceptionHandler.report(e);

      Toast.makeText(context, "Could not start", Toast.LENGTH_SHORT).show();
    }
  }

  public static void launchResolveInfo(Context context, View view, ResolveInfo resolveInfo) throws NullIntentException {
    // Builds an explicit intent for the resolved activity from its package and class name, with
    // the same task flags that launchPackage adds.
    ActivityInfo info = resolveInfo.activityInfo;

    Intent intent = new Intent();
    ComponentName cn = new ComponentName(info.applicationInfo.packageName, info.name);
    intent.setComponent(cn);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    if (intent == null) {
      throw new NullIntentException();
    }
    startActivityWithAnimation(context, view, intent);
  }

  public static void launchPackage(Context context, View v, String pkgName) throws NullIntentException {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
    // A package with no launcher activity yields a null intent, which becomes a
    // NullIntentException for the caller.
    if (intent == null) {
      throw new NullIntentException();
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    startActivityWithAnimation(context, v, intent);
  }

  public static void searchWeb(Context context, String query) {
    try {
      // The query is URL-encoded as UTF-8, so "a b" becomes q=a+b; if UTF-8 were rejected, the raw
      // query is appended instead.
      String myUrl = "https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8");
      Uri webpage = Uri.parse(myUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context.getApplicationContext(), R.string.toast_no_browser, Toast.LENGTH_LONG).show();
    } catch (UnsupportedEncodingException e) {
      Uri webpage = Uri.parse("https://www.google.com/search?q=" + query);
      Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
      context.startActivity(intent);
    }
  }

  public static void openAppDetails(BaseActivity baseActivity) {
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", baseActivity.getPackageName(), null));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    baseActivity.startActivity(intent);
  }

  public static void uninstallPackage(BaseActivity activity, String packageName) {
    Uri packageURI = Uri.parse("package:" + packageName);
    Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
    // The uninstall result returns to the activity under RequestCodes.UNINSTALL_APP.
    activity.startActivityForResult(uninstallIntent, RequestCodes.UNINSTALL_APP);
  }

  public static void openVoiceAssistant(Context context) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VOICE_ASSIST));
    } catch (Exception e) {
      // Any exception, not only a missing app, is wrapped with a message, reported, and shown as a
      // toast.
      ExceptionHandler.report(new RuntimeException("Voice Assistant not found", e));
      Toast.makeText(context, R.string.toast_no_voice_assistant, Toast.LENGTH_LONG).show();
    }
  }

  public static void search(Context context, View view, String query) {
    // A null or empty query opens a blank search and logs a "Search Clicked" event. Its "via"
    // attribute records which path ran: web, app, or web-no-app after the fallback. A non-empty
    // query logs no event.
    if (query == null || query.isEmpty()) {
      CustomEvent event = new CustomEvent("Search Clicked");

      if (LauncherSettings.Search.isSearchViaBrowser()) {
        openGoogle(context);
        event.putCustomAttribute("via", "web");
      } else {
        try {
          context.startActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
          event.putCustomAttribute("via", "app");
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
          openGoogle(context);
          event.putCustomAttribute("via", "web-no-app");
        }
      }

      Answers.getInstance().logCustom(event);
    } else {
      // With a query, the browser setting sends it to searchWeb. Otherwise global search receives
      // it, with a fallback to searchWeb when no app handles global search.
      if (LauncherSettings.Search.isSearchViaBrowser()) {
        searchWeb(context, query);
      } else {
        try {
          Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
          intent.putExtra(SearchManager.QUERY, query);
          // Started directly: startActivityWithAnimation would swallow the missing app.
          context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          searchWeb(context, query);
        }
      }
    }
  }

  public static void setWallpaper(BaseActivity baseActivity) {
    // Wrapped in a chooser so the user picks the wallpaper app each time.
    Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), baseActivity.getString(R.string.set_wallpaper));
    baseActivity.startActivity(chooserIntent);
  }

  public static void openGoogle(Context context) {
    Intent intent;
    try {
      String myUrl = "https://www.google.com/";
      Uri webpage = Uri.parse(myUrl);
      intent = new Intent(Intent.ACTION_VIEW, webpage);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {

      Toast.makeText(context.getApplicationContext(), R.string.toast_no_browser, Toast.LENGTH_LONG).show();
    }
  }

  public static void showAlarms(Context context) {
    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    try {
      // getNextAlarmClock returns null when no alarm is set, so the catch-all also covers that
      // case and opens the alarm list instead; a missing clock app is only reported.
      manager.getNextAlarmClock().getShowIntent().send();
    } catch (Exception e) {
      try {
        context.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
      } catch (ActivityNotFoundException e1) {
        ExceptionHandler.report(e1);
      }
    }
  }


  public static void openCallLog(Context context) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI));
    } catch (ActivityNotFoundException e) {
      ExceptionHandler.report(e);
    }
  }

  public static void addContact(Context context) {
    try {
      Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ExceptionHandler.report(e);
    }
  }

  //endregion
}
