/*
 * Adapts View.OnClickListener to a shared Listener. Each instance carries a fixed sourceId and
 * forwards every click with that id and the clicked view, so one Listener can serve many views and
 * tell them apart.
 */
package com.samsung.mobilemcs.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public final Listener listener;

    public final int sourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener._internalCallbackOnClick(this.sourceId, view);
    }
}
