/*
 * Keeps the traffic hub screen in step with five StateFlows of an AppShareViewModel: log-card
 * text, QR-code flag and string, count-down flag and web loading progress. Each flow is registered
 * under its own local id, so an emission lands in onFieldChange and sets one dirty bit, while
 * setAppVm sets 0x20 and invalidateAll sets 0x40. executeBindings then reads only the flows whose
 * own bit, the model bit or the full bit is set, and it writes the progress bar, the CountDownView
 * and the log card TextView. Bits from 0x80 up record branch outcomes, so a second operand of an
 * OR is read only when it is needed.
 */
package com.jalsadex.umskanban.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.BR;
import com.jalsadex.umskanban.R;

public class ActivityTrafficHubBindingImpl extends ActivityTrafficHubBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // flFragmentContainer has no binding expression, so it is found by id into slot 4 rather
        // than by tag, and the constructor does not clear its tag.
        sViewsWithIds.put(R.id.flFragmentContainer, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // one bit per observed field and variable, the higher bits record branch choices
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills five slots: 0 to 3 from tagged views and 4 from sViewsWithIds.
     */
    public ActivityTrafficHubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTrafficHubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field ids, 0 to 4, one for each StateFlow registered in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (com.jalsadex.umskanban.widget.CountDownView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.trafficCountDown.setTag(null);
        this.tvLogCard.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass reads every flow even if setAppVm is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in every mask tested in executeBindings (0x61, 0x6a, 0x66, 0x70), so
                // this one bit refreshes all four view groups.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.appVm == variableId) {
            setAppVm((com.jalsadex.umskanban.vm.AppShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppVm(@Nullable com.jalsadex.umskanban.vm.AppShareViewModel AppVm) {
        // 0x20 is also in every group mask, because a new model means every flow must be looked up
        // again and re-registered.
        this.mAppVm = AppVm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.appVm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match those given to updateStateFlowRegistration: 0 log text, 1 QR flag, 2
        // count-down flag, 3 QR string, 4 progress. Each handler sets bit 1 << id, so 0 sets 0x1
        // and 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeAppVmLogCardText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAppVmQrCodeShowAble((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAppVmCountDownViewShowAble((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAppVmQrCodeStr((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAppVmWebLoadingProgress((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppVmLogCardText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> AppVmLogCardText, int fieldId) {
        // fieldId 0 means the flow emitted a new value; returning true has the base class schedule
        // a rebind, while any other fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppVmQrCodeShowAble(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> AppVmQrCodeShowAble, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppVmCountDownViewShowAble(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> AppVmCountDownViewShowAble, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppVmQrCodeStr(kotlinx.coroutines.flow.StateFlow<java.lang.String> AppVmQrCodeStr, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppVmWebLoadingProgress(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> AppVmWebLoadingProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the setters' lock, so emissions during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsadex.umskanban.vm.AppShareViewModel appVm = mAppVm;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> appVmLogCardText = null;
        java.lang.String appVmLogCardTextValue = null;
        boolean appVmLogCardTextValueIsEmpty = false;
        int appVmLogCardTextValueIsEmptyViewGONEViewVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> appVmQrCodeShowable = null;
        java.lang.Boolean appVmQrCodeShowableValue = null;
        boolean appVmQrCodeShowableSafeUnbox = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> appVmQrCodeStr = null;
        java.lang.String appVmQrCodeStrValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> appVmCountDownViewShowable = null;
        boolean appVmCountDownViewShowableSafeUnbox = false;
        boolean countDownShowable = false;
        int countDownShowableViewVISIBLEViewGONE = 0;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> appVmWebLoadingProgress = null;
        int appVmWebLoadingProgressSafeUnbox = 0;
        boolean appVmWebLoadingProgressInt0 = false;
        boolean appVmWebLoadingProgressInt100 = false;
        boolean progressFinished = false;
        int progressFinishedViewGONEViewVISIBLE = 0;

        // 0x7f covers the five flow bits plus the model and full-invalidation bits; the branch
        // bits are only added inside this method.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is log text emitted (0x1), model replaced (0x20) or full refresh (0x40).
            if ((dirtyFlags & 0x61L) != 0) {
                if (appVm != null) {
                    // read appVm.getLogCardText()
                    appVmLogCardText = appVm.getLogCardText();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, appVmLogCardText);


                if (appVmLogCardText != null) {
                    // read appVm.getLogCardText().getValue()
                    appVmLogCardTextValue = appVmLogCardText.getValue();
                }



                // A null text leaves the empty flag false, so the card stays VISIBLE with no text;
                // only an empty string hides it.
                if (appVmLogCardTextValue != null) {
                    // read appVm.getLogCardText().getValue().isEmpty()
                    appVmLogCardTextValueIsEmpty = appVmLogCardTextValue.isEmpty();
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(appVmLogCardTextValueIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read appVm.getLogCardText().getValue().isEmpty() ? View.GONE : View.VISIBLE
                appVmLogCardTextValueIsEmptyViewGONEViewVISIBLE = ((appVmLogCardTextValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The QR flag and QR string are read together because setCountdownViewQrCode takes
            // both; mask 0x6a covers a change in either flow.
            if ((dirtyFlags & 0x6aL) != 0) {

                if (appVm != null) {
                    // read appVm.getQrCodeShowAble()
                    appVmQrCodeShowable = appVm.getQrCodeShowAble();
                    // read appVm.getQrCodeStr()
                    appVmQrCodeStr = appVm.getQrCodeStr();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, appVmQrCodeShowable);
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, appVmQrCodeStr);


                if (appVmQrCodeShowable != null) {
                    // read appVm.getQrCodeShowAble().getValue()
                    appVmQrCodeShowableValue = appVmQrCodeShowable.getValue();
                }



                if (appVmQrCodeStr != null) {
                    // read appVm.getQrCodeStr().getValue()
                    appVmQrCodeStrValue = appVmQrCodeStr.getValue();
                }


                // read safeUnbox(appVm.getQrCodeShowAble().getValue())
                appVmQrCodeShowableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(appVmQrCodeShowableValue);
            }
            // 0x66 includes the QR-flag bit 0x2 because count-down visibility is
            // countDownViewShowAble OR qrCodeShowAble.
            if ((dirtyFlags & 0x66L) != 0) {

                java.lang.Boolean appVmCountDownViewShowableValue = null;
                if (appVm != null) {
                    // read appVm.getCountDownViewShowAble()
                    appVmCountDownViewShowable = appVm.getCountDownViewShowAble();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, appVmCountDownViewShowable);


                if (appVmCountDownViewShowable != null) {
                    // read appVm.getCountDownViewShowAble().getValue()
                    appVmCountDownViewShowableValue = appVmCountDownViewShowable.getValue();
                }


                // read safeUnbox(appVm.getCountDownViewShowAble().getValue())
                appVmCountDownViewShowableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(appVmCountDownViewShowableValue);
                // A false count-down flag sets 0x80 so the block below fetches the QR flag, which
                // the 0x6a block may have skipped. Example: only 0x4 set with value false gives
                // 0x84, the QR flag is read at 0x80, and it alone decides visibility.
                if((dirtyFlags & 0x66L) != 0) {
                    if(appVmCountDownViewShowableSafeUnbox) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // A null flow or value unboxes to 0, so it counts as not started.
            if ((dirtyFlags & 0x70L) != 0) {

                java.lang.Integer appVmWebLoadingProgressValue = null;
                if (appVm != null) {
                    // read appVm.getWebLoadingProgress()
                    appVmWebLoadingProgress = appVm.getWebLoadingProgress();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, appVmWebLoadingProgress);


                if (appVmWebLoadingProgress != null) {
                    // read appVm.getWebLoadingProgress().getValue()
                    appVmWebLoadingProgressValue = appVmWebLoadingProgress.getValue();
                }


                // read safeUnbox(appVm.getWebLoadingProgress().getValue())
                appVmWebLoadingProgressSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(appVmWebLoadingProgressValue);


                // read safeUnbox(appVm.getWebLoadingProgress().getValue()) == 0
                appVmWebLoadingProgressInt0 = (appVmWebLoadingProgressSafeUnbox == 0);
                // Bit 0x8000 marks progress other than 0, the only case in which the equals-100
                // check is needed.
                if((dirtyFlags & 0x70L) != 0) {
                    if(appVmWebLoadingProgressInt0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
        }
        // Example: progress 50 leaves Int0 false, so 0x8000 is set, Int100 is false,
        // progressFinished is false and the bar shows; progress 0 or 100 hides it.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read safeUnbox(appVm.getWebLoadingProgress().getValue()) == 100
            appVmWebLoadingProgressInt100 = (appVmWebLoadingProgressSafeUnbox == 100);
        }
        // Reached only when the count-down flag is false, to supply the QR flag as the second
        // operand of the visibility OR.
        if ((dirtyFlags & 0x80L) != 0) {

                if (appVm != null) {
                    // read appVm.getQrCodeShowAble()
                    appVmQrCodeShowable = appVm.getQrCodeShowAble();
                }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, appVmQrCodeShowable);


                if (appVmQrCodeShowable != null) {
                    // read appVm.getQrCodeShowAble().getValue()
                    appVmQrCodeShowableValue = appVmQrCodeShowable.getValue();
                }


                // read safeUnbox(appVm.getQrCodeShowAble().getValue())
                appVmQrCodeShowableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(appVmQrCodeShowableValue);
        }
        // Example: count-down false and QR flag true give countDownShowable true, so the view
        // stays VISIBLE to show the QR code.
        if ((dirtyFlags & 0x66L) != 0) {

            // read safeUnbox(appVm.getCountDownViewShowAble().getValue()) ? true : safeUnbox(appVm.getQrCodeShowAble().getValue())
            countDownShowable = ((appVmCountDownViewShowableSafeUnbox) ? (true) : (appVmQrCodeShowableSafeUnbox));
            if((dirtyFlags & 0x66L) != 0) {
                if(countDownShowable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // read countDownShowable ? View.VISIBLE : View.GONE
            countDownShowableViewVISIBLEViewGONE = ((countDownShowable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // the progress bar is hidden before loading starts and after it completes
            progressFinished = ((appVmWebLoadingProgressInt0) ? (true) : (appVmWebLoadingProgressInt100));
            if((dirtyFlags & 0x70L) != 0) {
                if(progressFinished) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


            // read progressFinished ? View.GONE : View.VISIBLE
            progressFinishedViewGONEViewVISIBLE = ((progressFinished) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        // setProgress runs in every refresh, including those that hide the bar, so the bar's value
        // also follows progress back to 0 or up to 100.
        if ((dirtyFlags & 0x70L) != 0) {

            this.progressBar.setVisibility(progressFinishedViewGONEViewVISIBLE);
            this.progressBar.setProgress(appVmWebLoadingProgressSafeUnbox);
        }
        if ((dirtyFlags & 0x66L) != 0) {

            this.trafficCountDown.setVisibility(countDownShowableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6aL) != 0) {

            // Receives the unboxed flag, which is false when the flow or its value is null, and
            // the raw string, which may be null.
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.setCountdownViewQrCode(this.trafficCountDown, appVmQrCodeShowableSafeUnbox, appVmQrCodeStrValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Text and visibility change together under mask 0x61, so an emptied string clears the
            // card and hides it in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogCard, appVmLogCardTextValue);
            this.tvLogCard.setVisibility(appVmLogCardTextValueIsEmptyViewGONEViewVISIBLE);
        }
    }

}
