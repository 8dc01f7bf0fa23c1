/*
 * Resolves which generated binding class to build for an inflated layout, and translates between
 * layout tags, layout resource ids and binding-variable names. A layout resource id is first
 * mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small internal constant, and that constant's
 * switch case checks the root view's tag before constructing the binding. The two nested lookup
 * classes hold the reverse tables used by getLayoutId and convertBrIdToString. All tables are
 * static, filled once in static initializers and only read afterwards.
 */
package com.jalsadex.umskanban;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsadex.umskanban.databinding.ActivityCrashBindingImpl;
import com.jalsadex.umskanban.databinding.ActivityFileContentBindingImpl;
import com.jalsadex.umskanban.databinding.ActivityModifyApiUrlBindingImpl;
import com.jalsadex.umskanban.databinding.ActivityModifyMainUrlsBindingImpl;
import com.jalsadex.umskanban.databinding.ActivitySettingBindingImpl;
import com.jalsadex.umskanban.databinding.ActivityTrafficHubBindingImpl;
import com.jalsadex.umskanban.databinding.DialogCrashErrorDetailsBindingImpl;
import com.jalsadex.umskanban.databinding.DialogDownloadAppBindingImpl;
import com.jalsadex.umskanban.databinding.DialogExitAppBindingImpl;
import com.jalsadex.umskanban.databinding.DialogFileListBindingImpl;
import com.jalsadex.umskanban.databinding.DialogUpdateAppBindingImpl;
import com.jalsadex.umskanban.databinding.ItemMainUrlModifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids run from 1 to 12 and must stay above zero, because SparseIntArray.get returns 0
     * for a layout id it does not hold and getDataBinder treats 0 as unknown.
     */
    private static final int LAYOUT_ACTIVITYCRASH = 1;
    private static final int LAYOUT_ACTIVITYFILECONTENT = 2;
    private static final int LAYOUT_ACTIVITYMODIFYAPIURL = 3;
    private static final int LAYOUT_ACTIVITYMODIFYMAINURLS = 4;
    private static final int LAYOUT_ACTIVITYSETTING = 5;
    private static final int LAYOUT_ACTIVITYTRAFFICHUB = 6;
    private static final int LAYOUT_DIALOGCRASHERRORDETAILS = 7;
    private static final int LAYOUT_DIALOGDOWNLOADAPP = 8;
    private static final int LAYOUT_DIALOGEXITAPP = 9;
    private static final int LAYOUT_DIALOGFILELIST = 10;
    private static final int LAYOUT_DIALOGUPDATEAPP = 11;
    private static final int LAYOUT_ITEMMAINURLMODIFY = 12;
    /**
     * Maps a layout resource id to its internal LAYOUT_ constant, sized for the twelve layouts the
     * static block below puts into it.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    /**
     * Holder class whose static block runs on first access, so the name table is built the first
     * time convertBrIdToString is called.
     */
    private static class InnerBrLookup {
        /**
         * Keys are the BR constants and values are their names; a SparseArray keeps the int keys
         * unboxed.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "appVm");
            sKeys.put(2, "click");
            sKeys.put(3, "vm");
        }
    }

    /**
     * Like InnerBrLookup, this table is loaded on first use, here by getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Maps a tag string to a layout resource id, the reverse of the tag check in
         * getDataBinder.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(12);

        static {
            // Each key has the form layout/<layout name>_0, the same string that the matching
            // switch case in getDataBinder compares the root view's tag against.
            sKeys.put("layout/activity_crash_0", R.layout.activity_crash);
            sKeys.put("layout/activity_file_content_0", R.layout.activity_file_content);
            sKeys.put("layout/activity_modify_api_url_0", R.layout.activity_modify_api_url);
            sKeys.put("layout/activity_modify_main_urls_0", R.layout.activity_modify_main_urls);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_traffic_hub_0", R.layout.activity_traffic_hub);
            sKeys.put("layout/dialog_crash_error_details_0", R.layout.dialog_crash_error_details);
            sKeys.put("layout/dialog_download_app_0", R.layout.dialog_download_app);
            sKeys.put("layout/dialog_exit_app_0", R.layout.dialog_exit_app);
            sKeys.put("layout/dialog_file_list_0", R.layout.dialog_file_list);
            sKeys.put("layout/dialog_update_app_0", R.layout.dialog_update_app);
            sKeys.put("layout/item_main_url_modify_0", R.layout.item_main_url_modify);
        }
    }

    static {
        // Each layout maps to its LAYOUT_ constant, the switch case in getDataBinder that builds its
        // binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crash, LAYOUT_ACTIVITYCRASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_content, LAYOUT_ACTIVITYFILECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_api_url, LAYOUT_ACTIVITYMODIFYAPIURL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_main_urls, LAYOUT_ACTIVITYMODIFYMAINURLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_hub, LAYOUT_ACTIVITYTRAFFICHUB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_crash_error_details, LAYOUT_DIALOGCRASHERRORDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_app, LAYOUT_DIALOGDOWNLOADAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_app, LAYOUT_DIALOGEXITAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_list, LAYOUT_DIALOGFILELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_app, LAYOUT_DIALOGUPDATEAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_url_modify, LAYOUT_ITEMMAINURLMODIFY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // A layout id not put in the static block yields 0 here, the SparseIntArray default for a
        // missing key, and so skips straight to the null return.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (internalId > 0) {
            // A known layout whose root view has no tag is reported as an error instead of
            // returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The internal id picks the binding class. For example, R.layout.dialog_exit_app maps
            // to 9, and case LAYOUT_DIALOGEXITAPP builds DialogExitAppBindingImpl only if the tag
            // equals layout/dialog_exit_app_0. Any other tag throws IllegalArgumentException
            // naming the expected layout and the tag received.
            switch (internalId) {
                case LAYOUT_ACTIVITYCRASH:
                    if ("layout/activity_crash_0".equals(tag)) {
                        return new ActivityCrashBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_crash is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYFILECONTENT:
                    if ("layout/activity_file_content_0".equals(tag)) {
                        return new ActivityFileContentBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_file_content is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMODIFYAPIURL:
                    if ("layout/activity_modify_api_url_0".equals(tag)) {
                        return new ActivityModifyApiUrlBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_modify_api_url is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMODIFYMAINURLS:
                    if ("layout/activity_modify_main_urls_0".equals(tag)) {
                        return new ActivityModifyMainUrlsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_modify_main_urls is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSETTING:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTRAFFICHUB:
                    if ("layout/activity_traffic_hub_0".equals(tag)) {
                        return new ActivityTrafficHubBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_hub is invalid. Received: " + tag);
                case LAYOUT_DIALOGCRASHERRORDETAILS:
                    if ("layout/dialog_crash_error_details_0".equals(tag)) {
                        return new DialogCrashErrorDetailsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_crash_error_details is invalid. Received: " + tag);
                case LAYOUT_DIALOGDOWNLOADAPP:
                    if ("layout/dialog_download_app_0".equals(tag)) {
                        return new DialogDownloadAppBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_download_app is invalid. Received: " + tag);
                case LAYOUT_DIALOGEXITAPP:
                    if ("layout/dialog_exit_app_0".equals(tag)) {
                        return new DialogExitAppBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
                case LAYOUT_DIALOGFILELIST:
                    if ("layout/dialog_file_list_0".equals(tag)) {
                        return new DialogFileListBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_file_list is invalid. Received: " + tag);
                case LAYOUT_DIALOGUPDATEAPP:
                    if ("layout/dialog_update_app_0".equals(tag)) {
                        return new DialogUpdateAppBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
                case LAYOUT_ITEMMAINURLMODIFY:
                    if ("layout/item_main_url_modify_0".equals(tag)) {
                        return new ItemMainUrlModifyBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_url_modify is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every internal
        // id it holds either returns or throws in its case.
        return null;
    }

    /**
     * Builds no binding for any input: it returns null for a null or empty array, an unknown
     * layout or a tagged first view, and throws only when the layout is known and views[0] has no
     * tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Maps a tag of the form layout/<name>_0 back to its layout resource id, returning 0 for a
     * null tag or one not in the table.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId;
        // The assignment inside the condition does the lookup once; the null check has to come
        // before the Integer is unboxed on return, which would throw for a missing key.
        if (tag == null || (layoutId = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return layoutId;
    }

    /**
     * Returns the name for a BR id; for example, 3 gives "vm". Ids outside 0 to 3 return null
     * because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int brId) {
        return InnerBrLookup.sKeys.get(brId);
    }

    /**
     * Builds a new one-element list on every call, holding a fresh base adapters mapper; nothing
     * here caches either object.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }
}
