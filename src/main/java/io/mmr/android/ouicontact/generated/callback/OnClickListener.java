/*
 * Turns a view click into a Listener call that also passes the sourceId fixed at construction, so
 * one listener can serve many click sources and tell them apart.
 */
package io.mmr.android.ouicontact.generated.callback;

import android.view.View;

/**
 * A click handed to the binding that made it, with the id of the expression it stands for.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
