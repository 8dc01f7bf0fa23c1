package com.jalsadex.umskanban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.R;

/**
 * Base type for the main URL row layout. It exposes the URL and time fields and the delete view by
 * id, and a concrete subclass fills them in.
 */
public abstract class ItemMainUrlModifyBinding extends NoVariableBinding {

  @NonNull
  public final EditText etTime;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView vDelete;

  protected ItemMainUrlModifyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull EditText etTime, @NonNull EditText etUrl,
      @NonNull ImageView vDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTime = etTime;
    this.etUrl = etUrl;
    this.vDelete = vDelete;
  }

  @NonNull
  public static ItemMainUrlModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemMainUrlModifyBinding>inflateInternal(inflater, R.layout.item_main_url_modify, null, false, DataBindingUtil.getDefaultComponent());
  }
}
