/*
 * Abstract binding for the web view error layout, holding a logo ImageView, a back Button and two
 * message TextViews as final fields. The constructor only stores the views handed in by the
 * subclass, in the order image, button, message, tips. It tells ViewDataBinding there is no
 * component and no observed field.
 */
package com.samsung.mobilemcs.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewErrorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView messageTipsText;

    public ActivityWebviewErrorBinding(View root, ImageView imageLogo,
                                       Button backButton,
                                       TextView messageText,
                                       TextView messageTipsText) {
        super((Object) null, root, 0);
        this.imageLogo = imageLogo;
        this.backButton = backButton;
        this.messageText = messageText;
        this.messageTipsText = messageTipsText;
    }
}
