// Stand-in for the Aliyun short-video UI's media picker of the crop flow (the SDK is not served),
// as com.quanovex.uni_aliyunplug.AliyunPlug opens it: the device's picker chooses the clip, which
// is copied into the cache and cropped by AliyunVideoCropActivity; the crop's result is this
// screen's result.
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;

import java.io.IOException;
import java.util.List;

public class CropMediaActivity extends Activity {
    private static final int PICK = 1;
    private static final int CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(StandInMedia.pickVideo(false), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = requestCode == PICK && resultCode == RESULT_OK ? StandInMedia.picked(data) : null;
        if (picked != null && !picked.isEmpty()) {
            try {
                startActivityForResult(new Intent(this, AliyunVideoCropActivity.class).putExtras(getIntent())
                        .putExtra("mPath", StandInMedia.copy(this, picked.get(0)).getPath()), CROP);
                return;
            } catch (IOException e) {
                Toast.makeText(this, "无法读取视频", Toast.LENGTH_SHORT).show();
            }
        }
        setResult(requestCode == CROP ? resultCode : RESULT_CANCELED, requestCode == CROP ? data : null);
        finish();
    }
}
