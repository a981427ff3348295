/*
 * Dialog that inflates one bound layout and pins its window to the bottom edge at full width. It
 * hands the binding out through getMainView so callers can fill and wire its rows.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.base.BaseDialog;
import io.mmr.android.ouicore.databinding.LayoutBottompopV3Binding;

/**
 * Menu that slides up from the bottom edge; callers fill and wire menu1..menu4 through
 * getMainView.
 */
public class BottomPopDialog extends BaseDialog {
    private final LayoutBottompopV3Binding mainView;

    public BottomPopDialog(@NonNull Context context) {
        super(context);
        // The content is set before the window is touched. The layout params are read, changed and
        // written back, because changes to the params take effect only through setAttributes.
        mainView = LayoutBottompopV3Binding.inflate(getLayoutInflater());
        setContentView(mainView.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The animation style is set on the window, so it applies to every show and dismiss of
        // this dialog.
        window.setWindowAnimations(io.mmr.android.ouicore.R.style.BottomDialogAnimation);
    }

    public LayoutBottompopV3Binding getMainView() {
        return mainView;
    }
}
