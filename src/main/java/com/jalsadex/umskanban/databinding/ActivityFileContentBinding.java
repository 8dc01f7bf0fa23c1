package com.jalsadex.umskanban.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Base type for the file content layout. It exposes the line list by id, and a concrete subclass
 * fills them in.
 */
public abstract class ActivityFileContentBinding extends NoVariableBinding {

  @NonNull
  public final RecyclerView rvContentList;

  protected ActivityFileContentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView rvContentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContentList = rvContentList;
  }
}
