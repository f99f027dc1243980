/*
 * Abstract binding for a message dialog with ok, title and cancel TextViews and one bindable click
 * listener that both buttons share. The subclass implements setListener and supplies the views.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMessageBinding extends ViewDataBinding {
    /**
     * Looked up on each click, so null means taps are ignored.
     */
    @Bindable
    public View.OnClickListener listener;
    @NonNull
    public final TextView okText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelText;

    public DialogMessageBinding(View root, TextView okText,
                                TextView titleText,
                                TextView cancelText) {
        super((Object) null, root, 0);
        this.okText = okText;
        this.titleText = titleText;
        this.cancelText = cancelText;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);
}
