/*
 * Checks each AliyunPlug JS method through AliyunPlugExample.Host with the generated clip. Every
 * call must answer exactly once with code 0, and returned videos must be new files the size of the
 * input, with a non-empty cover.
 */
package com.quanovex.uni_aliyunplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Each JS method of the plug-in, called as the uni-app host calls it, with a real video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestVideo.Retriever.class)
public class AliyunPlugTest {
    private AliyunPlugExample.Host host;
    private String video;

    @Before
    public void setUp() throws Exception {
        File file = TestVideo.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mov"), 320, 240, 24, 12);
        video = file.getPath();
        // Each test gets a fresh host and page, so no module state or queued activity carries
        // over.
        host = new AliyunPlugExample.Host(file);
        host.register("AliyunPlug", AliyunPlug.class);
    }

    private JSONObject call(String method, String options) throws Exception {
        List<Object> results = host.call("AliyunPlug", method, options);
        assertEquals(method + " answers once", 1, results.size());
        JSONObject result = (JSONObject) results.get(0);
        // Code 0 is the success answer every method must give.
        assertEquals(0, result.getIntValue("code"));
        return result;
    }

    private void assertVideo(JSONObject result, String cover) {
        // The output has a different path but as many bytes as the input.
        assertNotEquals(video, result.getString("videoPath"));
        assertTrue(new File(result.getString("videoPath")).length() == new File(video).length());
        // 320×240 is what TestVideo.Retriever reads from the clip's track header.
        assertEquals(320, result.getIntValue("videoWidth"));
        assertEquals(240, result.getIntValue("videoHeight"));
        // cover names the key, because openCrop answers with coverImage where the others answer
        // with coverPath.
        assertTrue(new File(result.getString(cover)).length() > 0);
    }

    @Test
    public void openRecordReturnsTheRecording() throws Exception {
        JSONObject result = call("openRecord", "{setVideoQualit: 'hd'}");
        assertEquals("视频合成成功", result.getString("msg"));
        assertVideo(result, "coverPath");
    }

    @Test
    public void openEditorReturnsTheComposedVideo() throws Exception {
        // Lower-case names, as openRecord takes them.
        JSONObject result = call("openEditor", "{setVideoQualit: 'hd', scaleMode: 'fill', setVideoPathArray: ['" + video + "']}");
        assertVideo(result, "coverPath");
    }

    @Test
    public void openCropReturnsTheCropWithItsCoverAndDuration() throws Exception {
        JSONObject result = call("openCrop", "{scaleMode: 'fill', setVideoPath: '" + video + "'}");
        assertVideo(result, "coverImage");
        // 24 frames at 12 fps make 2000 ms, reported here as 2.
        assertEquals(2, result.getIntValue("duration"));
        assertTrue(result.getString("coverImage").startsWith(AliyunInit.getDiskCachePath(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void selectVideoCoverReturnsAFrameOfTheVideo() throws Exception {
        JSONObject result = call("selectVideoCover", "{setVideoPath: '" + video + "'}");
        assertTrue(new File(result.getString("coverImage")).length() > 0);
    }
}
