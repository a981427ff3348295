/*
 * Base for the app's dialogs: every instance is built with R.style.DialogTheme, so subclasses only
 * supply content and behaviour.
 */
package io.mmr.android.ouicore.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.R;

/**
 * Dialog in the app's dialog theme (no title, transparent window, dimmed background).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }
}
