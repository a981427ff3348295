/*
 * Builds a video publishing screen on top of MomentVM. Tapping addMedia offers the album or the
 * camera; each path first passes a permission check, then returns file paths through an activity
 * result launcher into uploadVideo. uploadVideo uploads the file, stores the returned URL in
 * vm.videoSrc and shows a preview frame as addMedia's background. The title field writes
 * vm.videoTitle on each keystroke, and the submit button calls vm.addVideo, which on success emits
 * "video_published" and "switch_to_video_list" on EventBus. A separately set listener is also
 * notified whenever vm.uploadSuccess turns true. The keyboard listener resizes addMedia, and the
 * share button shows a fixed share card.
 */
package io.openim.android.ouicontact.ui.fragment;

import android.Manifest;
import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

import io.openim.android.ouicontact.databinding.FragmentContactMainBinding;
import io.openim.android.ouicontact.vm.MomentVM;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseFragment;
import io.openim.android.ouicore.net.Upload.Uploader;
import io.openim.android.ouicore.ui.ShootActivity;
import io.openim.android.ouicore.utils.EventBus;
import io.openim.android.ouicore.utils.HasPermissions;
import io.openim.android.ouicore.utils.MThreadTool;
import io.openim.android.ouicore.utils.PermissionsManager;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.WaitDialog;

public class ContactFragment extends BaseFragment<MomentVM> {

    // 添加接口定义
    public interface OnVideoPublishedListener {
        /**
         * Called after a successful publish. The same interface serves as the callback given to
         * vm.addVideo and as the outside listener that uploadSuccess notifies.
         */
        void onPublished();
    }

    /**
     * Assigned in onCreateView; every listener and upload callback reaches the views through it.
     */
    private FragmentContactMainBinding view;

