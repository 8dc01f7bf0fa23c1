/*
 * Binds the settings screen. It takes device text and the TTS-test button visibility from a
 * SettingsActViewModel, the main URL list from an AppShareViewModel LiveData, and eight click
 * callbacks from a ClickProxy, and puts them on the views of the inflated layout. Setters and the
 * LiveData observer only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits and refreshes only the view groups whose inputs changed. Bit 0x1 is the
 * URL-list LiveData, 0x2 vm, 0x4 appVm, 0x8 click and 0x10 a full invalidation, while 0x20 and
 * 0x40 record which branch the TTS check took.
 */
package com.jalsadex.umskanban.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.BR;
import com.jalsadex.umskanban.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 13 to 24 of the bindings array for views that carry no binding
     * expression; these are found by id rather than by tag, so the constructor does not clear
     * their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 13);
        sViewsWithIds.put(R.id.tvMainUrlsTip, 14);
        sViewsWithIds.put(R.id.layoutApiSettings, 15);
        sViewsWithIds.put(R.id.tvApiUrlTip, 16);
        sViewsWithIds.put(R.id.tvApiUrl, 17);
        sViewsWithIds.put(R.id.tvSystemTimeTip, 18);
        sViewsWithIds.put(R.id.tvSystemTime, 19);
        sViewsWithIds.put(R.id.cbShowCountDown, 20);
        sViewsWithIds.put(R.id.cbShowQrCode, 21);
        sViewsWithIds.put(R.id.cbKeepScreenLightOn, 22);
        sViewsWithIds.put(R.id.cbHardware, 23);
        sViewsWithIds.put(R.id.cbAutoSyncSystemTime, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The suffix of each mboundView field is the slot it came from in the bindings array; for
     * example mboundView11 comes from bindings[11] and receives the openCrashDetails click
     * handler.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // one bit per observed field and variable, the higher bits record branch choices
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree and fills a 25-slot array: tagged views by their tag
     * number and the views in sViewsWithIds by id. The private constructor then casts each slot
     * into a typed field.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only one observable, the main URL LiveData, is
        // tracked, under id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextClock) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        // The binding tags on these views are only needed by mapBindings, so they are cleared once
        // each view is mapped; setRootTag then ties the root view to this binding instance.
        this.btnFlyTTsTest.setTag(null);
        this.btnModify.setTag(null);
        this.btnModifyApiUrl.setTag(null);
        this.btnModifySystemTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.tvIPAddress.setTag(null);
        this.tvMacAddr.setTag(null);
        this.tvMainUrls.setTag(null);
        setRootTag(root);
        // Starts with every input marked dirty, so the first executeBindings fills all views even
        // if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in: 0x10 alone lies inside every mask
                // tested in executeBindings (0x12, 0x15, 0x18), so this one bit forces all three
                // view groups to refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when any bit is set, including the full invalidation queued by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.jalsadex.umskanban.vm.SettingsActViewModel) variable);
        }
        else if (BR.appVm == variableId) {
            setAppVm((com.jalsadex.umskanban.vm.AppShareViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.jalsadex.umskanban.activity.SettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.jalsadex.umskanban.vm.SettingsActViewModel Vm) {
        // Only bit 0x2 is set, and it falls in mask 0x12 alone, so the next pass re-reads device
        // info, IP, MAC and initFlyTTs but skips the URL list and the click handlers.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAppVm(@Nullable com.jalsadex.umskanban.vm.AppShareViewModel AppVm) {
        // Bit 0x4 falls only in mask 0x15, so a new appVm re-registers the URL-list observer and
        // refreshes tvMainUrls and nothing else.
        this.mAppVm = AppVm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.appVm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.jalsadex.umskanban.activity.SettingActivity.ClickProxy Click) {
        // Bit 0x8 falls only in mask 0x18, so swapping the proxy re-attaches all eight click
        // handlers; a null proxy passes null handlers to every button.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration in executeBindings; only
        // id 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppVmMainUrlListLiveData((androidx.lifecycle.LiveData<java.util.List<com.jalsadex.umskanban.bean.MainUrlBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppVmMainUrlListLiveData(androidx.lifecycle.LiveData<java.util.List<com.jalsadex.umskanban.bean.MainUrlBean>> AppVmMainUrlListLiveData, int fieldId) {
        // fieldId 0 signals that the LiveData value as a whole changed. Returning true lets the
        // base class schedule a rebind, which then sees bit 0x1 under mask 0x15.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and clears them under the same lock the setters use, so a change
        // that arrives during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDeviceInfo = null;
        int vmInitFlyTTsGoneViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.util.List<com.jalsadex.umskanban.bean.MainUrlBean>> appVmMainUrlListLiveData = null;
        com.jalsadex.umskanban.vm.SettingsActViewModel vm = mVm;
        java.lang.String vmMac = null;
        java.lang.String vmIp = null;
        com.jalsadex.umskanban.vm.AppShareViewModel appVm = mAppVm;
        boolean vmInitFlyTTs = false;
        com.jalsadex.umskanban.activity.SettingActivity.ClickProxy click = mClick;
        java.util.List<com.jalsadex.umskanban.bean.MainUrlBean> appVmMainUrlListLiveDataGetValue = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickTtsTest = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickCheckAppUpdate = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickResetChange = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickModifySystemTime = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickOpenCrashDetails = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickModifyApiUrl = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickModifyUrls = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> clickClearCache = null;

        // Example: after setVm alone, dirtyFlags is 0x2, so this block runs and the 0x15 and 0x18
        // blocks are skipped. With a null vm every value keeps its default, so the texts are
        // cleared and the TTS test button is GONE.
        if ((dirtyFlags & 0x12L) != 0) {



                if (vm != null) {
                    // read vm.mac
                    vmMac = vm.getMac();
                    // read vm.deviceInfo
                    vmDeviceInfo = vm.getDeviceInfo();
                    // read vm.initFlyTTs
                    vmInitFlyTTs = vm.getInitFlyTTs();
                    // read vm.ip
                    vmIp = vm.getIp();
                }
                // Records the branch taken: 0x40 when initFlyTTs is true, 0x20 when it is false.
                if((dirtyFlags & 0x12L) != 0) {
                    if(vmInitFlyTTs) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read vm.initFlyTTs ? View.VISIBLE : View.GONE
                vmInitFlyTTsGoneViewVISIBLEViewGONE = ((vmInitFlyTTs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the LiveData value changed (0x1), appVm was replaced (0x4) or on a full
        // invalidation. Re-reading getMainUrlListLiveData picks up a different LiveData if the
        // model now returns one.
        if ((dirtyFlags & 0x15L) != 0) {



                if (appVm != null) {
                    // read appVm.mainUrlListLiveData
                    appVmMainUrlListLiveData = appVm.getMainUrlListLiveData();
                }
                // Moves observer slot 0 to the current LiveData and drops the previous one. A null
                // argument, as when appVm is null, only drops the observer, and the list value
                // then stays null.
                updateLiveDataRegistration(0, appVmMainUrlListLiveData);


                if (appVmMainUrlListLiveData != null) {
                    // read appVm.mainUrlListLiveData.getValue()
                    appVmMainUrlListLiveDataGetValue = appVmMainUrlListLiveData.getValue();
                }
        }
        // Click handlers are read only when the proxy changed or everything is invalid; a null
        // proxy leaves all eight of them null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (click != null) {
                    // read click.openCrashDetails
                    clickOpenCrashDetails = click.getOpenCrashDetails();
                    // read click.modifySystemTime
                    clickModifySystemTime = click.getModifySystemTime();
                    // read click.modifyApiUrl
                    clickModifyApiUrl = click.getModifyApiUrl();
                    // read click.clearCache
                    clickClearCache = click.getClearCache();
                    // read click.checkAppUpdate
                    clickCheckAppUpdate = click.getCheckAppUpdate();
                    // read click.ttsTest
                    clickTtsTest = click.getTtsTest();
                    // read click.modifyUrls
                    clickModifyUrls = click.getModifyUrls();
                    // read click.resetChange
                    clickResetChange = click.getResetChange();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.btnFlyTTsTest, clickTtsTest);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.btnModify, clickModifyUrls);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.btnModifyApiUrl, clickModifyApiUrl);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.btnModifySystemTime, clickModifySystemTime);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.mboundView11, clickOpenCrashDetails);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.mboundView12, clickResetChange);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.mboundView8, clickClearCache);
            com.jalsadex.umskanban.ktx.ViewBindingAdapter.onClickWithDebouncingFun(this.mboundView9, clickCheckAppUpdate);
        }
        // View writes come after all reads and use the same masks, so each view is touched only
        // when its inputs changed.
        if ((dirtyFlags & 0x12L) != 0) {

            this.btnFlyTTsTest.setVisibility(vmInitFlyTTsGoneViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmDeviceInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIPAddress, vmIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddr, vmMac);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Hands the raw list to the project adapter that renders it into tvMainUrls. The list
            // is null when appVm, its LiveData or the LiveData's value is null.
            com.jalsadex.umskanban.vm.BoardBindingAdapter.setMainUrlList(this.tvMainUrls, appVmMainUrlListLiveDataGetValue);
        }
    }

}
