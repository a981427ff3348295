// Stand-in for the Aliyun short-video UI's editor (the SDK is not served), as
// com.quanovex.uni_aliyunplug.AliyunPlug opens it. The editor's effects, music and filters are a
// renderer that is not rebuilt: the stand-in composes the clips as they are (one clip is copied,
// several are joined by the served transcoder) and sends the video with its cover, width and
// height to the plug-in's broadcast receiver.
package com.aliyun.svideo.editor.editor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideo.base.StandInMedia;
import com.aliyun.svideo.media.MediaInfo;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<MediaInfo> clips = getIntent().getParcelableArrayListExtra("mediaInfos");
        if (clips == null || clips.isEmpty()) {
            finish();
            return;
        }
        if (clips.size() == 1) {
            try {
                done(StandInMedia.copy(this, Uri.fromFile(new File(clips.get(0).filePath))));
            } catch (IOException e) {
                failed();
            }
            return;
        }
        File out = StandInMedia.newFile(this, ".mp4");
        TranscoderOptions.Builder join = Transcoder.into(out.getPath());
        for (MediaInfo clip : clips) {
            join.addDataSource(clip.filePath);
        }
        join.setListener(new TranscoderListener() {
            @Override
            public void onTranscodeProgress(double progress) {
            }

            @Override
            public void onTranscodeCompleted(int successCode) {
                done(out);
            }

            @Override
            public void onTranscodeCanceled() {
                finish();
            }

            @Override
            public void onTranscodeFailed(Throwable exception) {
                failed();
            }
        }).transcode();
    }

    private void done(File video) {
        try {
            StandInMedia.sendResult(this, video.getPath());
        } catch (IOException e) {
            failed();
            return;
        }
        finish();
    }

    private void failed() {
        Toast.makeText(this, "视频合成失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
