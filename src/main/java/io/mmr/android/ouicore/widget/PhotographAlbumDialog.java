/*
 * Bottom sheet with three rows: the first starts ShootActivity, the second starts the media
 * picker, and the third closes the sheet. Both launches go through launch, which registers a
 * one-time result callback on the activity's result registry and then starts the activity. When
 * the answer comes, the row's PathReader turns it into an array of paths, which is passed to the
 * listener.
 */
package io.mmr.android.ouicore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import java.util.List;

import io.mmr.android.ouicore.base.BaseDialog;
import io.mmr.android.ouicore.databinding.DialogPhotographAlbumBinding;
import io.mmr.android.ouicore.ui.ShootActivity;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;

/**
 * "拍照 / 从相册选择 / 取消" sheet. The chosen picture's local path goes to the listener; a
 * cancelled camera or picker gives an empty array. The context must be a ComponentActivity,
 * whose result registry carries the answer back.
 */
public class PhotographAlbumDialog extends BaseDialog {
    // ShootActivity's request code for a still picture.
    private static final int SHOOT_PICTURE = 257;

    public interface OnSelectResultListener {
        void onResult(String[] paths);
    }

    private final Context context;
    /**
     * Read when the result arrives, not at launch, so a listener set after a tap still receives
     * that tap's answer.
     */
    private OnSelectResultListener onSelectResultListener;

    public PhotographAlbumDialog(@NonNull Context context) {
        super(context);
        // Kept because launch casts it to ComponentActivity. A Context that is not one makes
        // either of the first two rows throw ClassCastException.
        this.context = context;
        DialogPhotographAlbumBinding view = DialogPhotographAlbumBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        view.menu1.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShootActivity.class);
            // The request code travels as the "result" extra for ShootActivity to read. The answer
            // comes back through the registry callback in launch.
            intent.putExtra("result", SHOOT_PICTURE);
            launch(intent, result -> {
                // A missing result Intent, or an absent or empty "fileUrl" extra, gives an empty
                // array instead of a null path.
                String path = result.getData() == null ? null : result.getData().getStringExtra("fileUrl");
                return path == null || path.isEmpty() ? new String[0] : new String[]{path};
            });
        });
        view.menu2.setOnClickListener(v -> {
            Intent intent = new Intent(context, io.mmr.android.ouicore.ui.mediapicker.MediaPickerActivity.class);
            intent.putExtra(MediaPickerLauncher.EXTRA_CONFIG, MediaPickerConfig.forImages(1));
            launch(intent, result -> {
                List<String> paths = MediaPickerLauncher.toLocalPaths(MediaPickerLauncher.extractResult(result.getData()));
                // toArray with a zero-length array returns a new array sized to the list, so
                // picking nothing gives an empty array.
                return paths.toArray(new String[0]);
            });
        });
        // Only this row dismisses the sheet; the camera and album rows leave it open.
        view.menu3.setOnClickListener(v -> dismiss());
    }

    public void setOnSelectResultListener(OnSelectResultListener onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
    }

    /**
     * Turns an ActivityResult into paths. launch calls it only when the result code is RESULT_OK.
     */
    private interface PathReader {
        String[] read(ActivityResult result);
    }

    private void launch(Intent intent, PathReader reader) {
        ComponentActivity activity = (ComponentActivity) context;
        // A fresh key per launch keeps the registrations of separate taps apart in the registry.
        String key = "PhotographAlbumDialog#" + System.nanoTime();
        // The one-element array lets the callback reach its own launcher, which does not exist yet
        // when the lambda is created.
        ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistering first frees the key after a single answer, so each
                    // registration serves exactly one launch.
                    holder[0].unregister();
                    // Any other result code, such as leaving the camera with Back, reports an
                    // empty array.
                    String[] paths = result.getResultCode() == Activity.RESULT_OK ? reader.read(result) : new String[0];
                    if (onSelectResultListener != null) {
                        onSelectResultListener.onResult(paths);
                    }
                });
        holder[0].launch(intent);
    }
}
