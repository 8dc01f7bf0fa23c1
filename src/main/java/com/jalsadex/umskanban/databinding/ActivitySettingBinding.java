/*
 * Declares the settings screen binding. Its view fields are filled once in the constructor, and
 * three variables (vm, appVm and click) are held in protected fields. A subclass must supply the
 * three setters. The getters only read the fields, so each returns null until its setter has
 * stored a value. Unlike the other layouts here, it extends ViewDataBinding directly, because this
 * layout has variables to bind.
 */
package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.activity.SettingActivity;
import com.jalsadex.umskanban.vm.AppShareViewModel;
import com.jalsadex.umskanban.vm.SettingsActViewModel;

/**
 * Base type for the settings layout. It exposes the views by id and the vm, appVm and click
 * variables, and a concrete subclass fills them in.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

  /**
   * Each view field below is final and is set exactly once by the constructor. A subclass must
   * pass in the views from the inflated layout.
   */
  @NonNull
  public final Button btnFlyTTsTest;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final Button btnModifyApiUrl;

  @NonNull
  public final Button btnModifySystemTime;

  @NonNull
  public final CheckBox cbAutoSyncSystemTime;

  @NonNull
  public final CheckBox cbHardware;

  @NonNull
  public final CheckBox cbKeepScreenLightOn;

  @NonNull
  public final CheckBox cbShowCountDown;

  @NonNull
  public final CheckBox cbShowQrCode;

  @NonNull
  public final ConstraintLayout layoutApiSettings;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tvApiUrl;

  @NonNull
  public final TextView tvApiUrlTip;

  @NonNull
  public final TextView tvIPAddress;

  @NonNull
  public final TextView tvMacAddr;

  @NonNull
  public final TextView tvMainUrls;

  @NonNull
  public final TextView tvMainUrlsTip;

  @NonNull
  public final TextClock tvSystemTime;

  @NonNull
  public final TextView tvSystemTimeTip;

  @Bindable
  protected SettingsActViewModel mVm;

  /**
   * Holds the shared view model. It stays null until setAppVm stores one.
   */
  @Bindable
  protected AppShareViewModel mAppVm;

  /**
   * Holds the click handler. It stays null until setClick runs, so any binding code that reads it
   * must allow for null.
   */
  @Bindable
  protected SettingActivity.ClickProxy mClick;

  /**
   * Takes the views in alphabetical field order. A subclass must match this order or the fields
   * will point at the wrong views.
   */
  protected ActivitySettingBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnFlyTTsTest, @NonNull Button btnModify,
      @NonNull Button btnModifyApiUrl, @NonNull Button btnModifySystemTime,
      @NonNull CheckBox cbAutoSyncSystemTime, @NonNull CheckBox cbHardware,
      @NonNull CheckBox cbKeepScreenLightOn, @NonNull CheckBox cbShowCountDown,
      @NonNull CheckBox cbShowQrCode, @NonNull ConstraintLayout layoutApiSettings,
      @NonNull TextView titleBar, @NonNull TextView tvApiUrl, @NonNull TextView tvApiUrlTip,
      @NonNull TextView tvIPAddress, @NonNull TextView tvMacAddr, @NonNull TextView tvMainUrls,
      @NonNull TextView tvMainUrlsTip, @NonNull TextClock tvSystemTime,
      @NonNull TextView tvSystemTimeTip) {
    // _localFieldCount is the number of observable fields the subclass tracks; ViewDataBinding
    // sizes its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFlyTTsTest = btnFlyTTsTest;
    this.btnModify = btnModify;
    this.btnModifyApiUrl = btnModifyApiUrl;
    this.btnModifySystemTime = btnModifySystemTime;
    this.cbAutoSyncSystemTime = cbAutoSyncSystemTime;
    this.cbHardware = cbHardware;
    this.cbKeepScreenLightOn = cbKeepScreenLightOn;
    this.cbShowCountDown = cbShowCountDown;
    this.cbShowQrCode = cbShowQrCode;
    this.layoutApiSettings = layoutApiSettings;
    this.titleBar = titleBar;
    this.tvApiUrl = tvApiUrl;
    this.tvApiUrlTip = tvApiUrlTip;
    this.tvIPAddress = tvIPAddress;
    this.tvMacAddr = tvMacAddr;
    this.tvMainUrls = tvMainUrls;
    this.tvMainUrlsTip = tvMainUrlsTip;
    this.tvSystemTime = tvSystemTime;
    this.tvSystemTimeTip = tvSystemTimeTip;
  }

  /**
   * An implementation is expected to store the value in mVm before getVm can return it.
   */
  public abstract void setVm(@Nullable SettingsActViewModel vm);

  /**
   * Returns whatever the last setVm stored, or null if setVm has not run.
   */
  @Nullable
  public SettingsActViewModel getVm() {
    return mVm;
  }

  public abstract void setAppVm(@Nullable AppShareViewModel appVm);

  @Nullable
  public AppShareViewModel getAppVm() {
    return mAppVm;
  }

  /**
   * As with the other two setters, getClick reads back only what this stores in mClick.
   */
  public abstract void setClick(@Nullable SettingActivity.ClickProxy click);

  @Nullable
  public SettingActivity.ClickProxy getClick() {
    return mClick;
  }
}
