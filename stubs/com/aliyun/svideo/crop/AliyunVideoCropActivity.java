// Stand-in for the Aliyun short-video UI's crop screen (the SDK is not served), as
// com.quanovex.uni_aliyunplug.AliyunPlug opens it. The crop's preview and trimming are a renderer
// that is not rebuilt: the stand-in keeps the whole clip at "mPath", copied into the cache, and
// returns it with its duration as "outputParam".
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;
import com.aliyun.svideo.crop.bean.AlivcCropOutputParam;

import java.io.File;
import java.io.IOException;

public class AliyunVideoCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String out = StandInMedia.copy(this, Uri.fromFile(new File(getIntent().getStringExtra("mPath")))).getPath();
            setResult(RESULT_OK, new Intent().putExtra("outputParam",
                    new AlivcCropOutputParam(out, StandInMedia.info(out)[2])));
        } catch (IOException e) {
            Toast.makeText(this, "视频裁剪失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
