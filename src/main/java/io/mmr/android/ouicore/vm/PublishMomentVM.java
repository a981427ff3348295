/*
 * Sends a new moment post to the server and reports the result to the UI. publishMoment builds a
 * JSON body from the logged-in user, the post fields and location data, shows a blocking wait
 * dialog, and calls MmrService.publishMoment. Its observer sets publishSuccess and closes the
 * dialog on either outcome. uploadImage and uploadVideo pass Uploader results on to the caller's
 * OnUploadListener, and turn every failure into an onError string, including one thrown while the
 * upload is being started.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.PublishLocationRequestParameters;
import io.mmr.android.ouicore.ui.PublishLocationState;
import io.mmr.android.ouicore.ui.PublishMomentActivity;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布朋友圈动态 ViewModel。
 */
public class PublishMomentVM extends BaseViewModel {
    /**
     * Set to true when the publish call succeeds and false when it fails, so an observer learns
     * each outcome.
     */
    public MutableLiveData<Boolean> publishSuccess = new MutableLiveData<>();

    public PublishMomentVM() {
    }

    /**
     * The caller owns the returned dialog and must dismiss it; publishMoment does so from its
     * observer callbacks.
     */
    public WaitDialog showWait() {
        WaitDialog wd = new WaitDialog(getContext());
        wd.setNotDismiss();
        wd.show();
        return wd;
    }

    /**
     * 发布朋友圈动态
     *
     * @param title 标题/内容
     * @param contentType 类型：1-链接，2-图片
     * @param content 链接地址（当contentType为1时有效）
     * @param imageList 图片列表（当contentType为2时有效）
     * @param locationState 定位状态
     * @param merchantId 商家ID（大于0时提交）
     */
    public void publishMoment(String title, int contentType, String content, List<String> imageList, 
                             PublishLocationState locationState, int merchantId) {
        Parameter parameter = new Parameter();
        // Reads the id of the logged-in certificate, so a user must be logged in before
        // publishing.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        // A null title is sent as an empty string, so the title key is always present in the body.
        parameter.add("title", title != null ? title : "");
        parameter.add("contentType", contentType);
        // Every key and value from the location builder is copied into the same request body.
        for (Map.Entry<String, Object> e : PublishLocationRequestParameters.build(locationState, true).entrySet()) {
            parameter.add(e.getKey(), e.getValue());
        }
        // 检查是否有关联商家
        if (merchantId > 0) {
            // Zero or a negative id means no linked merchant, and the key is left out.
            parameter.add("merchantId", merchantId);
        }
        
        // 根据类型添加不同的数据
        if (contentType == 1 && content != null) {
            parameter.add("link", content);
        } else if (contentType == 2) {
            // Images go as one comma-separated string, so [a.jpg, b.jpg] becomes a.jpg,b.jpg; a
            // null or empty list becomes an empty string.
            parameter.add("images", String.join(",", imageList != null ? imageList : new java.util.ArrayList<>()));
        }

        // Shown before the request starts; it is closed in onComplete on success and in onFailure
        // otherwise.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .publishMoment(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        publishSuccess.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // onComplete does not follow a failure, so the dialog is closed here too.
                        waitDialog.dismiss();
                        publishSuccess.setValue(false);
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * 上传图片文件
     * @param filePath 图片文件路径
     * @param onUploadListener 上传监听器
     */
    public void uploadImage(String filePath, PublishMomentActivity.OnUploadListener onUploadListener) {
        // A null listener is allowed because every callback checks it. A null failure message is
        // replaced by a default text, and an exception thrown while starting the upload is
        // reported as that prefix plus the exception message.
        try {
            Uploader.uploadImage(filePath, new Uploader.OnFileUploadSuccessListener() {
                @Override
                public void onSuccess(String url) {
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(url);
                    }
                }
            }, new Uploader.OnFileUploadFailureListener() {
                @Override
                public void onFailure(String error) {
                    if (onUploadListener != null) {
                        onUploadListener.onError(error != null ? error : "上传失败");
                    }
                }
            });
        } catch (Exception e) {
            if (onUploadListener != null) {
                onUploadListener.onError("上传失败: " + e.getMessage());
            }
        }
    }

    /**
     * 上传视频文件
     * @param filePath 视频文件路径
     * @param onUploadListener 上传监听器
     */
    public void uploadVideo(String filePath, PublishMomentActivity.OnUploadListener onUploadListener) {
        // Adapts results the same way as uploadImage, but through Uploader.uploadVideo.
        try {
            Uploader.uploadVideo(filePath, new Uploader.OnFileUploadSuccessListener() {
                @Override
                public void onSuccess(String url) {
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(url);
                    }
                }
            }, new Uploader.OnFileUploadFailureListener() {
                @Override
                public void onFailure(String error) {
                    if (onUploadListener != null) {
                        onUploadListener.onError(error != null ? error : "上传失败");
                    }
                }
            });
        } catch (Exception e) {
            if (onUploadListener != null) {
                onUploadListener.onError("上传失败: " + e.getMessage());
            }
        }
    }
}
