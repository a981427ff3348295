/*
 * Exposes script-callable video methods that turn loosely typed JSON options into the typed
 * parameters of the short-video SDK, then launch its record, editor, import, crop and cover
 * screens. Each entry method applies the same defaults for resolution, ratio, quality, codec, GOP
 * and frame rate, builds a parameter object and hands it to a static launcher that copies its
 * getters into Intent extras. Results come back on two paths. Record and editor wait for a
 * broadcast caught by a one-shot receiver. Crop and cover wait in onActivityResult, matched by
 * request codes 10023 and 10024 against callbacks kept in fields, so each new call replaces the
 * callback an earlier call is still waiting on.
 */
package com.quanovex.uni_aliyunplug;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.common.utils.StringUtils;
import com.aliyun.svideo.base.http.EffectService;
import com.aliyun.svideo.crop.AliyunVideoCropActivity;
import com.aliyun.svideo.crop.CropMediaActivity;
import com.aliyun.svideo.crop.bean.AlivcCropInputParam;
import com.aliyun.svideo.crop.bean.AlivcCropOutputParam;
import com.aliyun.svideo.editor.EditorMediaActivity;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.editor.publish.CoverEditActivity;
import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.mixrecorder.MixAudioSourceType;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public  class AliyunPlug  extends WXModule {

    /**
     * Holds the receiver that is currently registered, or null. setBroadcastReceiver reads it to
     * unregister an earlier receiver before adding a new one, and the receiver clears it after its
     * single delivery.
     */
    private BroadcastReceiver broadcastReceiver = null;

    /**
     * Starts the recorder screen and answers jsCallback through the broadcast receiver, not
     * through a return value. Because uiThread is false, this runs off the UI thread.
     */
    @JSMethod(uiThread = false)
    public void openRecord(JSONObject options, final JSCallback jsCallback) {
        // A missing or empty resolution falls back to "720p". That value is not one of the three
        // named cases, so it maps to mode 3, like any other unknown string.
        String resolution = options.getString("setResolutionMode");

        if (TextUtils.isEmpty(resolution)) {
            resolution = "720p";
        }

        // The string is lowercased before matching, so "480P" maps to mode 1. "360p" gives 0,
        // "540p" gives 2, and everything else gives 3.
        int setResolutionMode = 0;
        if (resolution.toLowerCase().equals("360p")) {
            setResolutionMode = 0;
        } else {

            if (resolution.toLowerCase().equals("480p")) {
                setResolutionMode = 1;
            } else if (resolution.toLowerCase().equals("540p")) {
                setResolutionMode = 2;
            } else {
                setResolutionMode = 3;
            }
        }
        // Any ratio string outside "1/1", "3/4" and "9/16" gives mode 3, including a missing key,
        // which is first turned into "". For example, "9/16" gives 2, while "4/3" gives 3.
        String RatioModeString = options.getString("setRatioMode");
        if (RatioModeString == null) {
            RatioModeString = "";
        } else {
            RatioModeString = options.getString("setRatioMode");
        }
        int RatioModel = 0;
        if (RatioModeString.equals("1/1")) {
            RatioModel = 1;
        } else if (RatioModeString.equals("3/4")) {
            RatioModel = 0;
        } else if (RatioModeString.equals("9/16")) {
            RatioModel = 2;
        } else {
            RatioModel = 3;
        }


        // fastjson's getIntValue returns 0 for a missing key, so a missing value and an explicit 0
        // both take the defaults of 15*1000 and 2*1000.
        int maxDuration = options.getIntValue("setMaxDuration") == 0 ? 15 * 1000 : options.getIntValue("setMaxDuration");
        int minDuration = options.getIntValue("setMinDuration") == 0 ? 2 * 1000 : options.getIntValue("setMinDuration");

        // The key is read exactly as "setVideoQualit". The value is uppercased before
        // VideoQuality.valueOf, and a name that is not in the enum throws
        // IllegalArgumentException.
        String qualityString = options.getString("setVideoQualit");

        if (TextUtils.isEmpty(qualityString)) {
            qualityString = "HD";
        }

        // Unlike openCrop, this codec string is not uppercased here, so it must match a
        // VideoCodecs constant name exactly or valueOf throws.
        String setVideoCodec = options.getString("setVideoCodec");
        if (TextUtils.isEmpty(setVideoCodec)) {
            setVideoCodec = "H264_SOFT_FFMPEG";
        }


        // A GOP of 0 or a missing GOP becomes 25.
        int gop = options.getIntValue("setGop") == 0 ? 25 : options.getIntValue("setGop");


        // When showIcon is not supplied, a map with music, filter, effectfilter and ratio all set
        // to 0 is used instead. startRecord serializes it to a JSON string for the recorder.
        JSONObject showIcon = options.getJSONObject("showIcon");


        if (showIcon == null) {
            showIcon = new JSONObject();
            showIcon.put("music", 0);
            showIcon.put("filter", 0);
            showIcon.put("effectfilter", 0);
            showIcon.put("ratio", 0);
        }

        String musicListUrl = options.getString("musicListUrl");

        String musicInfoUrl = options.getString("musicInfoUrl");

        // The music endpoints are passed on only when both are non-empty. Otherwise the
        // setMUSICPath call is skipped.
        if (!TextUtils.isEmpty(musicListUrl) && !TextUtils.isEmpty(musicInfoUrl)) {
            EffectService.setMUSICPath(musicListUrl, musicInfoUrl);
        }

        // The frame rate is fixed at 30, and the mix settings use the original audio, an opaque
        // black background (0xFF000000) and no background image. Only the values read above come
        // from the options.
        AlivcRecordInputParam recordParam = new AlivcRecordInputParam.Builder()
                .setResolutionMode(setResolutionMode)
                .setRatioMode(RatioModel)
                .setMaxDuration(maxDuration)
                .setMinDuration(minDuration)
                .setVideoQuality(VideoQuality.valueOf(qualityString.toUpperCase()))
                .setGop(gop)
                .setFrame(30)
                .setVideoCodec(VideoCodecs.valueOf(setVideoCodec))
                .setMixAudioSourceType(MixAudioSourceType.Original)
                .setMixBackgroundColor(0xFF000000)
                .setMixBackgroundImagePath("")
                .setMixBackgroundImageMode(0)
                .build();
        // The recorder's result arrives later as a broadcast, so the receiver registered on the
        // next line is the only route by which jsCallback is ever invoked.
        startRecord(mWXSDKInstance.getContext(), recordParam, showIcon);
        setBroadcastReceiver(jsCallback);
    }

    /**
     * Builds the editor parameters from the same defaults as openRecord. It then opens the editor
     * directly when the options carry usable video files, and the media import screen otherwise.
     * Either way, the result is delivered through the broadcast receiver.
     */
    @JSMethod(uiThread = false)
    public void openEditor(JSONObject options, final JSCallback jsCallback) {
        String resolution = options.getString("setResolutionMode");
        if (TextUtils.isEmpty(resolution)) {
            resolution = "720p";
        }

        int setResolutionMode = 0;
        if (resolution.toLowerCase().equals("360p")) {
            setResolutionMode = 0;
        } else {

            if (resolution.toLowerCase().equals("480p")) {
                setResolutionMode = 1;
            } else if (resolution.toLowerCase().equals("540p")) {
                setResolutionMode = 2;
            } else {
                setResolutionMode = 3;
            }
        }

        String RatioModeString = options.getString("setRatioMode");
        if (RatioModeString == null) {
            RatioModeString = "";
        } else {
            RatioModeString = options.getString("setRatioMode");
        }
        int RatioModel = 0;
        if (RatioModeString.equals("1/1")) {
            RatioModel = 1;
        } else if (RatioModeString.equals("3/4")) {
            RatioModel = 0;
        } else if (RatioModeString.equals("9/16")) {
            RatioModel = 2;
        } else {
            RatioModel = 3;
        }


        int maxDuration = options.getIntValue("setMaxDuration") == 0 ? 15 * 1000 : options.getIntValue("setMaxDuration");
        int minDuration = options.getIntValue("setMinDuration") == 0 ? 2 * 1000 : options.getIntValue("setMinDuration");


        String qualityString = options.getString("setVideoQualit");
        if (TextUtils.isEmpty(qualityString)) {
            qualityString = "HD";
        }
        String setVideoCodec = options.getString("setVideoCodec");
        if (TextUtils.isEmpty(setVideoCodec)) {
            setVideoCodec = "H264_SOFT_FFMPEG";
        }

        String musicListUrl = options.getString("musicListUrl");
        String musicInfoUrl = options.getString("musicInfoUrl");

        if (!TextUtils.isEmpty(musicListUrl) && !TextUtils.isEmpty(musicInfoUrl)) {
            EffectService.setMUSICPath(musicListUrl, musicInfoUrl);
        }
        // The receiver is registered before the screen starts, so it is already in place when the
        // editor or import path is launched below.
        setBroadcastReceiver(jsCallback);


        // Only a null scaleMode defaults to "FILL". An empty string is kept and reaches
        // VideoDisplayMode.valueOf, which throws for an empty name.
        String scaleMode = options.getString("scaleMode") == null ? "FILL" : options.getString("scaleMode");
        int gop = options.getIntValue("setGop") == 0 ? 25 : options.getIntValue("setGop");
        // A frame rate of 0 or a missing frame rate becomes 30. The same defaulting through
        // getIntValue is used for GOP on the line above.
        int framerate = options.getIntValue("setFrameRate") == 0 ? 30 : options.getIntValue("setFrameRate");

        AlivcEditInputParam editParam = new AlivcEditInputParam.Builder()
                .setRatio(RatioModel)
                .setScaleMode(VideoDisplayMode.valueOf(scaleMode.toUpperCase()))
                .setVideoQuality(VideoQuality.valueOf(qualityString.toUpperCase()))
                .setResolutionMode(setResolutionMode)
                .setHasTailAnimation(false)
                .setFrameRate(framerate)
                .setGop(gop)
                .setVideoCodec(VideoCodecs.valueOf(setVideoCodec))
                .build();


        // The array is optional. When it is null or empty, the method falls back to the import
        // screen and returns before any file checks.
        JSONArray videoPathList = options.getJSONArray("setVideoPathArray");

        if (videoPathList == null) {
            startImport(mWXSDKInstance.getContext(), editParam);
            return;
        }

        if (videoPathList.size() == 0) {
            startImport(mWXSDKInstance.getContext(), editParam);
            return;
        }

        ArrayList<MediaInfo> MediaInfos = new ArrayList();

        for (int i = 0; i < videoPathList.size(); i++) {
            // A path is kept only if its string is longer than 10 characters and the file exists.
            // For example, "/a/b.mp4" (8 characters) is dropped even if it exists.
            if (videoPathList.getString(i).length() > 10) {
                File videoFile = new File(videoPathList.getString(i));
                if (videoFile.exists()) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.filePath = videoPathList.getString(i);
                    mediaInfo.mimeType = "video";
                    MediaInfos.add(mediaInfo);
                }
            }
        }


        // startEdit is given a null draft path, so it sends the filtered media list. If every path
        // was filtered out, the import screen opens instead.
        if (MediaInfos.size() > 0) {
            editParam.setMediaInfos(MediaInfos);
            startEdit(mWXSDKInstance.getContext(), editParam, null);
        } else {
            startImport(mWXSDKInstance.getContext(), editParam);
        }
    }

    /**
     * Callback for the newest openCrop call. onActivityResult invokes it for request code 10023,
     * and a later openCrop call overwrites it.
     */
    private JSCallback cropCallback;

    /**
     * Has two crop flows that share request code 10023. Without setVideoPath, a media picker opens
     * with duration limits. With setVideoPath, the crop screen opens for that one file. Both
     * results go to onActivityResult.
     */
    @JSMethod(uiThread = false)
    public void openCrop(JSONObject options, final JSCallback jsCallback) {
        cropCallback = jsCallback;
        String resolution = options.getString("setResolutionMode");
        if (TextUtils.isEmpty(resolution)) {
            resolution = "720p";
        }

        int setResolutionMode = 0;
        if (resolution.toLowerCase().equals("360p")) {
            setResolutionMode = 0;
        } else {

            if (resolution.toLowerCase().equals("480p")) {
                setResolutionMode = 1;
            } else if (resolution.toLowerCase().equals("540p")) {
                setResolutionMode = 2;
            } else {
                setResolutionMode = 3;
            }
        }
        String RatioModeString = options.getString("setRatioMode");
        if (RatioModeString == null) {
            RatioModeString = "";
        } else {
            RatioModeString = options.getString("setRatioMode");
        }
        int RatioModel = 0;
        if (RatioModeString.equals("1/1")) {
            RatioModel = 1;
        } else if (RatioModeString.equals("3/4")) {
            RatioModel = 0;
        } else if (RatioModeString.equals("9/16")) {
            RatioModel = 2;
        } else {
            RatioModel = 3;
        }

        // When a value is 0 or missing, the defaults are 1000000000 for the maximum source length,
        // 2*1000 for the minimum and 3*1000 for the minimum crop length.
        int maxVideoDuration = options.getIntValue("setMaxVideoDuration") == 0 ? 1000000000 : options.getIntValue("setMaxVideoDuration");
        int minVideoDuration = options.getIntValue("setMinVideoDuration") == 0 ? 2 * 1000 : options.getIntValue("setMinVideoDuration");
        int minCropDuration = options.getIntValue("setMinCropDuration") == 0 ? 3 * 1000 : options.getIntValue("setMinCropDuration");


        String qualityString = options.getString("setVideoQualit");
        if (TextUtils.isEmpty(qualityString)) {
            qualityString = "HD";
        }
        String setVideoCodec = options.getString("setVideoCodec");
        if (TextUtils.isEmpty(setVideoCodec)) {
            setVideoCodec = "H264_SOFT_FFMPEG";
        }

        String scaleMode = options.getString("scaleMode") == null ? "FILL" : options.getString("scaleMode");
        int gop = options.getIntValue("setGop") == 0 ? 25 : options.getIntValue("setGop");
        int framerate = options.getIntValue("setFrameRate") == 0 ? 30 : options.getIntValue("setFrameRate");
        // A missing sort mode becomes 0, because getIntValue has no other default.
        int sortMode = options.getIntValue("setSortMode");
        String videoPath = options.getString("setVideoPath");


        // The picker branch also sets setNeedRecord(false). Builder fields not set here reach
        // startCropForResult with whatever defaults AliyunSnapVideoParam.Builder gives them.
        if (TextUtils.isEmpty(videoPath)) {
            AliyunSnapVideoParam cropParam = new AliyunSnapVideoParam.Builder()
                    .setFrameRate(framerate)
                    .setGop(gop)
                    .setVideoQuality(VideoQuality.valueOf(qualityString.toUpperCase()))
                    .setVideoCodec(VideoCodecs.valueOf(setVideoCodec.toUpperCase()))
                    .setResolutionMode(setResolutionMode)//分辨率
                    .setRatioMode(RatioModel) // 宽高比例
                    .setCropMode(VideoDisplayMode.valueOf(scaleMode.toUpperCase()))
                    .setNeedRecord(false)
                    .setMinVideoDuration(minVideoDuration) //最小长度
                    .setMaxVideoDuration(maxVideoDuration)//最大长度
                    .setMinCropDuration(minCropDuration) //最小剪切长度
                    .setSortMode(sortMode) //视频的排序方式
                    .build();
            // The Weex context must be an Activity, or this cast throws ClassCastException.
            // startActivityForResult is what routes the result back through onActivityResult.
            startCropForResult((Activity) mWXSDKInstance.getContext(), 10023, cropParam);
        } else {
            File videoFile = new File(videoPath);
            // A missing file only shows a toast and returns, so cropCallback stays set but is
            // never invoked for this call.
            if (!videoFile.exists()) {
                Toast.makeText(mWXSDKInstance.getContext(), "视频文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            // The action is fixed at 0 and GPU cropping is off. The ratio, crop length and codec
            // come from the options, and the codec is uppercased before valueOf.
            AlivcCropInputParam cropInputParam = new AlivcCropInputParam.Builder()
                    .setPath(videoPath)
                    .setResolutionMode(setResolutionMode)//分辨率
                    .setCropMode(VideoDisplayMode.valueOf(scaleMode.toUpperCase()))
                    .setQuality(VideoQuality.valueOf(qualityString.toUpperCase()))
                    .setGop(gop)
                    .setFrameRate(framerate)
                    .setRatioMode(RatioModel) // 宽高比例
                    .setMinCropDuration(minCropDuration) //最小剪切长度
                    .setVideoCodecs(VideoCodecs.valueOf(setVideoCodec.toUpperCase()))
                    .setAction(0)
                    .setUseGPU(false)
                    .build();
            // The request code 10023 is not 1, so startVideoCropForResult forwards this
            // parameter's own GOP instead of forcing 5.
            startVideoCropForResult((Activity) mWXSDKInstance.getContext(), cropInputParam, 10023);
        }

    }

    /**
     * Callback for the newest selectVideoCover call. It is answered in onActivityResult under
     * request code 10024.
     */
    private JSCallback videoCoverCallback;

    /**
     * Opens the cover editor for an existing video file. The chosen thumbnail is returned later
     * through onActivityResult.
     */
    @JSMethod(uiThread = false)
    public void selectVideoCover(JSONObject options, final JSCallback jsCallback) {
        this.videoCoverCallback = jsCallback;
        String videoPath = options.getString("setVideoPath");
        // An empty path returns without opening anything, and the stored callback is not invoked.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        } else {
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                Toast.makeText(mWXSDKInstance.getContext(), "视频文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(mWXSDKInstance.getContext(), CoverEditActivity.class);
            // The extra key is written exactly as "vidseo_path", and the cover screen reads the
            // video location under that name.
            intent.putExtra("vidseo_path", videoPath);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 10024);
        }
    }


    /**
     * Results with any other request code, or with a result code other than RESULT_OK, are
     * ignored, so a cancelled crop or cover leaves its callback uninvoked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 10023 && resultCode == Activity.RESULT_OK) {
            if (cropCallback != null) {
                // Expects the crop screen to put an AlivcCropOutputParam under "outputParam". If
                // data or its extras are null, this throws.
                AlivcCropOutputParam outputParam = (AlivcCropOutputParam) data.getExtras().get("outputParam");
                JSONObject resInner = new JSONObject();

                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(outputParam.getOutputPath());
                // Width and height are read from the output file's metadata. Integer.parseInt
                // throws if a value is missing or is not numeric.
                int videoWidth = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                // getFrameAtTime() with no argument returns a representative frame, which is then
                // written to the cover cache by saveImage.
                Bitmap bitmap = media.getFrameAtTime();
                String coverImage = saveImage(bitmap);


                resInner.put("code", 0);
                resInner.put("msg", "裁剪完成");
                resInner.put("coverImage", coverImage);
                resInner.put("videoPath", outputParam.getOutputPath());
                resInner.put("videoWidth", videoWidth);
                resInner.put("videoHeight", videoHeight);
                // The duration is divided by 1000 and sent as an int. For example, 5000000 becomes
                // 5000.
                resInner.put("duration", Integer.parseInt(outputParam.getDuration() / 1000 + ""));
                Log.i("裁剪视频返回", resInner.toJSONString());
                cropCallback.invoke(resInner);
            }
        }

        if (requestCode == 10024 && resultCode == Activity.RESULT_OK) {
            if (videoCoverCallback != null) {
                JSONObject resInner = new JSONObject();
                resInner.put("code", 0);
                resInner.put("msg", "视频封面");
                // The cover screen is expected to return the image location as the "thumbnail"
                // extra. That string is passed to the callback unchanged.
                resInner.put("coverImage", data.getExtras().getString("thumbnail"));
                videoCoverCallback.invoke(resInner);
            }
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a "coverImage" folder under AliyunInit's
     * disk cache path. The file name is the current time in milliseconds, for example
     * "1700000000000.jpg". The absolute path is returned.
     */
    public String saveImage(Bitmap bitmap) {
        File tempFile = new File(AliyunInit.getDiskCachePath(mWXSDKInstance.getContext()), "coverImage");
        if (!tempFile.exists()) {
            // mkdir creates only this last folder, so the cache path itself must already exist.
            tempFile.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File f = new File(tempFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // recycle frees the bitmap's pixels, so the caller must not use the bitmap after this
            // call.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            // I/O errors are only printed, and the path is still returned, even if nothing was
            // written to it.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }


    /**
     * Launches the single-file crop screen and copies each getter into an extra it reads. A null
     * parameter or an empty path returns without starting anything.
     */
    public static void startVideoCropForResult(Activity activity, AlivcCropInputParam cropParam, int requestCode) {
        if (cropParam == null || TextUtils.isEmpty(cropParam.getPath())) {
            return;
        }
        Intent intent = new Intent(activity, AliyunVideoCropActivity.class);
        intent.putExtra("mPath", cropParam.getPath());
        intent.putExtra("mResolutionMode", cropParam.getResolutionMode());
        intent.putExtra("mCropMode", cropParam.getCropMode());
        intent.putExtra("mQuality", cropParam.getQuality());
        intent.putExtra("mVideoCodecs", cropParam.getVideoCodecs());
        // Request code 1 forces a GOP of 5. Every other request code forwards the parameter's own
        // GOP.
        intent.putExtra("mGop", requestCode == 1 ? 5 : cropParam.getGop());
        intent.putExtra("mRatioMode", cropParam.getRatioMode());
        intent.putExtra("mFrameRate", cropParam.getFrameRate());
        intent.putExtra("mAction", cropParam.getAction());
        intent.putExtra("mMinCropDuration", cropParam.getMinCropDuration());
        intent.putExtra("isUseGPU", cropParam.isUseGPU());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Copies every field of the parameter, including the recording, beauty, camera and flash
     * settings that openCrop never sets, so the picker receives the builder's defaults for those.
     */
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(activity, CropMediaActivity.class);
        intent.putExtra("sort_mode", param.getSortMode());
        intent.putExtra("video_resolution", param.getResolutionMode());
        intent.putExtra("video_ratio", param.getRatioMode());
        intent.putExtra("need_record", param.isNeedRecord());
        intent.putExtra("video_quality", param.getVideoQuality());
        intent.putExtra("video_codec", param.getVideoCodec());
        intent.putExtra("video_gop", param.getGop());
        intent.putExtra("video_framerate", param.getFrameRate());
        intent.putExtra("crop_mode", param.getScaleMode());
        intent.putExtra("min_crop_duration", param.getMinCropDuration());
        intent.putExtra("min_video_duration", param.getMinVideoDuration());
        intent.putExtra("max_video_duration", param.getMaxVideoDuration());
        intent.putExtra("record_mode", param.getRecordMode());
        intent.putExtra("filter_list", param.getFilterList());
        intent.putExtra("beauty_level", param.getBeautyLevel());
        intent.putExtra("beauty_status", param.getBeautyStatus());
        intent.putExtra("camera_type", param.getCameraType());
        // The key is written exactly as "falsh_type". The picker must read the same spelling.
        intent.putExtra("falsh_type", param.getFlashType());
        intent.putExtra("need_clip", param.isNeedClip());
        intent.putExtra("max_duration", param.getMaxDuration());
        intent.putExtra("min_duration", param.getMinDuration());
        intent.putExtra("crop_use_gpu", param.isCropUseGPU());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Keeps at most one receiver registered. Any earlier one is unregistered first, so only the
     * newest record or edit call gets a result.
     */
    private void setBroadcastReceiver(final JSCallback jsCallback) {
        if (broadcastReceiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }


        if (broadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            // The action is "openRecord_" plus the app's package name, for example
            // "openRecord_com.example.app". The same action is used for both record and editor
            // results.
            filter.addAction("openRecord" + "_" + mWXSDKInstance.getContext().getPackageName());
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String thumbnailPath = intent.getStringExtra("thumbnailPath");
                    String videoPath = intent.getStringExtra("videoPath");
                    // Missing width or height extras become 0. Missing path extras become null and
                    // are sent to script that way.
                    int videoWidth = intent.getIntExtra("videoWidth", 0);
                    int videoHeight = intent.getIntExtra("videoHeight", 0);

                    JSONObject resInner = new JSONObject();
                    resInner.put("code", 0);
                    resInner.put("coverPath", thumbnailPath);
                    resInner.put("videoPath", videoPath);
                    resInner.put("videoWidth", videoWidth);
                    resInner.put("videoHeight", videoHeight);
                    resInner.put("msg", "视频合成成功");
                    // The receiver answers once, then unregisters itself and clears the field, so
                    // a second broadcast with the same action reaches no one until a new call
                    // registers again.
                    jsCallback.invoke(resInner);
                    mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiver);
                    broadcastReceiver = null;

                }
            };
            // From API 33 (TIRAMISU), a flag is required when registering a receiver dynamically.
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mWXSDKInstance.getContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mWXSDKInstance.getContext().registerReceiver(broadcastReceiver, filter);
            }
        }

    }


    /**
     * Starts the media import screen with the editor settings. It uses startActivity, not a result
     * request, so its outcome can only arrive through the broadcast.
     */
    public static void startImport(Context context, AlivcEditInputParam editorParam) {
        if (editorParam == null) {
            return;
        }

        Intent intent = new Intent(context, EditorMediaActivity.class);
        intent.putExtra("mFrame", editorParam.getFrameRate());
        intent.putExtra("mGop", editorParam.getGop());
        intent.putExtra("mRatioMode", editorParam.getRatio());
        intent.putExtra("mVideoQuality", editorParam.getVideoQuality());
        intent.putExtra("mResolutionMode", editorParam.getResolutionMode());
        intent.putExtra("mVideoCodec", editorParam.getVideoCodec());
        intent.putExtra("mCrf", editorParam.getCrf());
        intent.putExtra("mScaleRate", editorParam.getScaleRate());
        intent.putExtra("mScaleMode", editorParam.getScaleMode());
        intent.putExtra("mHasTailAnimation", editorParam.isHasTailAnimation());
        intent.putExtra("canReplaceMusic", editorParam.isCanReplaceMusic());
        intent.putExtra("hasWaterMark", editorParam.isHasWaterMark());
        intent.putExtra("mHasDeNoise", editorParam.getDeNoise());
        intent.putExtra("mNeedTrancode", editorParam.isNeedTrancode());
        // The media list may be null here, because openEditor calls this method only when no
        // usable paths were given.
        intent.putParcelableArrayListExtra("mediaInfos", editorParam.getMediaInfos());
        context.startActivity(intent);
    }


    /**
     * Copies the record parameters into extras, including fields such as the output path and flip
     * flags that openRecord leaves at their builder defaults. showIcon must not be null, because
     * it is serialized here.
     */
    public static void startRecord(Context context, AlivcRecordInputParam recordParam, JSONObject showIcon) {
        Intent intent = new Intent(context, AlivcSvideoRecordActivity.class);
        intent.putExtra("mResolutionMode", recordParam.getResolutionMode());
        intent.putExtra("mMaxDuration", recordParam.getMaxDuration());
        intent.putExtra("mMinDuration", recordParam.getMinDuration());
        intent.putExtra("mRatioMode", recordParam.getRatioMode());
        intent.putExtra("mGop", recordParam.getGop());
        intent.putExtra("mFrame", recordParam.getFrame());
        intent.putExtra("mVideoQuality", recordParam.getVideoQuality());
        intent.putExtra("mVideoCodec", recordParam.getVideoCodec());
        intent.putExtra("videoOutputPath", recordParam.getVideoOutputPath());
        intent.putExtra("mRenderingMode", recordParam.getmRenderingMode());
        intent.putExtra("mRecordFlip", recordParam.isUseFlip());
        intent.putExtra("mIsSvideoQueen", recordParam.isSvideoRace());
        intent.putExtra("mIsAutoClear", recordParam.isAutoClearTemp());
        intent.putExtra("showIcon", showIcon.toJSONString());
        context.startActivity(intent);
    }


    /**
     * 启动编辑
     *
     * @param context      context
     * @param editorParam  编辑参数
     * @param taskJsonPath 草稿路径，为空时使用编辑参数中的媒体列表
     */
    public static void startEdit(Context context, AlivcEditInputParam editorParam, String taskJsonPath) {

        // Nothing starts when the parameter is null, or when it has neither media items nor a
        // draft path.
        if (editorParam == null || ((editorParam.getMediaInfos() == null || editorParam.getMediaInfos().size() == 0)
                && StringUtils.isEmpty(taskJsonPath))) {
            return;
        }

        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("mFrame", editorParam.getFrameRate());
        intent.putExtra("mGop", editorParam.getGop());
        intent.putExtra("mRatioMode", editorParam.getRatio());
        intent.putExtra("mVideoQuality", editorParam.getVideoQuality());
        intent.putExtra("mResolutionMode", editorParam.getResolutionMode());
        intent.putExtra("mVideoCodec", editorParam.getVideoCodec());
        intent.putExtra("mCrf", editorParam.getCrf());
        intent.putExtra("mScaleRate", editorParam.getScaleRate());
        intent.putExtra("mScaleMode", editorParam.getScaleMode());
        intent.putExtra("mHasTailAnimation", editorParam.isHasTailAnimation());
        intent.putExtra("mHasDeNoise", editorParam.getDeNoise());
        intent.putExtra("canReplaceMusic", editorParam.isCanReplaceMusic());
        intent.putExtra("hasWaterMark", editorParam.isHasWaterMark());
        intent.putExtra("mRatioMode", editorParam.getRatio());
        intent.putExtra("isMixRecord", editorParam.isMixRecorder());

        // A non-null draft path takes precedence, and the media list is then not sent. openEditor
        // always passes null, so it always sends the list.
        if (taskJsonPath != null) {
            intent.putExtra("draftPath", taskJsonPath);
        } else {
            intent.putParcelableArrayListExtra("mediaInfos", editorParam.getMediaInfos());
        }
        context.startActivity(intent);
    }

}
