/*
 * Wraps an inflated main URL list screen in a binding. mapBindings collects the scroll view, the
 * row container and three buttons into slots 1 to 5 behind the root. The private constructor
 * passes them to ActivityModifyMainUrlsBinding in alphabetical field order, which differs from
 * slot order. It then attaches the binding to the root and requests one rebind that only clears
 * the dirty flag.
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
public class ActivityModifyMainUrlsBindingImpl extends ActivityModifyMainUrlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here decide the indexes the private constructor reads. Slot 0 is the
        // root, so the ids use 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.llUrlContent, 2);
        sViewsWithIds.put(R.id.btnAddMainUrl, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityModifyMainUrlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root plus five ids; a smaller size would leave the highest slot
        // without room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityModifyMainUrlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced against the ids, the slots read 3 (add), 4 (cancel), 5 (confirm), 2 (row
        // container), 1 (scroll view).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; executeBindings only resets the flag.
        invalidateAll();
    }
}
