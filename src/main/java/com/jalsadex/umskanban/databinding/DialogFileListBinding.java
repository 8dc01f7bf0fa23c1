package com.jalsadex.umskanban.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Base type for the file list dialog layout. It exposes the file list by id, and a concrete
 * subclass fills them in.
 */
public abstract class DialogFileListBinding extends NoVariableBinding {

  @NonNull
  public final RecyclerView rvFileList;

  protected DialogFileListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView rvFileList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFileList = rvFileList;
  }
}
