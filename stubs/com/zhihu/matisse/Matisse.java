// Stand-in for Matisse (com.zhihu.matisse), which Maven Central does not serve. A stand-in with
// only the members the project's code calls. It hands the picking on to the app's own media picker
// (io.mmr.android.ouicore.ui.mediapicker): forResult starts MediaPickerActivity through the
// caller's launcher, and obtainPathResult reads the local paths out of the picker's result.
// countable, showSingleMediaType, restrictOrientation, thumbnailScale and imageEngine only shape
// Matisse's own screen; the app's picker numbers the picks and shows one kind of media anyway.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;
import java.util.Set;

import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;

public final class Matisse {
    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The local paths of the picked items, in the order they were picked. */
    public static List<String> obtainPathResult(Intent data) {
        return MediaPickerLauncher.toLocalPaths(MediaPickerLauncher.extractResult(data));
    }

    /**
     * Returns this Matisse itself, while Matisse's own choose returns a SelectionCreator that
     * carries the later settings.
     */
    public Matisse choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Matisse showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    /** Opens the picker; the launcher's callback gets RESULT_OK and the picks. */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        // Takes an ActivityResultLauncher, where Matisse's forResult takes a request code and
        // starts its own activity for a result.
        boolean images = mimeTypes.contains(MimeType.IMAGE);
        boolean videos = mimeTypes.contains(MimeType.VIDEO);
        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setDefaultTab(images ? MediaPickerMode.IMAGE : MediaPickerMode.VIDEO)
                .setImageEnabled(images)
                .setVideoEnabled(videos)
                .setImageMaxSelectable(maxSelectable)
                .setVideoMaxSelectable(maxSelectable)
                // Matisse offers no camera unless capture(true) is asked for, and no caller asks.
                .setCameraEntryEnabled(false)
                .build();
        MediaPickerLauncher.launch(activity, launcher, config);
    }
}
