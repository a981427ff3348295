// Stand-in for the Aliyun short-video UI's record screen (the SDK is not served), as
// com.quanovex.uni_aliyunplug.AliyunPlug opens it. The camera is a device: the stand-in has the
// device's camera app record the clip (at most mMaxDuration), keeps it in the cache and sends it
// with its cover, width and height to the plug-in's broadcast receiver.
package com.aliyun.svideo.recorder.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;

import java.io.IOException;

public class AlivcSvideoRecordActivity extends Activity {
    private static final int RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        .putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("mMaxDuration", 15000) / 1000), RECORD);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                StandInMedia.sendResult(this, StandInMedia.copy(this, data.getData()).getPath());
            } catch (IOException e) {
                Toast.makeText(this, "视频录制失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
