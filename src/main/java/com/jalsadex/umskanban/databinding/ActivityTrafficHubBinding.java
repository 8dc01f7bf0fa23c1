/*
 * Declares the typed binding for the activity_traffic_hub layout: four final view fields, the
 * appVm variable, and static factories that either inflate that layout or attach to a view that is
 * already inflated. Every factory goes through ViewDataBinding with the default binding component,
 * so the object returned is the concrete binding the library maps to that layout, and that
 * subclass supplies setAppVm.
 */
package com.jalsadex.umskanban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.R;
import com.jalsadex.umskanban.vm.AppShareViewModel;
import com.jalsadex.umskanban.widget.CountDownView;

public abstract class ActivityTrafficHubBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CountDownView trafficCountDown;

  @NonNull
  public final TextView tvLogCard;

  @Bindable
  protected AppShareViewModel mAppVm;

  /**
   * _localFieldCount tells the base class how many observables this binding tracks by numeric id;
   * ActivityTrafficHubBindingImpl passes 5.
   */
  protected ActivityTrafficHubBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout flFragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull CountDownView trafficCountDown,
      @NonNull TextView tvLogCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragmentContainer = flFragmentContainer;
    this.progressBar = progressBar;
    this.trafficCountDown = trafficCountDown;
    this.tvLogCard = tvLogCard;
  }

  /**
   * getAppVm below returns mAppVm, so an implementation stores the model there before scheduling a
   * rebind.
   */
  public abstract void setAppVm(@Nullable AppShareViewModel appVm);

  @Nullable
  public AppShareViewModel getAppVm() {
    return mAppVm;
  }

  @NonNull
  public static ActivityTrafficHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters, and the caller adds
    // the returned root view itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrafficHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrafficHubBinding>inflateInternal(inflater, R.layout.activity_traffic_hub, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityTrafficHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrafficHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTrafficHubBinding>inflateInternal(inflater, R.layout.activity_traffic_hub, null, false, component);
  }

  @NonNull
  public static ActivityTrafficHubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrafficHubBinding bind(@NonNull View view, @Nullable Object component) {
    // For a layout already inflated elsewhere, such as by setContentView; the view passed is
    // expected to be the root of activity_traffic_hub.
    return (ActivityTrafficHubBinding) ViewDataBinding.bind(component, view, R.layout.activity_traffic_hub);
  }
}
