/*
 * Abstract binding for a progress dialog that holds a ProgressBar and a progress TextView and
 * declares an abstract setListener taking a click listener.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;

    public DialogProgressBinding(View root, ProgressBar progressBar,
                                 TextView progressText) {
        // No component and no observed fields are given to ViewDataBinding.
        super((Object) null, root, 0);
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);
}
