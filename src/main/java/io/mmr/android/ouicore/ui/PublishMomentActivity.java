/*
 * Screen for writing and publishing a post made of text, up to nine images or one video, plus an
 * optional map location. Chosen media start uploading at once: each image is compressed off the
 * main thread and sent through the view model, and its local path is mapped to the returned URL. A
 * publish tap either publishes right away or, while uploads are still running, is stored as a
 * pending request that each upload callback retries through tryPublishPendingMoment. The location
 * survives activity recreation through the saved instance state. After a successful publish, the
 * text is also posted as a quick message and the screen finishes with RESULT_OK.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import io.mmr.android.ouicore.adapter.ImageGridAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityPublishMomentBinding;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerResult;
import io.mmr.android.ouicore.utils.MomentImageCompressor;
import io.mmr.android.ouicore.utils.PermissionsManager;
import io.mmr.android.ouicore.vm.PublishMomentVM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布苗友圈页面
 */
public class PublishMomentActivity extends BaseActivity<PublishMomentVM, ActivityPublishMomentBinding> {

    /**
     * Request codes for the two storage permission requests; onRequestPermissionsResult uses them
     * to decide whether to open the video picker or the image picker.
     */
    private static final int REQUEST_IMAGE_PERMISSION = 1101;
    private static final int REQUEST_VIDEO_PERMISSION = 1102;
    /**
     * Upper bound on selectedImages. Both the picker launch and the picker result path enforce it.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Bundle keys for the saved location. The flag key also marks whether any location state was
     * saved at all.
     */
    private static final String STATE_LOCATION_INCLUDED = "moment_publish_location_included";
    private static final String STATE_LOCATION_ADDRESS = "moment_publish_location_address";
    private static final String STATE_LOCATION_LONGITUDE = "moment_publish_location_longitude";
    private static final String STATE_LOCATION_LATITUDE = "moment_publish_location_latitude";
    private static final String STATE_LOCATION_SELECTION = "moment_publish_location_selection";
    /**
     * Intent extra holding a merchant id. It defaults to 0, and publishMomentSilently adds a
     * merchantId parameter only when the value is greater than 0.
     */
    public static final String EXTRA_TARGET_MERCHANT_ID = "extra_target_merchant_id";
    private ImageGridAdapter imageAdapter;
    /**
     * Holds local file paths in display order. Entries are removed when the user deletes an image
     * or when its upload fails.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Holds the remote video URL, and is set only after the upload succeeds. executePublish treats
     * a non-null value as a video post.
     */
    private String selectedVideoPath = null;
    /**
     * Provisional type (1 video, 2 images, 3 text). executePublish recomputes the final type from
     * the actual selections before publishing.
     */
    private int contentType = 3; // 默认纯文字
    /**
     * The two flags guard against a double publish. The pending flag means a tap is waiting for
     * uploads, and the in-flight flag means a publish request has already been sent.
     */
    private boolean pendingPublishRequested = false;
    private boolean publishInFlight = false;
    private boolean videoUploadInProgress = false;
    private boolean silentPublishMode = false;
    /**
     * These are the text and location captured at tap time for a deferred publish. The location
     * copy is refreshed only while the request is still pending.
     */
    private String pendingPublishContent = "";
    private PublishLocationState pendingPublishLocation =
            PublishLocationState.fromDefault("", 0.0d, 0.0d);
    private String submittedContent = "";
    private ProgressDialog progressDialog;
    private String defaultPublishButtonText;
    private int targetMerchantId = 0;
    /**
     * This is the live location shown in the UI. It is mutated in place by select and clear, so
     * any snapshot must be taken with copy.
     */
    private PublishLocationState selectedLocation = PublishLocationState.fromDefault("", 0.0d, 0.0d);

    // 记录每个本地图片的上传结果URL
    private final Map<String, String> localToRemote = new HashMap<>();
    /**
     * Holds false while an image upload runs and true after it succeeds. The entry is removed on
     * failure, and hasUnuploadedImages treats a missing entry as not uploaded.
     */
    private final Map<String, Boolean> uploadStatus = new HashMap<>();

    /**
     * 上传监听器接口
     */
    public interface OnUploadListener {
        void onSuccess(String remoteUrl);

