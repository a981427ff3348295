// Stand-in for the Aliyun short-video UI's cover editor (the SDK is not served), as
// com.quanovex.uni_aliyunplug.AliyunPlug opens it: the cover is a frame of the video at
// "vidseo_path", saved as a JPEG and returned as "thumbnail".
package com.aliyun.svideo.editor.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;

import java.io.IOException;

public class CoverEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setResult(RESULT_OK, new Intent().putExtra("thumbnail",
                    StandInMedia.cover(this, getIntent().getStringExtra("vidseo_path"))));
        } catch (IOException e) {
            Toast.makeText(this, "无法读取视频", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
