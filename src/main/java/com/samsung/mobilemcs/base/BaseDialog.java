/*
 * Adds nothing beyond Dialog's one-argument constructor, which uses the context's default dialog
 * theme.
 */
package com.samsung.mobilemcs.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; each subclass sets its own content view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