    /**
     * 拍摄视频 选取媒体文件
     **/
    private final ActivityResultLauncher<Intent> captureLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Matisse returns one path per picked video and each one is uploaded on its own.
                // Picking 3 videos starts 3 uploads with 3 wait dialogs, and vm.videoSrc ends up
                // holding the URL of whichever upload finishes last.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    List<String> mSelected = Matisse.obtainPathResult(result.getData());
                    mSelected.forEach(this::uploadVideo);
                }
            });


    private final ActivityResultLauncher<Intent> shootLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // ShootActivity hands back the recorded file's path in the "fileUrl" extra.
                    String videoSrc = result.getData().getStringExtra("fileUrl");
                    uploadVideo(videoSrc);
                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        bindVM(MomentVM.class);
        // The view model is bound before super.onCreate and also handed to BaseApp through putVM.
        BaseApp.inst().putVM(vm);
        super.onCreate(savedInstanceState);
        // The permission helpers are built off the main thread, so hasStorage and hasShoot stay
        // null until that task has run.
        MThreadTool.executorService.execute(() -> {
            hasStorage = new HasPermissions(getActivity(), permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE);
            hasShoot = new HasPermissions(getActivity(), permission.CAMERA, permission.RECORD_AUDIO);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentContactMainBinding.inflate(getLayoutInflater());
        click();

        // Resize mode makes the visible window frame shrink when the keyboard opens, and that
        // shrinking is what onGlobalLayout measures.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getRoot().getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRoot().getRootView().getHeight();
                // The keyboard height is the root height minus the visible frame's bottom. For a
                // 2000 px root with the frame ending at 1200, that gives 800, above the 300 px
                // threshold, so addMedia drops to 40 percent height. A small gap such as a
                // navigation bar stays under 15 percent and keeps 60 percent.
                int keyboardHeight = screenHeight - r.bottom;

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.addMedia.getLayoutParams();
                if (keyboardHeight > screenHeight * 0.15) {
                    // 键盘显示时，缩小布局
                    params.matchConstraintPercentHeight = 0.4f;
                } else {
                    // 键盘隐藏时，恢复原状
                    params.matchConstraintPercentHeight = 0.6f;
                }
                // The new params trigger another layout pass and so another call here. The same
                // keyboard state sets the same percentage again, so the value settles.
                view.addMedia.setLayoutParams(params);
            }
        };

        view.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(listener);

        return view.getRoot();
    }

    private void click() {
        // 点击添加媒体
        view.addMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String[] items = {"相册", "拍摄"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index into items: 0 is the album path and 1 is the
                            // camera path.
                            switch (which) {
                                case 0:
                                    checkStoragePermission();
                                    break;
                                case 1:
                                    checkCameraPermissions();
                                    break;
                            }
                        }
                    })
                    .setNegativeButton("取消", null);
                builder.create().show();
            }
        });

        // 输入描述
        view.videoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeping the title in the view model on each change means submit reads the latest
                // text without touching the view.
                vm.videoTitle = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // 点击上传
        view.submitButton.setOnClickListener(m-> {
            // The callback runs only once addVideo reports success. It first emits
            // "video_published" through handleVideoPublished, then "switch_to_video_list".
            vm.addVideo(new OnVideoPublishedListener() {
                @Override
                public void onPublished() {
                    // 处理上传成功后的逻辑，例如回调或刷新视频列表
                    handleVideoPublished();
                    // 切换到视频列表
                    EventBus.getInstance().emit("switch_to_video_list");
                }
            });
        });


        // 监听是否上传完成
        vm.uploadSuccess.observe(getViewLifecycleOwner(), success -> {
                // This is observed with the view's lifecycle, so it stops when the view is
                // destroyed. A false value and a missing listener are both ignored.
                if (success) {
                    // 调用 setVideoUploadedListener 的回调
                    if (onVideoPublishedListener != null) {
                        onVideoPublishedListener.onPublished();
                    }
                }
            });



        // 添加分享按钮点击事件
        view.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopupView popupView = new SharePopupView(getContext());


                // The popup is shown without its MMR share option.
                popupView.hideMmrShare();

                // 设置点击监听器
                popupView.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // The share card has fixed content and uses the Home share type, with no link to
                // the video being edited.
                SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
                shareItem.imageUrl = "https://static.share.example/default/20241127/fc63c8a4476a5ae46fe1505556ba565a.jpg";
                shareItem.title = "示例应用 - 发布供应";
                shareItem.summary = "点击进入发布您的视频!";
                shareItem.href = "https://www.share.example/wechatofficeacount/h5/index.html#/pages/fabu/fabuH5";
                shareItem.mpHref = "pages/fabu/fabu";
                shareItem.shareType = ShareType.Home;

                popupView.setShareItem(shareItem);
                popupView.show();
            }
        });
    }

    /**
     * Null until setVideoUploadedListener is called, which is why the uploadSuccess observer
     * checks it first.
     */
    private OnVideoPublishedListener onVideoPublishedListener;
    // 添加监听器设置方法
    public void setVideoUploadedListener(OnVideoPublishedListener listener) {
        this.onVideoPublishedListener = listener;
    }

    private HasPermissions hasStorage;
    private HasPermissions hasShoot;


    /**
     * These request codes are passed to PermissionsManager to tell the storage request apart from
     * the camera request.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1002;
    private static final int REQUEST_CAMERA_PERMISSIONS = 1001;

    private void checkStoragePermission() {
        String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // A grant opens the picker; a refusal only shows a toast and starts nothing.
        PermissionsManager.requestMultiplePermissionsWithExplanation(
            requireActivity(),
            storagePermissions,
            REQUEST_STORAGE_PERMISSION,
            new PermissionsManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    showMediaPicker();
                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(getContext(), "需要存储权限才能访问您的媒体文件", Toast.LENGTH_SHORT).show();
                }
            }
        );
    }

    private void checkCameraPermissions() {
        String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        };
        
        // The camera path needs both the camera and audio permissions, since it records video with
        // sound.
        PermissionsManager.requestMultiplePermissionsWithExplanation(
            requireActivity(),
            cameraPermissions,
            REQUEST_CAMERA_PERMISSIONS,
            new PermissionsManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(getActivity(), ShootActivity.class);
                    // Launching through shootLauncher sends the recorded path back into the
                    // shootLauncher lambda, and from there to uploadVideo.
                    shootLauncher.launch(intent);
                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(getContext(), "需要相机和录音权限才能拍摄视频", Toast.LENGTH_SHORT).show();
                }
            }
        );
    }

    /**
     * Only videos can be picked, up to 9, with numbered selection and thumbnails at 0.85 scale.
     * Results come back through captureLauncher.
     */
    private void showMediaPicker() {
        // 使用 Matisse 选择视频
        Matisse.from(getActivity())
            .choose(MimeType.ofVideo())
            .countable(true)
            .maxSelectable(9)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(new GlideEngine())
            .forResult(captureLauncher);
    }

    private void goToShoot() {
        // 请求权限检查并跳转到拍摄功能
        checkCameraPermissions();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners registered for the "video_published" event that
        // handleVideoPublished emits.
        EventBus.getInstance().removeListener("video_published");
    }

    private void uploadVideo(String videoSrc) {
        // The dialog is dismissed once Glide has loaded the uploaded video into addMedia or has
        // failed to load it.
        WaitDialog waitDialog = showWait();
        // The onSuccess parameter shadows the local path and holds the uploaded file's URL.
        Uploader.uploadVideo(videoSrc, new Uploader.OnFileUploadSuccessListener() {
            @Override
            public void onSuccess(String videoSrc) {
                // The URL is stored before the activity check, so publishing can still use it even
                // when no preview is drawn.
                vm.videoSrc = videoSrc;
                if (getActivity() == null) {
                    return;
                }
                // Glide turns the uploaded video URL into a Drawable, and that Drawable becomes
                // addMedia's background as the preview.
                Glide.with(getActivity())
                    .load(videoSrc)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            waitDialog.dismiss();
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // 将Drawable设置为ImageView的背景
                            view.addMedia.setBackground(resource);
                            waitDialog.dismiss();
                        }
                    });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
            String videoPath = data.getStringExtra("result_key");
        }
    }

    public WaitDialog showWait() {
        // The caller receives the dialog and is the one that has to dismiss it.
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    private void handleVideoPublished() {
        // 通知这个事件，供其他地方监听
        EventBus.getInstance().emit("video_published");
    }
}
