package com.jalsadex.umskanban.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Base type for the main URL list layout. It exposes the row container, its scroll view and the
 * buttons by id, and a concrete subclass fills them in.
 */
public abstract class ActivityModifyMainUrlsBinding extends NoVariableBinding {

  @NonNull
  public final Button btnAddMainUrl;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llUrlContent;

  @NonNull
  public final ScrollView scrollView;

  protected ActivityModifyMainUrlsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnAddMainUrl, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout llUrlContent,
      @NonNull ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddMainUrl = btnAddMainUrl;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llUrlContent = llUrlContent;
    this.scrollView = scrollView;
  }
}
