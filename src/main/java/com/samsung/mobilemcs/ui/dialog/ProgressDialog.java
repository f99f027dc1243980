/*
 * Inflates dialog_progress without a parent, makes it the content view and then binds that same
 * view, exposing the binding so callers update the bar and text directly.
 */
package com.samsung.mobilemcs.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseDialog;
import com.samsung.mobilemcs.databinding.DialogProgressBinding;

/**
 * Shows the download progress of a forced update; MainActivity fills it from events 20001 and 20002.
 */
public class ProgressDialog extends BaseDialog {
    public final DialogProgressBinding binding;

    public ProgressDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        setContentView(view);
        // Binding must follow inflation, since bind reads the inflated view's layout tag.
        binding = DataBindingUtil.bind(view);
    }
}
