/*
 * Shows the hidden shortcuts stored in the default Realm, oldest first, and lets the user unhide
 * them. At bind time each row is resolved through the package manager to get its label and icon,
 * and a not-found text is shown if that fails. A delete runs an asynchronous Realm transaction
 * keyed by timestamp. On success it calls refresh, which queries again and redraws the whole list;
 * the activity also calls refresh on each later resume.
 */
package com.quanobex.dailydo.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconLoader;
import com.quanobex.dailydo.models.HiddenShortcut;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

class HiddenAppsAdapter extends RecyclerView.Adapter {

    private final WeakReference<Context> contextRef;
    private final LayoutInflater inflater;
    private RealmResults<HiddenShortcut> results;
    private final PackageManager packageManager;
    private final AppsCache appsCache;

    public HiddenAppsAdapter(BaseActivity activity) {
        // Only the application context is kept, and weakly, for icon loading, so the adapter does
        // not hold the activity.
        this.contextRef = new WeakReference<Context>(activity.getApplicationContext());
        this.inflater = LayoutInflater.from(activity);
        this.appsCache = AppsCache.getInstance(activity);
        this.packageManager = activity.getPackageManager();

        loadShortcuts();

        // Stable ids come from getItemId, which returns each shortcut's timestamp, so this relies
        // on every hidden shortcut having a distinct timestamp.
        setHasStableIds(true);
    }

    private void loadShortcuts() {
        RealmQuery<HiddenShortcut> query = Realm.getDefaultInstance().where(HiddenShortcut.class);
        // Ascending timestamp order puts the earliest hidden app at position 0.
        this.results = query.findAllSorted("timestamp");
    }

    /**
     * The second argument is not used; every row uses the same layout.
     */
    public HiddenAppViewHolder createHolder(ViewGroup parent, int pos) {
        View view = inflater.inflate(R.layout.item_hidden_app, parent, false);
        return new HiddenAppViewHolder(view);
    }

    public void refresh() {
        loadShortcuts();
        notifyDataSetChanged();
    }

    public void bindViewHolder(HiddenAppViewHolder holder, int pos) {
        holder.bind(pos, results.get(pos));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HiddenAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public long getItemId(int position) {
        return results.get(position).getTimestamp();
    }

    class HiddenAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.text)
        TextView mText;

        private HiddenShortcut shortcut;

        public HiddenAppViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(int pos, HiddenShortcut shortcut) {
            this.shortcut = shortcut;

            // The stored package and activity names form an exact component, and resolveActivity
            // returns null when that activity is no longer installed.
            ComponentName componentName = new ComponentName(shortcut.getPackageName(),  shortcut.getClassName());
            Intent appIntent = new Intent();
            appIntent.setComponent(componentName);

            try {
                ResolveInfo ri = packageManager.resolveActivity(appIntent, 0);
                if (ri == null) { // app not found
                    // Thrown so that the not-found case and any failure while loading the label or
                    // icon go to the same catch below.
                    throw new RuntimeException("App is not found");
                }
                else {
                    mText.setText(ri.loadLabel(packageManager));
                    mIcon.setImageDrawable(IconLoader.loadIcon(contextRef.get(), ri, packageManager));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mText.setText(R.string.hidden_app_not_found);
            }
        }

        @OnClick(R.id.remove)
        public void onDelete() {
            // Only the timestamp is captured, because the transaction runs on a background Realm
            // and looks the row up again there instead of using this thread's object.
            final long timestamp = shortcut.getTimestamp();

            Realm realm = Realm.getDefaultInstance();

            realm.executeTransactionAsync(new Realm.Transaction(){

                @Override
                public void execute(Realm realm) {
                    realm.where(HiddenShortcut.class).equalTo("timestamp", timestamp).findFirst().deleteFromRealm();
                }
            }, new Realm.Transaction.OnSuccess(){

                @Override
                public void onSuccess() {
                    refresh();
                }
            });

            realm.close();
        }
    }
}