        void onError(String errorMessage);
    }


    /**
     * Registered as a field initializer so the launcher exists before the activity starts. The
     * picker may return either mode, because both tabs are enabled.
     */
    private final ActivityResultLauncher<Intent> mediaPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                MediaPickerResult pickerResult = MediaPickerLauncher.extractResult(result.getData());
                List<String> localPaths = MediaPickerLauncher.toLocalPaths(pickerResult);
                if (pickerResult == null || localPaths.isEmpty()) {
                    return;
                }

                // In video mode each path goes to uploadVideo. The picker is configured with a
                // video limit of 1.
                if (pickerResult.getActiveMode() == MediaPickerMode.VIDEO) {
                    for (String localPath : localPaths) {
                        uploadVideo(localPath);
                    }
                    return;
                }

                // The result is trimmed to the free slots. For example, with 7 images already
                // selected and 4 picked, remainingSlots is 2 and only the first 2 paths are kept.
                int remainingSlots = Math.max(0, MAX_IMAGE_COUNT - selectedImages.size());
                List<String> imagePaths = localPaths.subList(0, Math.min(remainingSlots, localPaths.size()));
                if (imagePaths.isEmpty()) {
                    return;
                }

                // The images are shown right away and the video area is hidden, while the uploads
                // are still running.
                selectedImages.addAll(imagePaths);
                imageAdapter.setData(selectedImages);
                view.imageContainer.setVisibility(View.VISIBLE);
                view.videoContainer.setVisibility(View.GONE);

