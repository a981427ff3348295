/*
 * Small status badge for a sent message. It inflates a layout that holds a loading spinner and a
 * failure icon, and setSendState chooses which one is visible from a MessageStatus value. Every
 * constructor calls init, so both views are found before setSendState can run.
 */
package io.mmr.android.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wang.avi.AVLoadingIndicatorView;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.im.model.MessageStatus;

public class SendStateView extends FrameLayout {
    private AVLoadingIndicatorView loading;
    private ImageView failedSend;

    public SendStateView(Context context) {
        super(context);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_send_state, this);
        loading = findViewById(R.id.loading);
        failedSend = findViewById(R.id.failedSend);
    }

    // 1: sending in progress, 3: sending failed, anything else: nothing shown
    public void setSendState(int sendState) {
        // Each branch sets both views, so the result does not depend on the previous state.
        if (sendState == MessageStatus.SENDING) {
            loading.setVisibility(VISIBLE);
            failedSend.setVisibility(GONE);
        } else if (sendState == MessageStatus.FAILED) {
            failedSend.setVisibility(VISIBLE);
            loading.setVisibility(GONE);
        } else {
            failedSend.setVisibility(GONE);
            loading.setVisibility(GONE);
        }
    }

}
