/*
 * Dialog showing a bound busy layout with an optional text line. Callers may use setNotDismiss to
 * make it close only from code.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.base.BaseDialog;
import io.mmr.android.ouicore.databinding.ViewWaitdilogBinding;

/**
 * Busy indicator with an optional line of text.
 */
public class WaitDialog extends BaseDialog {

    public WaitDialog(@NonNull Context context) {
        // Passes null tips, which hides the text line.
        this(context, null);
    }

    public WaitDialog(@NonNull Context context, String tips) {
        super(context);
        ViewWaitdilogBinding view = ViewWaitdilogBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        view.tvTips.setText(tips);
        // TextUtils.isEmpty treats null and "" alike, so either one gives GONE.
        view.tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /**
     * Neither Back nor a touch outside closes the dialog; only dismiss does.
     */
    public void setNotDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
