/*
 * Opens the media picker screen with a configuration and turns the Intent it returns back into a
 * result and a list of file paths. Callers launch through an ActivityResultLauncher they
 * registered, then pass the returned data to extractResult and optionally to toLocalPaths, with
 * both sides using the two extra keys declared here.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MediaPickerLauncher {

    public static final String EXTRA_RESULT = "media_picker_result";
    public static final String EXTRA_CONFIG = "media_picker_config";

    private MediaPickerLauncher() {
    }

    public static void launch(
            @NonNull Activity activity,
            @NonNull ActivityResultLauncher<Intent> launcher,
            @NonNull MediaPickerConfig config) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        launcher.launch(intent);
    }

    @Nullable
    public static MediaPickerResult extractResult(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        Serializable serializable = data.getSerializableExtra(EXTRA_RESULT);
        // Yields null when the extra is missing or holds any other type, so a mismatched extra
        // never causes a ClassCastException.
        return serializable instanceof MediaPickerResult ? (MediaPickerResult) serializable : null;
    }

    @NonNull
    public static List<String> toLocalPaths(@Nullable MediaPickerResult result) {
        List<String> paths = new ArrayList<>();
        if (result == null) {
            return paths;
        }
        for (MediaPickerItem item : result.getItems()) {
            String localPath = item.getLocalPath();
            // Items with a null or empty path are dropped, so the list can be shorter than the
            // result.
            if (localPath != null && localPath.length() > 0) {
                paths.add(localPath);
            }
        }
        return paths;
    }
}
