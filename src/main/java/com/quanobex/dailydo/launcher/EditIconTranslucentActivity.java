/*
 * Lets the user replace one app's icon and title, storing the choice as a CustomIcon record keyed
 * by package name and activity name. start opens this screen for a result, passing the app's
 * ResolveInfo. A fresh onCreate fills in the current label, loads the icon in the background and
 * preselects any stored choice. Tapping the icon picks an icon pack, then ChangeIconActivity picks
 * a drawable, whose id comes back through onIconResult. Done replaces the record and Reset deletes
 * it, each in an async Realm transaction; once it succeeds, the icon cache is cleared, the apps
 * cache refreshed and the screen finished.
 */
package com.quanobex.dailydo.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.features.app.IconLoader;
import com.quanobex.dailydo.features.iconpack.IconPackListener;
import com.quanobex.dailydo.features.iconpack.IconPackSelector;
import com.quanobex.dailydo.features.iconpack.candybar.utils.DrawableHelper;
import com.quanobex.dailydo.models.CustomIcon;
import com.quanobex.dailydo.settings2.ChangeIconActivity;
import com.quanobex.dailydo.utils.android.KeyboardHelper;
import com.quanobex.iconpack.IconPack;

import icepick.State;

import io.realm.Realm;

import org.syvobex.aftermath.OnActivityResult;

public class EditIconTranslucentActivity extends BaseActivity {

    @BindView(R.id.icon_view)
    ImageView mIcon;
    @BindView(R.id.edit_title)
    EditText mTitle;

    @State
    protected ResolveInfo mResolveInfo;
    @State
    protected String mSelectedDrawable;
    @State
    protected String mSelectedIconPack;
    @State
    protected boolean mTitleChanged;
    /**
     * Flags any edit of the title. It is attached only in onResume, so the setText in onCreate,
     * which runs earlier, does not count as an edit.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTitleChanged = true;
        }
    };

    public static void start(BaseActivity activity, ResolveInfo resolveInfo){
        Intent intent = new Intent(activity, EditIconTranslucentActivity.class);
        // The ResolveInfo travels under the key "info", which onCreate reads back.
        intent.putExtra("info", resolveInfo);
        activity.startActivityForResult(intent, 12);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_icon;
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this block is skipped, and the @State fields are taken from the saved
        // bundle instead.
        if (savedInstanceState == null){
            mResolveInfo = getIntent().getExtras().getParcelable("info");

            mTitle.setText(AppsCache.getInstance(mApp).getLabel(getPackageManager(), mResolveInfo));
            IconLoader.loadIcon(this, new Handler(), mResolveInfo, getPackageManager(), new IconLoader.IconListener() {
                @Override
                public void onIconLoaded() {
                    // The loader only signals completion; the drawable itself is read from
                    // IconCache.
                    Drawable drawable = IconCache.getInstance(EditIconTranslucentActivity.this).getIcon(mResolveInfo);
                    mIcon.setImageDrawable(drawable);
                }

                @Override
                public void onIconFailed() {

                }
            });

            // A short-lived Realm, opened and closed within onCreate just to read the stored
            // choice.
            Realm realm = Realm.getDefaultInstance();
            CustomIcon customIcon = realm.where(CustomIcon.class)
                    .equalTo("packageName", mResolveInfo.activityInfo.packageName)
                    .equalTo("activityName", mResolveInfo.activityInfo.name)
                    .findFirst();
            // Without a stored record, both selections stay null.
            if (customIcon != null){
                mSelectedDrawable = customIcon.getShortLabel();
                mSelectedIconPack = customIcon.getLabel();
            }
            realm.close();

            findViewById(R.id.edit_icon_content).requestFocus();
        }
    }

    @OnClick(R.id.btn_done)
    public void onDone(){
        final Realm realm = Realm.getDefaultInstance();
        // The transaction runs on a background thread with its own Realm; the outer instance stays
        // open until onSuccess closes it.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ActivityInfo info = mResolveInfo.activityInfo;
                CustomIcon customIcon = realm.where(CustomIcon.class)
                        .equalTo("packageName", info.packageName)
                        .equalTo("activityName", info.name)
                        .findFirst();
                // The previous record, if any, is deleted, and a new one is built from the current
                // selections.
                if (customIcon != null){
                    customIcon.deleteFromRealm();
                }

                customIcon = new CustomIcon(info.packageName, info.name, mSelectedIconPack, mSelectedDrawable);
                // The title is kept only when the user edited it; otherwise setIconPath is not
                // called.
                if (mTitleChanged) {
                    customIcon.setIconPath(mTitle.getText().toString());
                }
                realm.copyToRealmOrUpdate(customIcon);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                // The caches are cleared and refreshed only after the commit succeeds, so they
                // reload the new record.
                IconCache.getInstance(mApp).clear();
                AppsCache.getInstance(mApp).refresh();
                finish();
            }
        });

    }

    @OnClick(R.id.icon_view)
    public void onIconClick(){
        IconPackSelector.show(this, true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }, new IconPackListener() {
            @Override
            public void onPackPicked(IconPack iconPack) {
                // The pack's package name is kept because onIconResult resolves the returned
                // drawable in that package's resources.
                mSelectedIconPack = iconPack.getPackageName();
                ChangeIconActivity.start(EditIconTranslucentActivity.this, mSelectedIconPack);
            }
        });
    }

    @OnActivityResult(12)
    public void onIconResult(int resultCode, Intent data) {
        // Results other than RESULT_OK leave the selection unchanged.
        switch (resultCode){
            case Activity.RESULT_OK:
                // The "id" extra names a drawable inside the selected pack, which DrawableHelper
                // turns into a resource id.
                mSelectedDrawable = data.getStringExtra("id");
                try {
                    Resources res = getPackageManager().getResourcesForApplication(mSelectedIconPack);
                    int resourceId = DrawableHelper.getDrawableId(res, mSelectedDrawable, mSelectedIconPack);
                    Drawable drawable = res.getDrawable(resourceId, getTheme());
                    mIcon.setImageDrawable(drawable);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Paired with the attach in onResume, so a paused screen stops flagging title edits.
        mTitle.removeTextChangedListener(titleWatcher);
        KeyboardHelper.hideKeyboard(mTitle);
        super.onPause();
    }

    @OnClick(R.id.btn_reset)
    public void onReset(){
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Reset removes the stored choice, if any, for this package and activity.
                CustomIcon customIcon = realm.where(CustomIcon.class)
                        .equalTo("packageName", mResolveInfo.activityInfo.packageName)
                        .equalTo("activityName", mResolveInfo.activityInfo.name)
                        .findFirst();
                if (customIcon != null){
                    customIcon.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                IconCache.getInstance(mApp).clear();
                AppsCache.getInstance(mApp).refresh();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitle.addTextChangedListener(titleWatcher);
    }
}
