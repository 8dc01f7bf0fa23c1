package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the common dialog layout. It exposes the title, the message and the three buttons
 * by id, and a concrete subclass fills them in.
 */
public abstract class DialogExitAppBinding extends NoVariableBinding {

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnOptions;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  protected DialogExitAppBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnNegative, @NonNull Button btnOptions,
      @NonNull Button btnPositive, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnOptions = btnOptions;
    this.btnPositive = btnPositive;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }
}
