package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the crash screen layout. It exposes the restart, close and details buttons by id,
 * and a concrete subclass fills them in.
 */
public abstract class ActivityCrashBinding extends NoVariableBinding {

  @NonNull
  public final Button btnCloseCrashErrorActivity;

  @NonNull
  public final Button btnCrashErrorActivityMoreInfo;

  @NonNull
  public final Button btnRestartCrashErrorActivity;

  protected ActivityCrashBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnCloseCrashErrorActivity,
      @NonNull Button btnCrashErrorActivityMoreInfo, @NonNull Button btnRestartCrashErrorActivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseCrashErrorActivity = btnCloseCrashErrorActivity;
    this.btnCrashErrorActivityMoreInfo = btnCrashErrorActivityMoreInfo;
    this.btnRestartCrashErrorActivity = btnRestartCrashErrorActivity;
  }
}
