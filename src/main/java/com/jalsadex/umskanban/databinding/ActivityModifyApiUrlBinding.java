package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the API URL editing layout. It exposes the URL field and the two buttons by id,
 * and a concrete subclass fills them in.
 */
public abstract class ActivityModifyApiUrlBinding extends NoVariableBinding {

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etApiUrl;

  protected ActivityModifyApiUrlBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull EditText etApiUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etApiUrl = etApiUrl;
  }
}
