/*
 * Wraps an inflated file content screen in a binding. mapBindings gathers the root and the line
 * list into a two-slot array. The constructor stores the list in the base field, attaches the
 * binding to the root and leaves one pending rebind that only resets the dirty flag.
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
public class ActivityFileContentBindingImpl extends ActivityFileContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root layout always holds slot 0, so the list's id gets slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvContentList, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFileContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the root in slot 0 and the list in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityFileContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast fails with a ClassCastException if the view with that id is not a RecyclerView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // hasPendingBindings reads true from here until executeBindings clears the flag.
        invalidateAll();
    }
}
