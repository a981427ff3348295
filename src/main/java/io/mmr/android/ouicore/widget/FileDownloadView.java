/*
 * Plain View subclass with only the two-argument constructor, so it can be inflated from XML but
 * not built in code from a Context alone.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The download-state mark on a file message. Nothing sets a state on it, so it shows its
 * background only.
 */
public class FileDownloadView extends View {

    public FileDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
