package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the download dialog layout. It exposes the progress views and the install row by
 * id, and a concrete subclass fills them in.
 */
public abstract class DialogDownloadAppBinding extends NoVariableBinding {

  @NonNull
  public final LinearLayout llInstall;

  @NonNull
  public final ProgressBar pbUpdate;

  @NonNull
  public final TextView tvCancelInstall;

  @NonNull
  public final TextView tvInstallNow;

  @NonNull
  public final TextView tvProgress;

  protected DialogDownloadAppBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout llInstall, @NonNull ProgressBar pbUpdate,
      @NonNull TextView tvCancelInstall, @NonNull TextView tvInstallNow,
      @NonNull TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llInstall = llInstall;
    this.pbUpdate = pbUpdate;
    this.tvCancelInstall = tvCancelInstall;
    this.tvInstallNow = tvInstallNow;
    this.tvProgress = tvProgress;
  }
}
