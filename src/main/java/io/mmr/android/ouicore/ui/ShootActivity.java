/*
 * Acts as a bridge to the system camera. It picks a file path in a "shoot" cache folder, exposes
 * that path through a FileProvider URI, and starts the image or video capture intent for a result.
 * The launcher callback turns the outcome into a path, preferring the file it named and falling
 * back to a URI the camera returned. The file reference is saved across recreation so the result
 * can still be matched after the activity is rebuilt.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import io.mmr.android.ouicore.databinding.ActivityShootBinding;
import io.mmr.android.ouicore.utils.GetFilePathFromUri;

import java.io.File;

/**
 * Takes a photo (extra result 257) or records a video (258, the default) with the device's camera
 * app and hands the file's path back in the fileUrl extra. Cancelling, or a camera that wrote
 * nothing, finishes with RESULT_CANCELED.
 */
public class ShootActivity extends AppCompatActivity {
    /**
     * Values of the "result" extra that choose between photo and video; any other value records a
     * video.
     */
    public static final int RESULT_IMAGE = 257;
    public static final int RESULT_VIDEO = 258;
    private File outputFile;

    /**
     * Registered in a field initializer, which runs before the activity starts, as the
     * activity-result API requires.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A missing or zero-length file counts as no result, which is the case when the
                // camera was cancelled or wrote somewhere else.
                String path = outputFile != null && outputFile.length() > 0 ? outputFile.getAbsolutePath() : null;
                // Some camera apps ignore EXTRA_OUTPUT and return where they stored the file.
                if (path == null && result.getData() != null && result.getData().getData() != null) {
                    path = GetFilePathFromUri.getFileAbsolutePath(this, result.getData().getData());
                }
                // A path alone is not enough: the camera must also report RESULT_OK.
                if (result.getResultCode() == RESULT_OK && path != null) {
                    setResult(RESULT_OK, new Intent().putExtra("fileUrl", path));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityShootBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState != null) {
            outputFile = (File) savedInstanceState.getSerializable("output_file");
            // After recreation the camera request is already under way, so it is not launched a
            // second time.
            return;
        }
        boolean image = getIntent().getIntExtra("result", RESULT_VIDEO) == RESULT_IMAGE;
        // The external cache is used when it is available, otherwise the internal cache. mkdirs
        // returning false because the folder already exists does no harm.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "shoot");
        dir.mkdirs();
        // The timestamp keeps each capture's file name distinct, as in shoot_<millis>.jpg.
        outputFile = new File(dir, "shoot_" + System.currentTimeMillis() + (image ? ".jpg" : ".mp4"));
        // The authority must match a FileProvider declared as "<package>.fileprovider", or
        // getUriForFile throws.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputFile);
        // The flags let the camera app write to, and read, the URI that points at the file.
        Intent intent = new Intent(image ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            cameraLauncher.launch(intent);
        } catch (RuntimeException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("output_file", outputFile);
    }
}
