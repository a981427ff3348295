// Stand-in for the Aliyun short-video UI's media picker of the editor flow (the SDK is not
// served), as com.quanovex.uni_aliyunplug.AliyunPlug opens it: the device's picker chooses the
// clips, which are copied into the cache and handed to the editor with the edit settings.
package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;
import com.aliyun.svideo.editor.editor.EditorActivity;
import com.aliyun.svideo.media.MediaInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditorMediaActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(StandInMedia.pickVideo(true), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = resultCode == RESULT_OK ? StandInMedia.picked(data) : new ArrayList<>();
        if (!picked.isEmpty()) {
            try {
                ArrayList<MediaInfo> clips = new ArrayList<>();
                for (Uri uri : picked) {
                    MediaInfo clip = new MediaInfo();
                    clip.filePath = StandInMedia.copy(this, uri).getPath();
                    clip.mimeType = "video";
                    clips.add(clip);
                }
                startActivity(new Intent(this, EditorActivity.class).putExtras(getIntent())
                        .putParcelableArrayListExtra("mediaInfos", clips));
            } catch (IOException e) {
                Toast.makeText(this, "无法读取视频", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
