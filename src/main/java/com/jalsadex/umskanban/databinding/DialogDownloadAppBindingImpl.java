/*
 * Wraps an inflated download dialog in a binding. mapBindings gathers five views, found by
 * snake-case ids, into slots 1 to 5 behind the root. The private constructor maps them onto the
 * camel-case base fields in alphabetical order. It then tags the root and requests one rebind that
 * only resets the dirty flag.
 */
package com.jalsadex.umskanban.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.R;

/**
 * Has no variables: the views are found by id (see NoVariableBinding).
 */
public class DialogDownloadAppBindingImpl extends DialogDownloadAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The snake-case ids map to the camel-case fields; for example, pb_update fills pbUpdate.
        // Slot 0 stays with the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pb_update, 1);
        sViewsWithIds.put(R.id.tv_progress, 2);
        sViewsWithIds.put(R.id.ll_install, 3);
        sViewsWithIds.put(R.id.tv_install_now, 4);
        sViewsWithIds.put(R.id.tv_cancel_install, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDownloadAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogDownloadAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is llInstall, pbUpdate, tvCancelInstall, tvInstallNow, tvProgress, so the
        // slots read 3, 1, 5, 4, 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty; the rebind only clears the flag, since no views depend on
        // variables.
        invalidateAll();
    }
}
