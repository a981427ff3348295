/*
 * A screen for publishing a video post: the user picks videos from the gallery or records one, and
 * each file is compressed, then uploaded, then shown as a preview. The typed title and a place
 * chosen on a map also go into the shared MomentVM, which holds videoSrc, videoTitle and
 * locationState for the whole form. The submit button hands that state to vm.addVideo, and when
 * publishing completes the form is reset and events are sent over EventBus. The location survives
 * activity recreation by being written to the saved-state Bundle and read back in onCreate. The
 * binding must be inflated before click() and updateLocationText() run, since both reach into it.
 */
package io.mmr.android.ouicontact.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

import io.mmr.android.ouicontact.databinding.FragmentContactMainBinding;
import io.mmr.android.ouicontact.vm.MomentVM;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.ui.MapSeedlingActivity;
import io.mmr.android.ouicore.ui.ShootActivity;
import io.mmr.android.ouicore.utils.EventBus;
import io.mmr.android.ouicore.utils.HasPermissions;
import io.mmr.android.ouicore.utils.MThreadTool;
import io.mmr.android.ouicore.utils.MomentVideoCompressor;
import io.mmr.android.ouicore.utils.PermissionsManager;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.VideoUploadResultCoordinator;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.WaitDialog;

public class ContactFragment extends BaseFragment<MomentVM> {
    private FragmentContactMainBinding view;
    /**
     * Set from outside through setVideoUploadedListener and called whenever vm.uploadSuccess emits
     * true. It is separate from the one-off listener the submit button passes to vm.addVideo.
     */
    private OnVideoPublishedListener onVideoPublishedListener;
    /**
     * Request codes handed to PermissionsManager; nothing in this class compares against them.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 1001;
    private static final int REQUEST_STORAGE_PERMISSION = 1002;

    /**
     * Registered in a field initializer so registration happens while the fragment is constructed,
     * before it is created, as registerForActivityResult requires. A missing or empty JSON extra,
     * or a null parse, returns silently. Malformed JSON makes Gson throw a RuntimeException, which
     * shows a toast and leaves the current location untouched.
     */
    private ActivityResultLauncher<Intent> chooseLocationActivityLauncher = registerForActivityResult(
            new StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String selectionResultJson = result.getData().getStringExtra("map_seedling_location_selection_result");
                    if (TextUtils.isEmpty(selectionResultJson)) {
                        return;
                    }
                    try {
                        MapLocationSelectionResult selectionResult = new Gson().fromJson(selectionResultJson, MapLocationSelectionResult.class);
                        if (selectionResult == null) {
                            return;
                        }
                        vm.selectLocation(selectionResult);
                        updateLocationText();
                    } catch (RuntimeException ignored) {
                        Toast.makeText(getContext(), "位置选择失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The VM must be bound before super.onCreate and before the restore logic below, because
        // both read vm right away.
        bindVM(MomentVM.class);
        BaseApp.inst().putVM(vm);
        super.onCreate(savedInstanceState);

        // The included-flag key is written on every save, so its presence marks a Bundle from
        // onSaveInstanceState. The full JSON selection is preferred. If it is absent or fails to
        // parse, the location is rebuilt from the four primitive keys, for example (true, address,
        // lng, lat).
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LOCATION_INCLUDED)) {
            String selectionResultJson = savedInstanceState.getString(STATE_LOCATION_SELECTION, "");
            if (!TextUtils.isEmpty(selectionResultJson)) {
                try {
                    vm.selectLocation(new Gson().fromJson(selectionResultJson, MapLocationSelectionResult.class));
                } catch (RuntimeException ignored) {
                    vm.restoreLocation(
                            savedInstanceState.getBoolean(STATE_LOCATION_INCLUDED),
                            savedInstanceState.getString(STATE_LOCATION_ADDRESS, ""),
                            savedInstanceState.getDouble(STATE_LOCATION_LONGITUDE),
                            savedInstanceState.getDouble(STATE_LOCATION_LATITUDE)
                    );
                }
            } else {
                vm.restoreLocation(
                        savedInstanceState.getBoolean(STATE_LOCATION_INCLUDED),
                        savedInstanceState.getString(STATE_LOCATION_ADDRESS, ""),
                        savedInstanceState.getDouble(STATE_LOCATION_LONGITUDE),
                        savedInstanceState.getDouble(STATE_LOCATION_LATITUDE)
                );
            }
        } else {
            vm.initializeLocationToDefault();
        }

        // The permission helpers are built on a background executor, so hasStorage and hasShoot
        // can still be null right after onCreate returns.
        MThreadTool.executorService.execute(() -> {
            hasStorage = new HasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            hasShoot = new HasPermissions(getActivity(),
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and not attached to container. It must come
        // before updateLocationText and click, which both dereference the binding.
        view = FragmentContactMainBinding.inflate(getLayoutInflater());
        updateLocationText();
        click();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the form's scroll view can
        // move the title into the visible area.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initVideoTitleBehavior();
        return view.getRoot();
    }

    /**
     * Top/start gravity makes a multi-line title start at the top-left corner. Focusing the field
     * and every edit both re-run ensureTitleVisible, so the caret line stays on screen while
     * typing.
     */
    private void initVideoTitleBehavior() {
        if (view == null || view.videoTitle == null || view.formScrollView == null) {
            return;
        }

        view.videoTitle.setGravity(Gravity.TOP | Gravity.START);
        view.videoTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ensureTitleVisible();
            }
        });
        view.videoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ensureTitleVisible();
            }
        });
    }

    /**
     * The rectangle is in the title's own coordinates (0,0,width,height), so
     * requestRectangleOnScreen asks the enclosing scroll view to bring the whole field into view
     * without animating. It runs once on the next frame and again after 220 ms to catch layout
     * changes that land later, such as the window resizing for the keyboard.
     */
    private void ensureTitleVisible() {
        if (view == null || view.videoTitle == null || view.formScrollView == null) {
            return;
        }

        Runnable scrollTitleVisible = () -> {
            Rect rect = new Rect(0, 0, view.videoTitle.getWidth(), view.videoTitle.getHeight());
            view.videoTitle.requestRectangleOnScreen(rect, true);
        };

        view.formScrollView.post(scrollTitleVisible);
        view.formScrollView.postDelayed(scrollTitleVisible, 220);
    }

    /**
     * Wires every control on the form. It must run after the binding exists and while the view
     * lifecycle owner is available for the observer below.
     */
    private void click() {
        view.addMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String[] options = {"相册", "拍摄"};

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog index 0 is the gallery path and 1 is the camera path; each checks
                        // its own permissions before opening anything.
                        switch (which) {
                            case 0:
                                checkStoragePermission();
                                break;
                            case 1:
                                checkCameraPermissions();
                                break;
                        }
                    }
                }).setNegativeButton("取消", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // Keeps vm.videoTitle in step with every keystroke. Clearing the field in
        // resetUIAfterPublication also fires this watcher, writing "" to the VM.
        view.videoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vm.videoTitle = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.locationPreviewLayout.setOnClickListener(v -> chooseLocation());
        view.locationClearButton.setOnClickListener(v -> {
            vm.clearLocation();
            updateLocationText();
        });

        // After a successful publish it emits "video_published", clears the form, and one second
        // later emits "switch_to_video_list". The no-argument Handler binds to the looper of the
        // thread that calls onPublished.
        view.submitButton.setOnClickListener(v -> {
            vm.addVideo(new OnVideoPublishedListener() {
                @Override
                public void onPublished() {
                    handleVideoPublished();
                    resetUIAfterPublication();

                    new Handler().postDelayed(() -> {
                        EventBus.getInstance().emit("switch_to_video_list");
                    }, 1000);
                }
            });
        });

        // Observing with the fragment view's lifecycle owner ties this observer to the fragment
        // view rather than the activity. Each true value calls the listener from
        // setVideoUploadedListener, if one is set.
        vm.uploadSuccess.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                if (null != onVideoPublishedListener) {
                    onVideoPublishedListener.onPublished();
                }
            }
        });

        view.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a share popup with a fixed image, title, summary, web link and
                // mini-program path, tagged ShareType.Home; this content does not depend on the
                // form.
                SharePopupView sharePopupView = new SharePopupView(getContext());
                sharePopupView.hideMmrShare();

                sharePopupView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                shareItem.imageUrl = "https://media.example/default/20241127/fc63c8a4476a5ae46fe1505556ba565a.jpg";
                shareItem.title = "苗木人 - 发布供应";
                shareItem.summary = "点击进入发布您的视频!";

                shareItem.href = "https://web.example/wechatofficeacount/h5/index.html#/pages/fabu/fabuH5";
                shareItem.mpHref = "pages/fabu/fabu";

                shareItem.shareType = ShareType.Home;
                sharePopupView.setShareItem(shareItem);
                sharePopupView.show();
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setVideoUploadedListener(OnVideoPublishedListener listener) {
        this.onVideoPublishedListener = listener;
    }

    private HasPermissions hasStorage;
    private HasPermissions hasShoot;

    /**
     * Asks for read and write storage together. Only when both are granted does the Matisse video
     * picker open; otherwise a toast explains why.
     */
    private void checkStoragePermission() {
        String[] requiredPermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionsManager.requestMultiplePermissionsWithExplanation(requireActivity(), requiredPermissions, REQUEST_STORAGE_PERMISSION,
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        showMediaPicker();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(getContext(), "需要存储权限才能访问您的媒体文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each selected path, up to the picker's nine, goes separately through uploadVideo. Each gets
     * its own wait dialog and overwrites vm.videoSrc on success, so with several files the preview
     * and videoSrc end up holding whichever upload finishes last.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    List<String> pathResult = Matisse.obtainPathResult(result.getData());
                    for (String path : pathResult) {
                        uploadVideo(path);
                    }
                }
            });

    /**
     * ShootActivity returns the recorded file's path in the "fileUrl" extra, which then takes the
     * same compress-and-upload path as gallery picks.
     */
    private ActivityResultLauncher<Intent> shootLauncher = registerForActivityResult(new StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    uploadVideo(result.getData().getStringExtra("fileUrl"));
                }
            });

    /**
     * Camera and microphone are both required; on success ShootActivity is opened through
     * shootLauncher.
     */
    private void checkCameraPermissions() {
        String[] requiredPermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        PermissionsManager.requestMultiplePermissionsWithExplanation(requireActivity(), requiredPermissions, REQUEST_CAMERA_PERMISSIONS,
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getActivity(), ShootActivity.class);
                        shootLauncher.launch(intent);
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(getContext(), "需要相机和录音权限才能拍摄视频", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The result comes back through galleryLauncher instead of an onActivityResult request code.
     */
    private void showMediaPicker() {
        Matisse.from(getActivity()) // 传入当前的Activity
                .choose(MimeType.ofVideo()) // 仅选择视频类型
                .showSingleMediaType(true) // 显示单一类型的媒体
                .countable(true) // 允许计数
                .maxSelectable(9) // 最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 方向无特殊要求
                .thumbnailScale(0.85f) // 缩略图的缩放比例
                .imageEngine(new GlideEngine()) // 使用Glide加载图片
                .forResult(galleryLauncher);
    }

    /**
     * Goes through the same permission check as the dialog's camera option.
     */
    private void goToShoot() {
        checkCameraPermissions();
    }

    /**
     * Opens the map in pick mode, centred on the current location state, and the chosen place
     * comes back through chooseLocationActivityLauncher.
     */
    private void chooseLocation() {
        Intent intent = new Intent(requireContext(), MapSeedlingActivity.class)
                .putExtra("map_seedling_latitude", vm.locationState.getLatitude())
                .putExtra("map_seedling_longitude", vm.locationState.getLongitude())
                .putExtra("map_seedling_pick_location_mode", true);
        chooseLocationActivityLauncher.launch(intent);
    }

    /**
     * The null guard makes this a no-op until onCreateView has inflated the binding. With a
     * location included, the label shows its display name and the clear button is visible;
     * otherwise the placeholder shows and the button is gone.
     */
    private void updateLocationText() {
        if (view == null || view.locationText == null) {
            return;
        }

        boolean includeLocation = vm.locationState.shouldInclude();
        view.locationText.setText(includeLocation ? vm.locationState.getDisplayName() : "请选择位置");
        view.locationClearButton.setVisibility(includeLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * The four primitives are always written, so onCreate can fall back on them, and the JSON form
     * only when toSelectionResult is non-null. The presence of the included key is what onCreate
     * tests for.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LOCATION_INCLUDED, vm.locationState.shouldInclude());
        outState.putString(STATE_LOCATION_ADDRESS, vm.locationState.getAddress());
        outState.putDouble(STATE_LOCATION_LONGITUDE, vm.locationState.getLongitude());
        outState.putDouble(STATE_LOCATION_LATITUDE, vm.locationState.getLatitude());
        if (vm.locationState.toSelectionResult() != null) {
            outState.putString(STATE_LOCATION_SELECTION, new Gson().toJson(vm.locationState.toSelectionResult()));
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; renaming one breaks restoring a
     * location saved under the old key.
     */
    private static final String STATE_LOCATION_INCLUDED = "video_publish_location_included";
    private static final String STATE_LOCATION_ADDRESS = "video_publish_location_address";
    private static final String STATE_LOCATION_LONGITUDE = "video_publish_location_longitude";
    private static final String STATE_LOCATION_LATITUDE = "video_publish_location_latitude";
    private static final String STATE_LOCATION_SELECTION = "video_publish_location_selection";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks EventBus to drop listeners for "video_published", the event this fragment emits
        // after publishing.
        EventBus.getInstance().removeListener("video_published");
    }

    /**
     * The wait dialog is shown first and handed down so whichever branch finishes can dismiss it.
     * The coordinator gets four handlers: upload the original on timeout, upload the compressor's
     * result with its compressed flag, delete a compressed file, and upload the original on
     * failure. Both compressor callbacks remove the 30-second timeout before handing over. A
     * result at 12 s therefore uploads the compressed file, while no result by 30 s hands control
     * to the coordinator's timeout handling.
     */
    private void uploadVideo(String path) {
        WaitDialog wait = showWait();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        VideoUploadResultCoordinator coordinator = new VideoUploadResultCoordinator(
                () -> uploadProcessedVideo(path, false, wait),
                (resultPath, compressed) -> uploadProcessedVideo(resultPath, compressed, wait),
                MomentVideoCompressor::cleanupCompressedVideo,
                throwable -> uploadProcessedVideo(path, false, wait)
        );
        // Fall back to the original file if compression takes too long
        Runnable timeoutTask = coordinator::handleTimeout;
        mainHandler.postDelayed(timeoutTask, 30000L);
        MomentVideoCompressor.compressForUpload(
                requireContext(),
                path,
                new MomentVideoCompressor.Callback() {
                    @Override
                    public void onSuccess(String resultPath, boolean compressed) {
                        mainHandler.removeCallbacks(timeoutTask);
                        coordinator.handleCompressionSuccess(resultPath, compressed);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mainHandler.removeCallbacks(timeoutTask);
                        coordinator.handleCompressionFailure(throwable);
                    }
                }
        );
    }

    /**
     * A compressed file is a temporary copy and is deleted after the upload, whether it succeeds
     * or fails. An original file arrives with compressed=false and is never deleted. Success
     * stores the returned remote path in vm.videoSrc, which addVideo later publishes, and swaps
     * the prompt text for the preview image.
     */
    private void uploadProcessedVideo(String uploadPath, boolean compressed, WaitDialog wait) {
        Uploader.uploadVideo(uploadPath, new Uploader.OnFileUploadSuccessListener() {
            @Override
            public void onSuccess(String resultPath) {
                if (compressed) {
                    MomentVideoCompressor.cleanupCompressedVideo(uploadPath);
                }
                vm.videoSrc = resultPath;
                Glide.with(getActivity()).load(resultPath).into(view.videoPreview);
                view.videoPreview.setVisibility(View.VISIBLE);
                view.addMediaText.setVisibility(View.GONE);
                wait.dismiss();
            }
        }, message -> {
            if (compressed) {
                MomentVideoCompressor.cleanupCompressedVideo(uploadPath);
            }
            // A null server message falls back to the generic upload-failed text.
            Toast.makeText(getContext(), message == null ? "视频上传失败" : message, Toast.LENGTH_SHORT).show();
            wait.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == -1 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result_key");
        }
    }

    /**
     * Used both for the publish callback given to vm.addVideo and for the listener called on
     * uploadSuccess.
     */
    public interface OnVideoPublishedListener {
        void onPublished();
    }

    /**
     * Returns the dialog already shown, so the caller owns it and must dismiss it on every
     * completion path.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    private void handleVideoPublished() {
        EventBus.getInstance().emit("video_published");
    }

    /**
     * Clears both the views and the VM fields they mirror, so the next submit starts from an empty
     * title and video. The location is reset in the VM before updateLocationText so the label
     * shows the default state.
     */
    private void resetUIAfterPublication() {
        view.videoPreview.setVisibility(View.GONE);
        view.addMediaText.setVisibility(View.VISIBLE);
        vm.videoSrc = "";
        view.videoTitle.setText("");
        vm.videoTitle = "";
        vm.resetLocationToDefault();
        updateLocationText();
    }
}
