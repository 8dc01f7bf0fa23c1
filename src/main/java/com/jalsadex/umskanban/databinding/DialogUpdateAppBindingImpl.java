/*
 * Wraps an inflated update dialog in a binding. mapBindings places the version name, the update
 * info and the two buttons in slots 1 to 4 after the root. The private constructor passes them to
 * DialogUpdateAppBinding in its own field order. It then attaches the binding to the root and
 * leaves one pending rebind that only clears the flag.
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
public class DialogUpdateAppBindingImpl extends DialogUpdateAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: version name 1, update info 2, cancel 3, update now 4. The root takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvNewVersionName, 1);
        sViewsWithIds.put(R.id.tvUpdateInfo, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnUpdateNow, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogUpdateAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root plus four ids, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogUpdateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is btnCancel, btnUpdateNow, tvNewVersionName, tvUpdateInfo, so the slots read
        // 3, 4, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty; executeBindings only resets the flag.
        invalidateAll();
    }
}
