/*
 * Concrete binding for the message dialog. The constructor maps five slots, passes slots 1, 4 and
 * 2 as okText, titleText and cancelText, and creates two callbacks with ids 1 and 2. Construction
 * and invalidateAll set flag bit 2, which makes executeBindings attach the callbacks to okText and
 * cancelText. Clicks then reach _internalCallbackOnClick, which forwards both ids to the current
 * listener. setListener stores the listener and sets bit 1 without reattaching anything.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.BR;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.generated.callback.OnClickListener;

public class DialogMessageBindingImpl extends DialogMessageBinding implements OnClickListener.Listener {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        // Slot 3 is the view with id tv_title and slot 4 the one with id tv_content; slot 4 is
        // what the superclass receives as titleText.
        sViewsWithIds.put(R.id.tv_content, 4);
    }

    /**
     * Bit 1 marks a listener change and bit 2 a full invalidation.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final OnClickListener okListener;
    @Nullable
    public final OnClickListener cancelListener;

    public DialogMessageBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private DialogMessageBindingImpl(View root, Object[] bindings) {
        super(root, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
        TextView dialogTitleText = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Besides the root, only the two clickable text views have their tags cleared.
        this.okText.setTag(null);
        this.cancelText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        okListener = new OnClickListener(this, 1);
        // Id 1 belongs to okText and id 2 to cancelText.
        cancelListener = new OnClickListener(this, 2);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View arg1) {
        // Both cases forward to the same listener, and the view argument tells the receiver which
        // button was tapped.
        switch (sourceId) {
            case 1: {
                View.OnClickListener listener1 = this.listener;
                if (listener1 != null) {
                    listener1.onClick(arg1);
                }
                break;
            }
            case 2: {
                View.OnClickListener listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onClick(arg1);
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Attaches the click listeners once after a full invalidation
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Swapping the flags under the lock keeps changes made during this pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // After setListener alone the flags are 1, so this check fails and nothing is reattached.
        if ((dirtyFlags & 2L) != 0L) {
            okText.setOnClickListener(okListener);
            cancelText.setOnClickListener(cancelListener);
        }
    }

    // Whether any binding is still pending
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // OR keeps a pending bit 2 from being lost.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.listener);
        requestRebind();
    }
}
