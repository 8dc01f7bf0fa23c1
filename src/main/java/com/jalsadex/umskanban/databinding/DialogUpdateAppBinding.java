package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the update dialog layout. It exposes the version texts and the two buttons by id,
 * and a concrete subclass fills them in.
 */
public abstract class DialogUpdateAppBinding extends NoVariableBinding {

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdateNow;

  @NonNull
  public final TextView tvNewVersionName;

  @NonNull
  public final TextView tvUpdateInfo;

  protected DialogUpdateAppBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnCancel, @NonNull Button btnUpdateNow,
      @NonNull TextView tvNewVersionName, @NonNull TextView tvUpdateInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnUpdateNow = btnUpdateNow;
    this.tvNewVersionName = tvNewVersionName;
    this.tvUpdateInfo = tvUpdateInfo;
  }
}
