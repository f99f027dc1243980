/*
 * Turns a layout resource id into a binding for an inflated view in two steps:
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to a small local constant, and the root view's
 * tag must then match that layout's tag string before the binding is constructed. getLayoutId runs
 * the other way, from tag string to resource id, through InnerLayoutIdLookup, whose keys are the
 * same strings the binders check. Layouts this mapper does not know yield null or 0 rather than an
 * error. collectDependencies adds the base-adapters mapper so that its ids are handled alongside
 * these.
 */
package com.samsung.mobilemcs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.mobilemcs.databinding.ActivityCustomScannerBindingImpl;
import com.samsung.mobilemcs.databinding.ActivityMainBindingImpl;
import com.samsung.mobilemcs.databinding.ActivitySplashBindingImpl;
import com.samsung.mobilemcs.databinding.ActivityWebviewErrorBindingImpl;
import com.samsung.mobilemcs.databinding.ActivityWxentryBindingImpl;
import com.samsung.mobilemcs.databinding.CustomBarcodeScannerBindingImpl;
import com.samsung.mobilemcs.databinding.DialogMapSelectBindingImpl;
import com.samsung.mobilemcs.databinding.DialogMessageBindingImpl;
import com.samsung.mobilemcs.databinding.DialogProgressBindingImpl;
import com.samsung.mobilemcs.databinding.ToastLayoutBindingImpl;
import com.samsung.mobilemcs.databinding.ToastSuccessLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app's mapper from layouts to their bindings, as the data-binding compiler would generate it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean that the layout is not one of this module's.
     */
    private static final int LAYOUT_ACTIVITYCUSTOMSCANNER = 1;
    private static final int LAYOUT_ACTIVITYMAIN = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_ACTIVITYWEBVIEWERROR = 4;
    private static final int LAYOUT_ACTIVITYWXENTRY = 5;
    private static final int LAYOUT_CUSTOMBARCODESCANNER = 6;
    private static final int LAYOUT_DIALOGMAPSELECT = 7;
    private static final int LAYOUT_DIALOGMESSAGE = 8;
    private static final int LAYOUT_DIALOGPROGRESS = 9;
    private static final int LAYOUT_TOASTLAYOUT = 10;
    private static final int LAYOUT_TOASTSUCCESSLAYOUT = 11;

    /**
     * Sized for the eleven layouts put into it below, and filled once when the class is
     * initialised.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_scanner, LAYOUT_ACTIVITYCUSTOMSCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_error, LAYOUT_ACTIVITYWEBVIEWERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wxentry, LAYOUT_ACTIVITYWXENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_barcode_scanner, LAYOUT_CUSTOMBARCODESCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_map_select, LAYOUT_DIALOGMAPSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message, LAYOUT_DIALOGMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast_layout, LAYOUT_TOASTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast_success_layout, LAYOUT_TOASTSUCCESSLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id gives 0 and falls through to null without touching the view.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // LAYOUT_CUSTOMBARCODESCANNER has no case here, so for that layout this overload drops
            // out of the switch and returns null; only the View[] overload builds its binding.
            switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYCUSTOMSCANNER:
                // The tag must equal the layout's tag string exactly; any other tag on a known
                // layout throws IllegalArgumentException naming the layout and the tag received.
                if ("layout/activity_custom_scanner_0".equals(tag)) {
                    return new ActivityCustomScannerBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_custom_scanner is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYMAIN:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSPLASH:
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYWEBVIEWERROR:
                if ("layout/activity_webview_error_0".equals(tag)) {
                    return new ActivityWebviewErrorBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_webview_error is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYWXENTRY:
                if ("layout/activity_wxentry_0".equals(tag)) {
                    return new ActivityWxentryBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for activity_wxentry is invalid. Received: " + tag);
            case LAYOUT_DIALOGMAPSELECT:
                if ("layout/dialog_map_select_0".equals(tag)) {
                    return new DialogMapSelectBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for dialog_map_select is invalid. Received: " + tag);
            case LAYOUT_DIALOGMESSAGE:
                if ("layout/dialog_message_0".equals(tag)) {
                    return new DialogMessageBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for dialog_message is invalid. Received: " + tag);
            case LAYOUT_DIALOGPROGRESS:
                if ("layout/dialog_progress_0".equals(tag)) {
                    return new DialogProgressBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
            case LAYOUT_TOASTLAYOUT:
                if ("layout/toast_layout_0".equals(tag)) {
                    return new ToastLayoutBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for toast_layout is invalid. Received: " + tag);
            case LAYOUT_TOASTSUCCESSLAYOUT:
                if ("layout/toast_success_layout_0".equals(tag)) {
                    return new ToastSuccessLayoutBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for toast_success_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only custom_barcode_scanner is bound from several root views, and only the first view's
        // tag is checked.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_CUSTOMBARCODESCANNER) {
            final Object tag = views[0].getTag();
            if ("layout/custom_barcode_scanner_0".equals(tag)) {
                return new CustomBarcodeScannerBindingImpl(views);
            }
            throw new IllegalArgumentException("The tag for custom_barcode_scanner is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from the table both give 0, the same value an unknown
        // layout has in INTERNAL_LAYOUT_ID_LOOKUP.
        if (tag == null) {
            return 0;
        }
        Integer id = InnerLayoutIdLookup.sKeys.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not in the table; for example BR.listener, which
        // is 2, gives "listener", while 3 gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Each call returns a new list holding one new base-adapters mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder, so the JVM builds this table only when convertBrIdToString first reads it,
     * not when the mapper class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.listener, "listener");
        }
    }

    /**
     * The same holder pattern for the tag table, first read by getLayoutId. Its keys must stay
     * identical to the strings checked in getDataBinder, or a tag found here would be rejected
     * when binding.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(11);

        static {
            sKeys.put("layout/activity_custom_scanner_0", R.layout.activity_custom_scanner);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_webview_error_0", R.layout.activity_webview_error);
            sKeys.put("layout/activity_wxentry_0", R.layout.activity_wxentry);
            sKeys.put("layout/custom_barcode_scanner_0", R.layout.custom_barcode_scanner);
            sKeys.put("layout/dialog_map_select_0", R.layout.dialog_map_select);
            sKeys.put("layout/dialog_message_0", R.layout.dialog_message);
            sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
            sKeys.put("layout/toast_layout_0", R.layout.toast_layout);
            sKeys.put("layout/toast_success_layout_0", R.layout.toast_success_layout);
        }
    }
}
