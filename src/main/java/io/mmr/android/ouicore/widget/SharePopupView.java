/*
 * Bottom-sheet dialog with five share targets for one ShareItem: three WeChat targets sent through
 * the WeChat Open SDK and two in-app targets that open a friend or group selection activity. The
 * constructor creates and registers the IWXAPI, then init inflates the layout and wires each
 * option. An option acts only once setOnItemClickListener has supplied a listener, and every
 * option dismisses the sheet. WeChat shares run on a new thread because they load a thumbnail
 * synchronously through Glide before sendReq. The item reaches the selection activities as JSON
 * from a Gson that has a ShareType adapter registered.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.ui.ShareFriendSelectActivity;
import io.mmr.android.ouicore.ui.ShareGroupSelectActivity;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.utils.ShareTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SharePopupView extends BottomSheetDialog {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * One static Gson serves both serializeShareItem and deserializeShareItem, so the registered
     * ShareTypeAdapter writes and reads shareType in the same format.
     */
    private static final Gson SHARE_ITEM_GSON = new GsonBuilder()
            .registerTypeAdapter(ShareType.class, new ShareTypeAdapter())
            .create();
    private IWXAPI wxApi;
    private ShareItem shareItem;
    private View.OnClickListener itemClickListener;
    private LinearLayout shareFriendView;
    private LinearLayout shareGroupView;

    /**
     * Set by the first in-app share so further taps in this dialog do not start another selection
     * activity.
     */
    private boolean isProcessing = false;

    public SharePopupView(@NonNull Context context) {
        super(context);

        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);

        init();
    }

    private void init() {
        // Inflated with no parent because the dialog provides the container when setContentView is
        // called.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_popup, null);
        setContentView(view);

        view.findViewById(R.id.share_miniprogram).setOnClickListener(v -> {
            // The share runs on a new thread because it blocks on the thumbnail download; dismiss
            // runs at once and does not wait for the share to finish.
            if (itemClickListener != null ) new Thread(this::shareToMiniProgram).start();
            dismiss();
        });
        view.findViewById(R.id.share_moment).setOnClickListener(v -> {
            if (itemClickListener != null ) new Thread(this::shareToWechatMoment).start();
            dismiss();
        });
        view.findViewById(R.id.share_official).setOnClickListener(v -> {
            if (itemClickListener != null) new Thread(this::shareToOfficeAccount).start();
            dismiss();
        });

        shareFriendView = view.findViewById(R.id.share_friend);
        shareFriendView.setOnClickListener(v -> {
            if (itemClickListener != null ) shareToFriend();
            dismiss();
        });
        shareGroupView = view.findViewById(R.id.share_group);
        shareGroupView.setOnClickListener(v -> {
            if (itemClickListener != null ) shareToGroup();
            dismiss();
        });
    }

    /**
     * Must be set before any option is tapped, since the share methods read its fields with no
     * null check.
     */
    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public void setOnItemClickListener( View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void shareToMiniProgram() {
        // 创建小程序消息对象
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // mpHref is used both as the fallback web page URL and as the mini program path.
        miniProgramObj.webpageUrl = shareItem.mpHref;
        miniProgramObj.miniprogramType = 0; // 0:正式版本,1:测试版本,2:体验版本
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        miniProgramObj.path = shareItem.mpHref;


        // 创建消息
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareItem.title;
        msg.description = shareItem.summary;

        // Blocks the calling thread, here a background thread started by the click handler, for
        // up to six seconds while the thumbnail loads.
        Bitmap bmp = getBitmapFromUrl(shareItem.imageUrl);
        if (bmp != null) {
            // 缩放到合适大小
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = bmpToByteArray(thumbBmp);
            bmp.recycle();
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time in milliseconds labels each request; two calls in
        // the same millisecond get the same label.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到微信好友

        wxApi.sendReq(req);
    }
    private void shareToWechatMoment() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareItem.href;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareItem.title;
        msg.description = shareItem.summary;

        Bitmap bmp = getBitmapFromUrl(shareItem.imageUrl);
        if (bmp != null) {
            // 缩放到合适大小
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = bmpToByteArray(thumbBmp);
            bmp.recycle();
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Timeline posts to Moments, while the mini program and the other webpage share use the
        // chat Session scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }
    private void shareToOfficeAccount() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareItem.href;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareItem.title;
        msg.description = shareItem.summary;

        Bitmap bmp = getBitmapFromUrl(shareItem.imageUrl);
        if (bmp != null) {
            // 缩放到合适大小
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = bmpToByteArray(thumbBmp);
            bmp.recycle();
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    private void shareToFriend(){
        // Returns early once a selection activity has been started from this dialog.
        if (isProcessing) return;
        isProcessing = true;
        Intent intent = new Intent(getContext(), ShareFriendSelectActivity.class);
        // The item travels as a JSON string under the key "shareItem"; the receiver can rebuild it
        // with deserializeShareItem.
        intent.putExtra("shareItem", serializeShareItem(shareItem));
        getContext().startActivity(intent);
        dismiss();
    }
    private void shareToGroup(){
        if (isProcessing) return;
        isProcessing = true;
        Intent intent = new Intent(getContext(), ShareGroupSelectActivity.class);
        intent.putExtra("shareItem", serializeShareItem(shareItem));
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * Hides the two in-app targets, leaving only the WeChat options.
     */
    public void hideMmrShare() {
        shareFriendView.setVisibility(View.GONE);
        shareGroupView.setVisibility(View.GONE);
    }

    public static String serializeShareItem(ShareItem shareItem) {
        return SHARE_ITEM_GSON.toJson(shareItem);
    }

    public static ShareItem deserializeShareItem(String serializedShareItem) {
        return SHARE_ITEM_GSON.fromJson(serializedShareItem, ShareItem.class);
    }

    public static class ShareEvent {
        public ShareItem shareItem;

        public ShareEvent(ShareItem shareItem) {
            this.shareItem = shareItem;
        }
    }

    private String buildTransaction(final String type) {
        return type + String.valueOf(System.currentTimeMillis());
    }

    private byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 将Bitmap压缩为PNG格式
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private Bitmap getBitmapFromUrl(String imageUrl) {
        // Returns null only for a null or empty URL; otherwise it returns the loaded image or, on
        // a failure or timeout, the decoded default_avatar.
        if (imageUrl == null || imageUrl.isEmpty()) {
            Log.e("SharePopupView", "Image URL is null or empty");
            return null;
        }

        // 使用同步方式直接获取Bitmap
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Bitmap> future = executor.submit(() -> {
                try {
                    final int SIZE = 120;

                    // Memory and disk caches are both skipped, so each share downloads the image
                    // again at 120×120 with centerCrop.
                    return Glide.with(getContext())
                            .asBitmap()
                            .load(imageUrl)
                            .override(SIZE, SIZE)  // 设置目标尺寸
                            .centerCrop()
                            .error(R.mipmap.default_avatar)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .submit()
                            .get(5, TimeUnit.SECONDS);
                } catch (Exception e) {
                    Log.e("SharePopupView", "Error loading image: " + e.getMessage());
                    e.printStackTrace();
                    return BitmapFactory.decodeResource(
                            getContext().getResources(),
                            R.mipmap.default_avatar
                    );
                }
            });

            // If this times out, shutdown lets the task that is already running finish but accepts
            // no new work, so the fallback is returned while Glide may still be loading.
            return future.get(6, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e("SharePopupView", "Error in executor: " + e.getMessage());
            e.printStackTrace();
            return BitmapFactory.decodeResource(
                    getContext().getResources(),
                    R.mipmap.default_avatar
            );
        } finally {
            executor.shutdown();
        }
    }

    private byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // 首先尝试高质量
            int quality = 80;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            byte[] data = output.toByteArray();

            // 如果数据大于32KB，进行缩放
            if (data.length > 32 * 1024) {
                float scale = (float)(32 * 1024) / data.length;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                output.reset();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                scaledBitmap.recycle();
            }

            return output.toByteArray();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain public fields, serialized by Gson. href is the web page link, mpHref the mini program
     * link, and imageUrl the thumbnail source.
     */
    public static class ShareItem {
        public String title;
        public String summary;
        public String imageUrl;
        public String href;
        public String mpHref;
        public Object info;
        public ShareType shareType;
        public String ext;
    }
}