                for (String imagePath : imagePaths) {
                    uploadImage(imagePath);
                }
            });

    /**
     * Receives the map picker result as a JSON string under the shown extra key. A missing, empty
     * or unparsable result leaves the current location unchanged.
     */
    private final ActivityResultLauncher<Intent> chooseLocationActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    return;
                }
                String selectionJson = result.getData().getStringExtra("map_seedling_location_selection_result");
                if (TextUtils.isEmpty(selectionJson)) {
                    return;
                }
                try {
                    MapLocationSelectionResult selectionResult =
                            new Gson().fromJson(selectionJson, MapLocationSelectionResult.class);
                    if (selectionResult == null) {
                        return;
                    }
                    // select mutates selectedLocation in place. A deferred publish holds its own
                    // copy, so the copy is refreshed here, but only while the publish has not been
                    // sent.
                    selectedLocation.select(selectionResult);
                    if (pendingPublishRequested && !publishInFlight) {
                        pendingPublishLocation = selectedLocation.copy();
                    }
                    updateLocationText();
                } catch (RuntimeException exception) {
                    Toast.makeText(this, "位置选择失败", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model and binding must exist before initView, which reads view and vm. The
        // location is restored first because initView calls updateLocationText.
        super.onCreate(savedInstanceState);
        
        // 设置软键盘模式，确保布局在软键盘出现时正确调整
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE 
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        bindVM(PublishMomentVM.class);
        bindViewDataBinding(ActivityPublishMomentBinding.inflate(getLayoutInflater()));
        // A missing extra yields 0, which means no merchant is attached to the post.
        targetMerchantId = getIntent().getIntExtra(EXTRA_TARGET_MERCHANT_ID, 0);

        restoreOrResetLocation(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // The layout's button text is remembered so that restorePublishButton can undo the
        // upload-in-progress label.
        view.headerView.setTitle("发布苗友圈");
        defaultPublishButtonText = view.btnPublish.getText().toString();
        updateLocationText();

        // 配置内容输入框以支持长文本
        initContentInput();

        // 图片网格
        view.imageGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageGridAdapter();
        imageAdapter.setData(selectedImages);
        // Removal is by adapter position. The stale localToRemote entry stays, but
        // getUploadedImageUrls only walks selectedImages, so the removed image is not published.
        imageAdapter.setOnImageRemoveListener(position -> {
            selectedImages.remove(position);
            imageAdapter.setData(selectedImages);
            if (selectedImages.isEmpty()) {
                view.imageContainer.setVisibility(View.GONE);
                contentType = 3; // 移除所有图片后，自动变为纯文字
            }
        });
        view.imageGridRecyclerView.setAdapter(imageAdapter);

        view.imageContainer.setVisibility(View.GONE);
        view.videoContainer.setVisibility(View.GONE);

        // publishSuccess drives the end of a non-silent publish. TRUE closes the dialog, forwards
        // the text and finishes the screen, while FALSE clears both flags so the user can tap
        // again. Any other value, such as null, is ignored.
        vm.publishSuccess.observe(this, s -> {
            if (Boolean.TRUE.equals(s)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                // 发布成功后，将文字内容发送到快速消息
                if (!TextUtils.isEmpty(submittedContent)) {
                    // submittedContent is recorded in executePublish, so the text forwarded here
                    // is the text that was actually published.
                    sendToQuickMessage(submittedContent);
                }
                setResult(RESULT_OK);
                finish();
            } else if (Boolean.FALSE.equals(s)) {
                publishInFlight = false;
                pendingPublishRequested = false;
                restorePublishButton();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 初始化内容输入框，支持长文本输入
     */
    private void initContentInput() {
        // 允许多行输入，无限制行数
        view.contentInput.setMaxLines(Integer.MAX_VALUE);
        
        // 禁用垂直滚动条
        view.contentInput.setVerticalScrollBarEnabled(false);
        
        // 禁用过度滚动效果
        view.contentInput.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        // 禁止单行模式，确保可以显示多行文本
        view.contentInput.setHorizontallyScrolling(false);
    }

    /**
     * Wires the media, publish and location controls. contentType is set before the permission
     * check, but the value sent with a post comes from executePublish.
     */
    private void initListener() {
        // 选择图片
        view.btnSelectImage.setOnClickListener(v -> {
            contentType = 2;
            checkStoragePermission(false);
        });

        // 选择视频
        view.btnSelectVideo.setOnClickListener(v -> {
            contentType = 1;
            checkStoragePermission(true);
        });

        view.btnPublish.setOnClickListener(v -> publishMoment());
        view.locationPreviewLayout.setOnClickListener(v -> chooseLocation());
        // Clearing also refreshes the pending snapshot, so a publish that is waiting for uploads
        // goes out without the cleared location.
        view.locationClearButton.setOnClickListener(v -> {
            selectedLocation.clear();
            if (pendingPublishRequested && !publishInFlight) {
                pendingPublishLocation = selectedLocation.copy();
            }
            updateLocationText();
        });

        // Removing the video resets both paths and the upload flag. The button is restored only
        // when no publish is waiting or running, so a pending state is not overridden.
        view.btnRemoveVideo.setOnClickListener(v -> {
            selectedVideoPath = null;
            selectedLocalVideoPath = null;
            videoUploadInProgress = false;
            contentType = 3;
            view.videoContainer.setVisibility(View.GONE);
            if (!publishInFlight && !pendingPublishRequested) {
                restorePublishButton();
            }
        });
    }

    /**
     * With the image limit reached, only a toast is shown. Otherwise the picker may select only
     * the remaining slots, for example 9 minus 4 gives 5.
     */
    private void openImagePicker() {
        if (selectedImages.size() >= MAX_IMAGE_COUNT) {
            Toast.makeText(this, "最多选择" + MAX_IMAGE_COUNT + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setDefaultTab(MediaPickerMode.IMAGE)
                .setImageEnabled(true)
                .setVideoEnabled(true)
                .setImageMaxSelectable(MAX_IMAGE_COUNT - selectedImages.size())
                .setVideoMaxSelectable(1)
                .setCameraEntryEnabled(true)
                .setSlideSelectionEnabled(true)
                .build();
        MediaPickerLauncher.launch(this, mediaPickerLauncher, config);
    }

    private void openVideoPicker() {
        // The video picker still allows images. When 9 images are already selected, Math.max keeps
        // the image limit at 1 instead of 0, and the result handler then trims to zero slots and
        // ignores it.
        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setDefaultTab(MediaPickerMode.VIDEO)
                .setImageEnabled(true)
                .setVideoEnabled(true)
                .setImageMaxSelectable(Math.max(1, MAX_IMAGE_COUNT - selectedImages.size()))
                .setVideoMaxSelectable(1)
                .setCameraEntryEnabled(true)
                .setSlideSelectionEnabled(false)
                .build();
        MediaPickerLauncher.launch(this, mediaPickerLauncher, config);
    }

    /**
     * 检查存储权限
     * @param video true选择视频，false选择图片
     */
    private void checkStoragePermission(boolean video) {
        // The request code passed here is the one onRequestPermissionsResult checks, so a grant
        // reported either way opens the matching picker.
        PermissionsManager.requestMultiplePermissionsWithExplanation(this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                video ? REQUEST_VIDEO_PERMISSION : REQUEST_IMAGE_PERMISSION,
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (video) {
                            openVideoPicker();
                        } else {
                            openImagePicker();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(PublishMomentActivity.this, "需要存储权限才能访问您的媒体文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the two storage request codes are handled here. Other codes are left to the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IMAGE_PERMISSION || requestCode == REQUEST_VIDEO_PERMISSION) {
            // 需要所有权限都已授予
            boolean hasPermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                if (requestCode == REQUEST_VIDEO_PERMISSION) {
                    openVideoPicker();
                } else {
                    openImagePicker();
                }
            } else {
                Toast.makeText(this, "需要存储权限才能访问您的媒体文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath) {
        // The status is marked false before the thread starts, so a publish tap made during
        // compression already sees the image as pending.
        uploadStatus.put(imagePath, false);

        new Thread(() -> {
            // Compression runs on a worker thread because it reads and writes files. An empty
            // result falls back to uploading the original file.
            String uploadPath = MomentImageCompressor.compressForMomentUpload(this, imagePath);
            if (TextUtils.isEmpty(uploadPath)) {
                uploadPath = imagePath;
            }
            // The temp file is deleted only when compression produced a different path. The user's
            // original file is never deleted.
            boolean usingCompressedPath = !TextUtils.equals(imagePath, uploadPath);
            String finalUploadPath = uploadPath;
            // The upload call is posted back to the main thread, where vm and the UI fields are
            // touched.
            runOnUiThread(() -> vm.uploadImage(finalUploadPath, new OnUploadListener() {
                @Override
                public void onSuccess(String remoteUrl) {
                    localToRemote.put(imagePath, remoteUrl);
                    uploadStatus.put(imagePath, true);
                    if (usingCompressedPath) {
                        deleteTempCompressedFile(finalUploadPath);
                    }
                    tryPublishPendingMoment();
                }

                @Override
                public void onError(String errorMessage) {
                    Toast.makeText(PublishMomentActivity.this, "图片上传失败: " + errorMessage, Toast.LENGTH_SHORT).show();
                    if (usingCompressedPath) {
                        deleteTempCompressedFile(finalUploadPath);
                    }
                    // On failure the image is removed from the selection and from both maps. That
                    // way a waiting publish no longer counts it as pending and can go ahead with
                    // the rest.
                    int index = selectedImages.indexOf(imagePath);
                    if (index >= 0) {
                        selectedImages.remove(index);
                        localToRemote.remove(imagePath);
                        uploadStatus.remove(imagePath);
                        imageAdapter.setData(selectedImages);
                        if (selectedImages.isEmpty()) {
                            view.imageContainer.setVisibility(View.GONE);
                        }
                    }
                    tryPublishPendingMoment();
                }
            }));
        }).start();
    }

    /**
     * Best-effort removal of a compressed temp file. Empty paths, missing files and directories
     * are skipped, and the delete result and any exceptions are ignored.
     */
    private void deleteTempCompressedFile(String compressedPath) {
        if (TextUtils.isEmpty(compressedPath)) {
            return;
        }
        try {
            File file = new File(compressedPath);
            if (file.exists() && file.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Holds the local path of the video being uploaded. It is cleared on upload failure and when
     * the video is removed.
     */
    private String selectedLocalVideoPath = null;

    /**
     * 上传视频
     */
    private void uploadVideo(String videoPath) {
        // 记录本地路径，上传完成前不设置 selectedVideoPath
        selectedLocalVideoPath = videoPath;
        // selectedVideoPath stays null until the upload returns a URL, so a publish made meanwhile
        // is not treated as a video post.
        selectedVideoPath = null;
        videoUploadInProgress = true;

        // 上传前不显示视频预览，只显示进度对话框
        if (progressDialog == null) {
            // The dialog is created once and reused for later video uploads. It is not cancelable,
            // which blocks the screen until the upload ends.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("上传视频中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        vm.uploadVideo(videoPath, new OnUploadListener() {
            @Override
            public void onSuccess(String remoteUrl) {
                selectedVideoPath = remoteUrl;
                videoUploadInProgress = false;

                // 上传成功后显示预览（使用本地路径，但发布时使用远程URL）
                view.videoPreview.setVideoPath(videoPath);
                view.videoContainer.setVisibility(View.VISIBLE);
                // 隐藏图片相关组件
                view.imageContainer.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                tryPublishPendingMoment();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure all video state is reset, and the pending publish is retried so it
                // can fall back to text or images.
                videoUploadInProgress = false;
                selectedVideoPath = null;
                selectedLocalVideoPath = null;
                Toast.makeText(PublishMomentActivity.this, "视频上传失败: " + errorMessage, Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 上传失败时隐藏视频预览和组件
                if (view.videoContainer != null) {
                    view.videoContainer.setVisibility(View.GONE);
                }
                tryPublishPendingMoment();
            }
        });
    }

    /**
     * 发布苗友圈
     */
    private void publishMoment() {
        // The text is trimmed and the location copied at tap time. Later edits to either do not
        // change a deferred publish.
        String content = view.contentInput.getText().toString().trim();
        PublishLocationState publishLocation = selectedLocation.copy();

        // A second tap is ignored while a publish is waiting for uploads or is already being sent.
        if (publishInFlight || pendingPublishRequested) {
            return;
        }

        // The helper sorts the attempt into a state. The states handled here are empty input,
        // which is rejected, and media still uploading, which is deferred; any other state
        // publishes immediately.
        MomentPublishStateHelper.PublishAttemptState attemptState = MomentPublishStateHelper.resolveAttemptState(
                content,
                selectedImages,
                selectedVideoPath,
                videoUploadInProgress,
                uploadStatus);
        if (attemptState == MomentPublishStateHelper.PublishAttemptState.INVALID_EMPTY) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5185\u5bb9\u6216\u9009\u62e9\u56fe\u7247/\u89c6\u9891", Toast.LENGTH_SHORT).show();
            return;
        }

        silentPublishMode = false;
        // A deferred publish disables the button and stores the inputs. The next upload callback
        // to find no pending media then calls executePublish.
        if (attemptState == MomentPublishStateHelper.PublishAttemptState.WAITING_MEDIA_UPLOAD) {
            pendingPublishRequested = true;
            pendingPublishContent = content;
            pendingPublishLocation = publishLocation;
            updatePublishButtonForPending();
            Toast.makeText(this, "素材上传中，上传完成后将自动发布", Toast.LENGTH_SHORT).show();
            return;
        }

        executePublish(content, publishLocation, false);
    }

    private void resetLocationToDefault() {
        // The default location comes from the app-wide location entity. Its address is used as the
        // display name, or its city when the address is empty.
        String displayName = BaseApp.inst().locationEntity.getAddress();
        selectedLocation = PublishLocationState.fromDefault(
                TextUtils.isEmpty(displayName) ? BaseApp.inst().locationEntity.getCity() : displayName,
                BaseApp.inst().locationEntity.getMapy(),
                BaseApp.inst().locationEntity.getMapx());
    }

    /**
     * Restore prefers the full selection JSON. If the JSON is missing or fails to parse, it falls
     * back to the four lightweight values, and when nothing was saved it resets to the app's
     * current location.
     */
    private void restoreOrResetLocation(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LOCATION_INCLUDED)) {
            String selectionJson = savedInstanceState.getString(STATE_LOCATION_SELECTION, "");
            if (!TextUtils.isEmpty(selectionJson)) {
                try {
                    MapLocationSelectionResult selectionResult =
                            new Gson().fromJson(selectionJson, MapLocationSelectionResult.class);
                    selectedLocation = PublishLocationState.fromDefault("", 0.0d, 0.0d);
                    selectedLocation.select(selectionResult);
                    return;
                } catch (RuntimeException ignore) {
                    // Fall back to lightweight state restore.
                }
            }
            selectedLocation = PublishLocationState.restore(
                    savedInstanceState.getBoolean(STATE_LOCATION_INCLUDED),
                    savedInstanceState.getString(STATE_LOCATION_ADDRESS, ""),
                    savedInstanceState.getDouble(STATE_LOCATION_LONGITUDE),
                    savedInstanceState.getDouble(STATE_LOCATION_LATITUDE));
            return;
        }

        resetLocationToDefault();
    }

    /**
     * Opens the map screen in pick mode, centered on the current selection. The result arrives in
     * chooseLocationActivityLauncher.
     */
    private void chooseLocation() {
        Intent intent = new Intent(this, MapSeedlingActivity.class)
                .putExtra("map_seedling_latitude", selectedLocation.getLatitude())
                .putExtra("map_seedling_longitude", selectedLocation.getLongitude())
                .putExtra("map_seedling_pick_location_mode", true);
        chooseLocationActivityLauncher.launch(intent);
    }

    private void updateLocationText() {
        // The binding or its location view may not exist yet, so the update is skipped instead of
        // throwing.
        if (view == null || view.locationText == null) {
            return;
        }
        boolean includeLocation = selectedLocation.shouldInclude();
        view.locationText.setText(includeLocation ? selectedLocation.getDisplayName() : "请选择位置");
        view.locationClearButton.setVisibility(includeLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * Any video takes priority over images, and images over plain text. For example, with a video
     * URL and two images the type is 1 and the images are not sent.
     */
    private void executePublish(String content, PublishLocationState publishLocation, boolean silentPublish) {
        List<String> imageUrls = getUploadedImageUrls();
        // 1=视频、2=图片、3=纯文字
        int finalContentType = selectedVideoPath != null
                ? 1
                : (!selectedImages.isEmpty() ? 2 : 3);

        if (finalContentType == 2) {
            // An image post with no uploaded URLs, for example when every selected image is still
            // local with no mapping, is aborted and both flags are cleared.
            if (imageUrls.isEmpty()) {
                pendingPublishRequested = false;
                publishInFlight = false;
                if (!silentPublish) {
                    restorePublishButton();
                    Toast.makeText(this, "图文类型需要至少一张图片，请重新选择图片", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // publishInFlight is set before the request so that callbacks and taps arriving meanwhile
        // do not start a second publish.
        publishInFlight = true;
        pendingPublishRequested = false;
        contentType = finalContentType;
        submittedContent = content != null ? content : "";

        if (silentPublish) {
            publishMomentSilently(content, finalContentType, selectedVideoPath, imageUrls, publishLocation, targetMerchantId);
            return;
        }

        // A new dialog replaces the field, and the publishSuccess observer dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("发布中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        vm.publishMoment(content, finalContentType, selectedVideoPath, imageUrls, publishLocation, targetMerchantId);
    }

    /**
     * Called from every upload callback. It publishes only when a deferred request exists, nothing
     * is in flight and the helper reports no pending media.
     */
    private void tryPublishPendingMoment() {
        if (!pendingPublishRequested || publishInFlight) {
            return;
        }

        if (hasPendingMediaUpload()) {
            return;
        }

        // If every image failed, no video URL exists and the stored text is empty, the deferred
        // publish is cancelled and the button re-enabled.
        if (selectedImages.isEmpty() && TextUtils.isEmpty(pendingPublishContent) && TextUtils.isEmpty(selectedVideoPath)) {
            pendingPublishRequested = false;
            publishInFlight = false;
            if (!silentPublishMode) {
                restorePublishButton();
                Toast.makeText(this, "没有可发布的内容，请重新选择图片或输入文字", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        executePublish(pendingPublishContent, pendingPublishLocation, silentPublishMode);
    }

    /**
     * Locks the button during a deferred publish. restorePublishButton reverses it.
     */
    private void updatePublishButtonForPending() {
        view.btnPublish.setEnabled(false);
        view.btnPublish.setText("上传中");
    }

    private void restorePublishButton() {
        view.btnPublish.setEnabled(true);
        if (defaultPublishButtonText != null) {
            view.btnPublish.setText(defaultPublishButtonText);
        }
    }

    /**
     * 静默发布（不显示进度）：位置参数由 PublishLocationRequestParameters 生成，
     * contentType 传数字 1=视频、2=图片。
     */
    private void publishMomentSilently(String content, int contentType, String videoUrl, List<String> imageUrls,
                                       PublishLocationState publishLocation, int targetMerchantId) {
        // Builds the same request as the view model path directly. Location fields come from
        // PublishLocationRequestParameters, and only the media field that matches contentType is
        // added.
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("title", content != null ? content : "");
        parameter.add("contentType", contentType);

        Map<String, Object> locationMap = PublishLocationRequestParameters.build(publishLocation, true);
        for (Map.Entry<String, Object> entry : locationMap.entrySet()) {
            parameter.add(entry.getKey(), entry.getValue());
        }

        if (targetMerchantId > 0) {
            parameter.add("merchantId", targetMerchantId);
        }

        if (contentType == 1 && !TextUtils.isEmpty(videoUrl)) {
            parameter.add("link", videoUrl);
        } else if (contentType == 2) {
            // Image URLs are sent as one comma-separated string. A null list gives an empty
            // string.
            parameter.add("images", String.join(",", imageUrls != null ? imageUrls : new ArrayList<>()));
        }

        N.API(MmrService.class)
                .publishMoment(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 发布成功后，将文字内容发送到快速消息
                        if (!TextUtils.isEmpty(content)) {
                            sendToQuickMessage(content);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 静默失败，不显示错误提示
                    }

                    // Both flags are cleared when the request stream completes. The failure
                    // callback shows nothing.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        publishInFlight = false;
                        pendingPublishRequested = false;
                    }
                });
    }

    /**
     * Reports whether any selected local image lacks a successful upload. Remote URLs and null
     * entries are skipped, and a missing status counts as not uploaded.
     */
    private boolean hasUnuploadedImages() {
        for (String imagePath : selectedImages) {
            if (imagePath == null || imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                continue;
            }
            Boolean uploaded = uploadStatus.get(imagePath);
            if (uploaded == null || !uploaded) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both forms are saved. The lightweight values are always written, and the full selection
        // JSON is written only when the state can produce one, which restoreOrResetLocation
        // prefers.
        outState.putBoolean(STATE_LOCATION_INCLUDED, selectedLocation.shouldInclude());
        outState.putString(STATE_LOCATION_ADDRESS, selectedLocation.getAddress());
        outState.putDouble(STATE_LOCATION_LONGITUDE, selectedLocation.getLongitude());
        outState.putDouble(STATE_LOCATION_LATITUDE, selectedLocation.getLatitude());
        if (selectedLocation.toSelectionResult() != null) {
            outState.putString(STATE_LOCATION_SELECTION, new Gson().toJson(selectedLocation.toSelectionResult()));
        }
    }

    /**
     * Delegates to the helper, which receives the selection, the video flag and the upload map.
     */
    private boolean hasPendingMediaUpload() {
        return MomentPublishStateHelper.hasPendingMediaUpload(selectedImages, videoUploadInProgress, uploadStatus);
    }

    private List<String> getUploadedImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        for (String imagePath : selectedImages) {
            if (imagePath == null) {
                continue;
            }
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                imageUrls.add(imagePath);
            } else if (localToRemote.containsKey(imagePath)) {
                imageUrls.add(localToRemote.get(imagePath));
            }
        }
        return imageUrls;
    }

    /**
     * 将苗友圈文字内容发送到快速消息
     */
    private void sendToQuickMessage(String content) {
        // Posts the text as a BUY quick message for the logged-in user. Success and failure are
        // only logged, and the try block keeps any exception from affecting the finish after a
        // publish.
        try {
            Parameter parameter = new Parameter();
            parameter.add("m_id", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("content", content);
            parameter.add("type", "BUY");

            N.API(MmrService.class)
                    .quickMsgAdd(parameter.buildJsonBody())
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object o) {
                            // 发送成功，不显示提示
                            Log.d("PublishMomentActivity", "已将苗友圈文字发送到快速消息: " + content);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // 静默失败，不影响主流程
                            Log.e("PublishMomentActivity", "发送到快速消息失败: " + (e != null ? e.getMessage() : "未知错误"));
                        }
                    });
        } catch (Exception e) {
            Log.e("PublishMomentActivity", "发送到快速消息异常: " + e.getMessage());
        }
    }
}
