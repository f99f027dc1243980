/*
 * Tells whether a context can still be used for loading. It returns false only when the context
 * is, or directly wraps, an activity that is finishing or destroyed.
 */
package com.samsung.mobilemcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class GlideImageUtils {

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return activity != null && !activity.isFinishing() && !activity.isDestroyed();
            }
        }
        // Other contexts, such as an application context or wrappers nested more than one level
        // deep, count as alive.
        return true;
    }
}
