/*
 * Shows one settings row: it inflates a layout with an icon, title, subtitle and pro badge and
 * fills them from the view's XML attributes. It then builds a single control picked by controlType
 * and adds it to the row's container. A SettingListener owns the stored value: onUpdate reads it
 * into the control, toggles report back through onSetSetting, and taps on image or text rows go to
 * onRequestChange. For image and text controls a Converter turns the stored value into a drawable
 * resource or a string. For those controls setConverter has to run before setListener, because
 * setListener calls onUpdate at once and onUpdate calls the converter.
 */
package com.quanobex.dailydo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.util.RobotoTypefaceUtils;
import com.devspark.robototextview.widget.RobotoTextView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.ColorUtils;

public class SettingView<V extends View> extends LinearLayout{

  /**
   * Maps the listener's stored value to what the control shows; onUpdate casts the result to
   * Integer, a drawable resource id, for image controls and to String for text labels.
   */
  public interface Converter<T, S>{
    S onConvert(T input);
  }

  /**
   * getCurrentSetting must return a Boolean for switch and checkbox controls, because onUpdate casts
   * it straight to boolean.
   */
  public interface SettingListener<T>{
    void onSetSetting(T value);
    /**
     * Called on a tap for image and text rows; onUpdate follows straight away, so a value the
     * listener stores synchronously appears at once.
     */
    void onRequestChange();
    T getCurrentSetting();
  }

  @BindView(R.id.setting_container)
  LinearLayout mContainer;

  @BindView(R.id.setting_icon)
  AppCompatImageView mIcon;

  @BindView(R.id.setting_title)
  TextView mTitle;

  @BindView(R.id.setting_subtitle)
  TextView mSubtitle;

  @BindView(R.id.setting_pro)
  TextView mProFeature;

  /**
   * Created once by createControl; its class follows controlType, and onUpdate and getView cast it
   * to match.
   */
  private View control;
  private String title;
  private int controlType;
  private final boolean proFeature;
  private int titleStyle;
  private Drawable icon;
  private SettingListener listener;
  private String subtitle;
  private Converter converter;
  /**
   * False while onUpdate writes the stored value into the control, so that sync is not
   * reported back as a user change.
   */
  private boolean listenerEnabled;

  public SettingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout();

    final TypedArray arr =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingView, 0, 0);

    try {
      titleStyle = arr.getInteger(R.styleable.SettingView_settingTitleStyle, 0);
      controlType = arr.getInteger(R.styleable.SettingView_settingControlType, 0);
      title = arr.getString(R.styleable.SettingView_settingTitle);
      proFeature = arr.getBoolean(3, false);
      if (arr.hasValue(R.styleable.SettingView_settingIcon)) {
        icon = arr.getDrawable(R.styleable.SettingView_settingIcon);
      }

      if (arr.hasValue(R.styleable.SettingView_settingSubtitle)) {
        subtitle = arr.getString(R.styleable.SettingView_settingSubtitle);
      }
    } finally {
      // Recycled in finally so the TypedArray is released even if a read throws.
      arr.recycle();
    }

    mTitle.setText(title);

    // Without a subtitle attribute the line is GONE, so the row takes no space for it.
    if(subtitle == null){
      mSubtitle.setVisibility(GONE);
    }else {
      mSubtitle.setText(subtitle);
    }
    mIcon.setImageDrawable(icon);

    if(proFeature){
      // The badge hides only for pro users outside edit mode, so layout previews always show it on
      // pro rows.
      if(LauncherSettings.Pro.isProUser() && !isInEditMode()){
        mProFeature.setVisibility(GONE);
      }else {
        mProFeature.setVisibility(VISIBLE);
      }
    }else {
      mProFeature.setVisibility(GONE);
    }

    createControl();

  }

  private void createControl(){

    // controlType: 0 switch, 1 checkbox, 3 image, anything else a text label
    switch(controlType){
      case 0:
        control = new SwitchCompat(getContext());
        ((SwitchCompat)control).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // No callback fires before setListener has run, because listenerEnabled starts false
            // and only onUpdate sets it true.
            if(listenerEnabled && listener != null){
              listener.onSetSetting(isChecked);
            }
          }
        });
        break;
      case 1:
        control = new AppCompatCheckBox(getContext());
        ((AppCompatCheckBox)control).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(listenerEnabled && listener != null){
              listener.onSetSetting(isChecked);
            }
          }
        });
        break;
      case 3:
        control = new ImageView(getContext());
        break;
      default:
        // Text label in the accent colour; with setAllCaps a converter output of "weekly" shows as
        // WEEKLY.
        RobotoTextView t = new RobotoTextView(getContext());
        t.setAllCaps(true);
        t.setTextColor(ColorUtils.getColor(getContext(), R.color.colorAccent));
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        if(!isInEditMode()){
          RobotoTypefaceUtils.setUp(t, RobotoTypefaceManager.obtainTypeface(getContext(), 6));
        }

        control = t;
        break;
    }

    mContainer.addView(control);

    // Child 0 is the root inflated from view_setting, so taps anywhere on the row reach this
    // handler, not only taps on the control.
    getChildAt(0).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {

        switch(controlType){
          case 0:
          case 1:
            CompoundButton btn = (CompoundButton)control;
            // Toggling fires onCheckedChanged and reports the new value. onUpdate then
            // re-reads the stored value, so a listener that rejects the change reverts the
            // control.
            btn.setChecked(!btn.isChecked());
            onUpdate();
            break;
          default:
            // Image and text rows hold no state of their own; the listener decides the new value.
            listener.onRequestChange();
            onUpdate();
            break;
        }

      }
    });
  }

  private void inflateLayout() {
    inflate(getContext(), R.layout.view_setting, this);
    ButterKnife.bind(this);
  }

  /**
   * Pushes the stored value into the control: a Boolean goes straight into a switch or checkbox,
   * any other value passes through the converter. Example: a text row whose listener returns 2 and
   * whose converter maps 2 to "weekly" shows WEEKLY.
   */
  public void onUpdate() {

    // Suppress listener callbacks while the control is synced with the stored value
    listenerEnabled = false;

    switch(controlType) {
      case 0:
      case 1:
        ((CompoundButton)control).setChecked((boolean) listener.getCurrentSetting());
        break;
      case 3:
        ((ImageView) control).setImageResource((Integer) converter.onConvert(listener.getCurrentSetting()));
        break;
      default:
        ((TextView)control).setText((String) converter.onConvert(listener.getCurrentSetting()));
        break;
    }
    listenerEnabled = true;
  }

  /**
   * Unchecked cast: V has to match the class createControl made for the controlType, such as
   * SwitchCompat for 0, or the caller gets a ClassCastException where it uses the result.
   */
  public V getView(){
    return (V) control;
  }

  public void setConverter(Converter converter){
    this.converter = converter;
  }

  /**
   * Refreshes the control straight away, so the listener must already return a valid current
   * value.
   */
  public void setListener(SettingListener listener){
    this.listener = listener;
    onUpdate();
  }
}
