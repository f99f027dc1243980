/*
 * Concrete binding for the map selection dialog. The constructor maps eight slots, gives slots 3,
 * 1, 4 and 2 to the superclass as layouts four, one, three and two, and creates one callback per
 * layout with ids 1 to 4. After construction or invalidateAll sets flag bit 2, executeBindings
 * attaches those callbacks to the layouts. Each click then lands in _internalCallbackOnClick,
 * which forwards it to the current clickListener. setClickListener only stores the listener and
 * sets bit 1, because the callbacks read the field when clicked.
 */
package com.samsung.mobilemcs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.mobilemcs.BR;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.generated.callback.OnClickListener;

public class DialogMapSelectBindingImpl extends DialogMapSelectBinding implements OnClickListener.Listener {
    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 5);
        sViewsWithIds.put(R.id.iv_dialog_close, 6);
        // The title, close icon and cancel views get slots 5 to 7 by id; slots 1 to 4 are filled
        // without being listed here.
        sViewsWithIds.put(R.id.share_cancel, 7);
    }

    /**
     * Bit 1 marks a new clickListener and bit 2 a full invalidation; only bit 2 makes
     * executeBindings do work.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final OnClickListener layoutFourListener;
    @Nullable
    public final OnClickListener layoutOneListener;
    @Nullable
    public final OnClickListener layoutThreeListener;
    @Nullable
    public final OnClickListener layoutTwoListener;

    public DialogMapSelectBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private DialogMapSelectBindingImpl(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[3], (LinearLayout) bindings[1], (LinearLayout) bindings[4], (LinearLayout) bindings[2]);
        ImageView closeImage = (ImageView) bindings[6];
        TextView cancelText = (TextView) bindings[7];
        TextView dialogTitleText = (TextView) bindings[5];
        this.layoutFour.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutTwo.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        layoutFourListener = new OnClickListener(this, 3);
        layoutThreeListener = new OnClickListener(this, 4);
        layoutOneListener = new OnClickListener(this, 1);
        layoutTwoListener = new OnClickListener(this, 2);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View arg1) {
        // Each case copies the field to a local before the null check, so the call uses the value
        // that was checked; an unknown id is ignored.
        switch (sourceId) {
            case 1: {
                View.OnClickListener clickListener1 = this.clickListener;
                if (clickListener1 != null) {
                    clickListener1.onClick(arg1);
                }
                break;
            }
            case 2: {
                View.OnClickListener clickListener2 = this.clickListener;
                if (clickListener2 != null) {
                    clickListener2.onClick(arg1);
                }
                break;
            }
            case 3: {
                View.OnClickListener clickListener3 = this.clickListener;
                if (clickListener3 != null) {
                    clickListener3.onClick(arg1);
                }
                break;
            }
            case 4: {
                View.OnClickListener clickListener4 = this.clickListener;
                if (clickListener4 != null) {
                    clickListener4.onClick(arg1);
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
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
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
        // Reads and clears the flags under the lock, so a change made during the attach pass is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after setClickListener alone the flags are 1, and 1 & 2 is 0, so nothing is
        // reattached. After construction they are 2, so all four callbacks are set.
        if ((dirtyFlags & 2L) != 0L) {
            layoutFour.setOnClickListener(layoutFourListener);
            layoutOne.setOnClickListener(layoutOneListener);
            layoutThree.setOnClickListener(layoutThreeListener);
            layoutTwo.setOnClickListener(layoutTwoListener);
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
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // OR keeps bit 2 if a full invalidation is still pending.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of the bindable property, then queues a pass.
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }
}
