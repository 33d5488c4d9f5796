/*
 * Builds the agenda settings page, where each row is a SettingView whose listener reads the
 * current value from LauncherSettings and writes changes back. onResume wires every listener after
 * the base class has created the permission provider, which initContacts needs in order to show or
 * hide the contacts-permission prompt. Most toggles are applied only when Pro is enabled;
 * otherwise they route to the purchase flow through the base class and name the feature. The
 * opacity row opens a seek-bar dialog instead of toggling. The peek-height button hands control
 * back to the calling activity through a result code.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gregacucnik.EditableSeekBar;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.constants.RequestCodes;
import com.quanobex.dailydo.constants.ResultCodes;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.views.SettingView;

public class AgendaSettingsFragment extends BaseSettingsFragment {
    @BindView(R.id.setting_seperate_ongoing) SettingView<SwitchCompat> mSeperateOngoing;
    @BindView(R.id.setting_contacts) SettingView<SwitchCompat> mShowContacts;
    @BindView(R.id.permission_contacts) TextView mContactsPermission;
    @BindView(R.id.setting_unset_alarm) SettingView<SwitchCompat> mUnsetAlarm;
    @BindView(R.id.setting_agenda_opacity) SettingView<TextView> mAgendaOpacity;
    @BindView(R.id.setting_undated_todos) SettingView<SwitchCompat> mUndatedTodos;
    @BindView(R.id.setting_flairs) SettingView<SwitchCompat> mFlairs;

    /**
     * Counts taps on the contacts-permission prompt for the life of this fragment instance and is
     * never reset.
     */
    private int mPermissionClicked;

    public AgendaSettingsFragment() {

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.settings_agenda);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_agenda;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The separate-ongoing toggle is the only row here that is written without a Pro check.
        mSeperateOngoing.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull @Override public Boolean getCurrentSetting() {
                return LauncherSettings.Agenda.isSeperateOngoing();
            }

            @Override public void onSetSetting(@NonNull Boolean setting) {
                LauncherSettings.Agenda.setOngoing(setting);
            }

            @Override public void onRequestChange() {

            }
        });

        // These run after super.onResume, so mPermissionProvider is already set when initContacts
        // reads it.
        initContacts();
        initUnsetAlarm();
        initAgendaOpacity();
        initUndatedTodos();
        initFlairs();

    }

    @OnClick(R.id.permission_contacts)
    public void onRequestContactsPermission()
    {
        // The first tap only asks for the permission. From the second tap on it also opens the
        // app's system details page, because Android can stop showing the request dialog once the
        // user has denied it.
        mPermissionClicked ++;
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.READ_CONTACTS}, RequestCodes.REQ_CONTACT_PERM);
        if (mPermissionClicked >= 2)
        {
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }


    private void initContacts() {
        // The prompt is hidden when contacts access is granted and shown otherwise, and this is
        // re-checked on each resume.
        mContactsPermission.setVisibility(mPermissionProvider.isContactsGranted() ? View.GONE : View.VISIBLE);

        mShowContacts.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull @Override public Boolean getCurrentSetting() {
                return LauncherSettings.Agenda.showContacts();
            }

            @Override public void onSetSetting(@NonNull Boolean setting) {
                if (LauncherSettings.Pro.isProEnabled()) {
                    LauncherSettings.Agenda.toggleShowContacts();
                } else {
                    // Without Pro, the purchase flow starts with analytics reporting on and the
                    // feature name attached.
                    onPurchasePro(true, "favorite contacts");
                }
            }

            @Override public void onRequestChange() {
                // no-op
            }
        });
    }

    //region Opacity
    private void initAgendaOpacity() {
        mAgendaOpacity.setConverter(new SettingView.Converter<Float, String>() {
            @Override public String onConvert(Float setting) {
                // The stored alpha is a fraction and the row shows whole percent, so 0.5 becomes
                // 50 and is displayed as "50%".
                int converted = (int)(setting*100);

                return String.format("%s%%", String.valueOf(converted));
            }
        });

        mAgendaOpacity.setListener(new SettingView.SettingListener<Float>() {

            @NonNull @Override public Float getCurrentSetting() {
                return LauncherSettings.Wallpaper.getBaseAlpha();
            }


            @Override public void onSetSetting(@NonNull Float setting) {

            }

            @Override public void onRequestChange() {

                if (LauncherSettings.Pro.isProEnabled()) {

                    // The layout is inflated with no parent because the dialog supplies the
                    // container through setView.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_opacity_selector, null);
                    final EditableSeekBar seekBar = (EditableSeekBar) view.findViewById(R.id.seekbar);

                    // The dialog works in whole percent. The seek bar starts at the stored alpha
                    // times 100, and on OK its value is divided by 100 again, so 40 is saved as
                    // 0.4.
                    int intVal = (int) (getCurrentSetting() * 100);
                    seekBar.setValue(intVal);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(R.string.agenda_card_opacity);

                    builder.setView(view);

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Casting to float before the division keeps the fraction; integer
                            // division would give 0 for every value below 100.
                            float realValue = ((float) seekBar.getValue() / 100);
                            LauncherSettings.Wallpaper.setAgendaAlpha(realValue);
                            // onUpdate refreshes the row text from the newly stored value through
                            // the converter above.
                            mAgendaOpacity.onUpdate();
                        }
                    });

                    builder.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    });

                    builder.show();

                } else {

                    // Without Pro the dialog is never built, and the purchase flow opens instead.
                    onPurchasePro(true, "agenda opacity");
                }
            }
        });
    }
    //endregion

    //region Unset alarms
    public void initUnsetAlarm() {
        mUnsetAlarm.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull @Override public Boolean getCurrentSetting() {
                return LauncherSettings.Alarm.showAlarmNotSet();
            }

            @Override public void onSetSetting(@NonNull Boolean setting) {
                if (LauncherSettings.Pro.isProEnabled()) {
                    // The toggle's new value is stored only when Pro is enabled; otherwise the
                    // stored value stays as it was.
                    LauncherSettings.Alarm.setShowAlarmNotSet(setting);
                } else {
                    onPurchasePro(true, "unset alarms");
                }
            }

            @Override public void onRequestChange() {
                // no-op
            }
        });
    }
    //endregion

    // region Todoist Settings
    public void initUndatedTodos() {
        mUndatedTodos.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull @Override public Boolean getCurrentSetting() {
                return LauncherSettings.Alarm.showUndatedTodos();
            }

            @Override public void onSetSetting(@NonNull Boolean setting) {
                if (LauncherSettings.Pro.isProEnabled()) {
                    LauncherSettings.Alarm.setShowUndatedTodos(setting);
                } else {
                    onPurchasePro(true, "undated todos");
                }
            }

            @Override public void onRequestChange() {
                // no-op
            }
        });
    }
    // endregion

    //region Flairs
    public void initFlairs() {
        mFlairs.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull @Override public Boolean getCurrentSetting() {
                return LauncherSettings.Flairs.isFlairsEnabled();
            }

            @Override public void onSetSetting(@NonNull Boolean setting) {
                if (LauncherSettings.Pro.isProEnabled()) {
                    LauncherSettings.Flairs.setFlairsEnabled(setting);
                } else {
                    onPurchasePro(true, "flairs");
                }
            }

            @Override public void onRequestChange() {
                // no-op
            }
        });
    }
    //endregion

    @OnClick(R.id.button_peek_height)
    public void onChangePeekHeight()
    {
        // Sets PEEK_HEIGHT as the activity result and then closes the settings activity, so
        // whatever started it receives that code.
        getBaseActivity().setResult(ResultCodes.PEEK_HEIGHT);
        getBaseActivity().finish();
    }
}
