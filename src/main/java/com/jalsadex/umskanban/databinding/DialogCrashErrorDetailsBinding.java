package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the crash details dialog layout. It exposes the details text and the two buttons
 * by id, and a concrete subclass fills them in.
 */
public abstract class DialogCrashErrorDetailsBinding extends NoVariableBinding {

  @NonNull
  public final Button btn2Post;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvErrorDetails;

  protected DialogCrashErrorDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btn2Post, @NonNull Button btnClose,
      @NonNull TextView tvErrorDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn2Post = btn2Post;
    this.btnClose = btnClose;
    this.tvErrorDetails = tvErrorDetails;
  }
}
