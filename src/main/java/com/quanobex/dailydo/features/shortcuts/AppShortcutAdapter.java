/*
 * Builds the rows of an app icon's long-press popup: a hide action, an icon-edit action, and, on
 * Android 7.1 and later, either the app's launcher shortcuts or a row offering to make this the
 * default launcher. loadItems fills one untyped list in that order and reports the insertion.
 * getItemViewType and newViewHolder then pick a layout from each item's class, and the holder's
 * bind uses the same classes to set the icon, label and click action. The resolveInfo and
 * launcherApps fields set in loadItems are read later by the click handlers, so loadItems must run
 * before any row is bound or clicked.
 */
package com.quanobex.dailydo.features.shortcuts;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.launcher.EditIconTranslucentActivity;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.models.HiddenShortcut;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.UndoSnackbarHelper;
import com.quanobex.dailydo.utils.VersionUtils;
import com.quanobex.dailydo.utils.launcher.DefaultLauncherHelper;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class AppShortcutAdapter extends RecyclerView.Adapter<AppShortcutAdapter.AppShortcutViewholder> {

    /**
     * Highest position that has already played its entry animation; it starts at -1 so that
     * position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;

    class AppShortcutViewholder extends RecyclerView.ViewHolder {

        public AppShortcutViewholder(View itemView) {
            super(itemView);
        }

        /**
         * Reached only for ShortcutInfo items, which loadItems adds only on API 25 and later after
         * it has set launcherApps. The icon is requested at the display's density.
         */
        @TargetApi(Build.VERSION_CODES.N_MR1)
        private void bindShortcut(final ShortcutInfo shortcutInfo) {
            Drawable drawable = launcherApps.getShortcutIconDrawable(shortcutInfo, itemView.getContext().getResources().getDisplayMetrics().densityDpi);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
            iconView.setImageDrawable(drawable);

            TextView title = (TextView) itemView.findViewById(R.id.text);
            title.setText(shortcutInfo.getShortLabel());

            itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks the launch animation by platform capability: a clip reveal from the
                    // tapped row, else a scale-up from it unless NO_SCALE_UP is set, else the
                    // slide resources if HAS_CUSTOM_ANIMATION is set, else no options, in which
                    // case a null bundle is passed.
                    ActivityOptions options = VersionUtils.HAS_CLIP_REVEAL ?
                            ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()) :
                            (!VersionUtils.NO_SCALE_UP ? ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()) :
                                    (VersionUtils.HAS_CUSTOM_ANIMATION ?
                                            ActivityOptions.makeCustomAnimation(view.getContext(), R.anim.activity_slide_from_right, R.anim.activity_slide_in_left) : null));
                    // The row's clip bounds go in as the source rectangle of the launch, and the
                    // popup is dismissed only after the launch request is made.
                    launcherApps.startShortcut(shortcutInfo, view.getClipBounds(), options != null ? options.toBundle() : null);
                    activityRef.get().dismissPopup();
                }
            });
        }

        /**
         * Staggers the entry animation by pos × 100 ms, so position 3 starts 300 ms late. A
         * position at or below lastAnimatedPosition is skipped, so rebinding a row, for example
         * after notifyDataSetChanged, does not replay its animation.
         */
        private void startItemAnimation(View itemView, int pos) {
            if (pos > lastAnimatedPosition) {
                Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.popup_appear);
                anim.setStartOffset(pos * 100);
                itemView.startAnimation(anim);
                lastAnimatedPosition = pos;
            }
        }

        /**
         * Dispatches on the item's runtime class in the same way as getItemViewType. An item of
         * none of these classes only gets the entry animation.
         */
        public void bind(final Object item, int pos) {
            if (item instanceof HideIconShortcut) {
                ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                iconView.setImageResource(R.drawable.ic_eye_off);
                TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(R.string.hide_item);

                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding requires the Pro setting. Otherwise the popup closes and the
                        // purchase dialog opens with the "hideApp" argument.
                        if (LauncherSettings.Pro.isEnabled()) {
                            hideShortcut((HideIconShortcut) item);
                        } else {
                            activityRef.get().dismissPopup();
                            activityRef.get().showPurchaseDialog(true, "hideApp");
                        }
                    }
                });
            } else if (item instanceof ChangeIconShortcut) {
                ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                iconView.setImageResource(R.drawable.edit_pencil);
                TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(R.string.edit_item);

                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityRef.get().dismissPopup();
                        // The editor gets the resolveInfo stored by loadItems, which is the app
                        // this popup was opened for.
                        EditIconTranslucentActivity.start(activityRef.get(), resolveInfo);
                    }
                });

            } else if (item instanceof ShortcutPermission) {
                ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                iconView.setImageResource(R.drawable.star_empty);
                TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(R.string.set_as_default);

                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the default launcher passes hasShortcutHostPermission in loadItems,
                        // so after this succeeds a later load of the popup can list the app's
                        // shortcuts.
                        Context context = v.getContext();
                        if (context != null) {
                            DefaultLauncherHelper.requestDefaultLauncher(context);
                        }
                    }
                });
            } else if (item instanceof ShortcutInfo) {
                bindShortcut((ShortcutInfo) item);
            }

            startItemAnimation(itemView, pos);
        }
    }

    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Held weakly, so it does not stop the activity from being collected; each handler
     * dereferences it when it runs.
     */
    private final WeakReference<MainActivity> activityRef;
    private ResolveInfo resolveInfo;
    private LauncherApps launcherApps;

    /**
     * The inflater comes from the application context, so rows are inflated with the application's
     * theme rather than the activity's.
     */
    public AppShortcutAdapter(MainActivity activity) {
        Context context = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }

    @Override
    public AppShortcutViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Types 1 to 3 (ChangeIconShortcut, HideIconShortcut and ShortcutPermission) share the
     * no-image layout. Type 0, used for ShortcutInfo and for anything unrecognised, gets the full
     * shortcut layout.
     */
    public AppShortcutViewholder newViewHolder(ViewGroup parent, int viewType) {
        AppShortcutViewholder holder;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                holder = new AppShortcutViewholder(inflater.inflate(R.layout.item_app_shortcut_no_img, parent, false));
                break;
            default:
                holder = new AppShortcutViewholder(inflater.inflate(R.layout.item_app_shortcut, parent, false));
        }
        return holder;
    }

    /**
     * Example: a non-dock app on the default launcher, with two manifest shortcuts and one dynamic
     * shortcut, gives [hide, edit, m1, m2, d1], five rows. With isDock true the hide row is left
     * out.
     */
    public void loadItems(ResolveInfo resolveInfo, boolean isDock) {
        this.resolveInfo = resolveInfo;

        final String packageName = this.resolveInfo.activityInfo.packageName;
        final String className = this.resolveInfo.activityInfo.name;

        if (!isDock) {
            final String label = AppsCache.getInstance(activityRef.get()).getLabel(activityRef.get().getPackageManager(), this.resolveInfo);
            items.add(new HideIconShortcut(packageName, className, label));
        }

        items.add(new ChangeIconShortcut());

        // Manifest, pinned and dynamic shortcuts come from three separate calls on one query
        // object. Its flags are overwritten before each call, so the results are appended in that
        // group order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            launcherApps = (LauncherApps) activityRef.get().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // When the query cannot run, either because permission is missing or because the
            // package name is null, the permission row is added instead.
            if (launcherApps.hasShortcutHostPermission() && packageName != null) {
                try {
                    final LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                    query.setPackage(packageName);
                    query.setActivity(new ComponentName(packageName, className));

                    // Shortcuts are looked up for the current user's profile only.
                    final UserHandle userHandle = android.os.Process.myUserHandle();
                    items.addAll(launcherApps.getShortcuts(query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST), userHandle));
                    items.addAll(launcherApps.getShortcuts(query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), userHandle));
                    items.addAll(launcherApps.getShortcuts(query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC), userHandle));
                } catch (NullPointerException ne) {
                    // skip app shortcuts if the query fails
                }
            } else {
                items.add(new ShortcutPermission());
            }
        }
        // The list starts empty in the constructor, so on the first load the range from 0 covers
        // exactly the items just added.
        notifyItemRangeInserted(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(AppShortcutViewholder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(AppShortcutViewholder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The codes must match the switch in newViewHolder. The SDK check comes first so that the
     * instanceof ShortcutInfo test is never evaluated below API 25, where that class does not
     * exist. The superclass fallback returns 0, the same code as ShortcutInfo.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof ChangeIconShortcut) {
            return 1;
        } else if (object instanceof HideIconShortcut) {
            return 2;
        } else if (object instanceof ShortcutPermission) {
            return 3;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && object instanceof ShortcutInfo) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Writes a HiddenShortcut with the package and class names in Realm's background transaction.
     * Only after it commits does the popup close, a local "com.quanobex.refresh_drawer" broadcast
     * go out, and the undo snackbar appear for the same item. On failure the error is only
     * reported and the popup stays open.
     */
    private void hideShortcut(final HideIconShortcut iconShortcut) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                HiddenShortcut shortcut = new HiddenShortcut();
                shortcut.setPackageName(iconShortcut.getPackageName());
                shortcut.setClassName(iconShortcut.getClassName());
                realm.copyToRealm(shortcut);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                activityRef.get().dismissPopup();
                // refresh the launcher
                LocalBroadcastManager.getInstance(activityRef.get())
                        .sendBroadcast(new Intent("com.quanobex.refresh_drawer"));
                UndoSnackbarHelper.showHiddenShortcutSnackbar(activityRef.get(), iconShortcut);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                ExceptionHandler.report(error);
            }
        });
        realm.close();
    }
}
