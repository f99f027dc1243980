/*
 * Abstract binding for a map selection dialog with four clickable LinearLayouts and one bindable
 * click listener shared by all of them. Subclasses implement setClickListener to store the
 * listener and request a rebind.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMapSelectBinding extends ViewDataBinding {
    /**
     * The subclass reads this field at click time, so a change takes effect on the next click, and
     * null makes clicks do nothing.
     */
    @Bindable
    public View.OnClickListener clickListener;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutTwo;

    public DialogMapSelectBinding(View root,
                                  LinearLayout layoutFour,
                                  LinearLayout layoutOne,
                                  LinearLayout layoutThree,
                                  LinearLayout layoutTwo) {
        super((Object) null, root, 0);
        this.layoutFour = layoutFour;
        this.layoutOne = layoutOne;
        this.layoutThree = layoutThree;
        this.layoutTwo = layoutTwo;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
