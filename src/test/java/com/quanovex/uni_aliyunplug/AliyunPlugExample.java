/*
 * Drives the AliyunPlug module inside Robolectric the way the uni-app host does, and prints what
 * each JS method answers. Host builds one Page activity, register puts a fresh module on it, and
 * call invokes a JS method by reflection and then runs play. play stands in for the system: it
 * runs every activity the module started, answers camera and picker intents with the test video,
 * and routes results back through Page.onActivityResult to every registered module. A module must
 * be registered before it is called.
 */
package com.quanovex.uni_aliyunplug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uni-app host's part for the video plug-in, on Robolectric:
 * {@code mvn -q test -Dtest=AliyunPlugExample}. The host registers the module under its name and
 * calls its JS methods by name with options and a callback; the page's activity hands its results
 * on to the modules. The device's camera app and video picker are played here too: they hand over
 * a small real video (see TestVideo). Each callback's result is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestVideo.Retriever.class)
public class AliyunPlugExample {

    @Test
    public void run() throws Exception {
        // 24 frames at 12 fps make a 2-second 320×240 clip.
        File video = TestVideo.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mov"), 320, 240, 24, 12);
        Host host = new Host(video);
        host.register("AliyunPlug", AliyunPlug.class);
        String path = "\"" + video.getPath() + "\"";
        System.out.println("openRecord: " + host.call("AliyunPlug", "openRecord", "{setMaxDuration: 10000}"));
        System.out.println("openEditor: " + host.call("AliyunPlug", "openEditor", "{setVideoPathArray: [" + path + "]}"));
        System.out.println("openCrop: " + host.call("AliyunPlug", "openCrop", "{setRatioMode: '9/16'}"));
        System.out.println("selectVideoCover: " + host.call("AliyunPlug", "selectVideoCover", "{setVideoPath: " + path + "}"));
    }

    /** The page: hands its activity results on to the page's modules, as a Weex instance does. */
    public static class Page extends Activity {
        /**
         * Keyed by registered name; every activity result goes to every module, whichever one
         * asked.
         */
        final Map<String, WXModule> modules = new HashMap<>();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            for (WXModule module : modules.values()) {
                module.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** A uni-app host with one page; the device's camera and picker answer with the video. */
    public static class Host {
        final Page page = Robolectric.buildActivity(Page.class).setup().get();
        final File video;

        public Host(File video) {
            this.video = video;
        }

        public void register(String name, Class<? extends WXModule> type) throws Exception {
            // Needs a public no-argument constructor; the module's instance is bound to this page,
            // so the page is its context.
            WXModule module = type.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = new WXSDKInstance(page);
            page.modules.put(name, module);
        }

        /** Calls the module's JS method; returns what it passed to its callback. */
        public List<Object> call(String name, String method, String options) throws Exception {
            List<Object> results = new ArrayList<>();
            WXModule module = page.modules.get(name);
            // An unregistered name leaves module null, and getClass then throws
            // NullPointerException.
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                    // Every public @JSMethod method with this name is invoked; the callback
                    // appends each answer in order, so an empty list means no answer.
                    m.invoke(module, JSONObject.parseObject(options), (JSCallback) results::add);
                }
            }
            // Runs after the call, so the activities the method started are answered before the
            // results are returned.
            play(page);
            return results;
        }

        /**
         * Plays the system for the screens that an activity starts: each plug-in screen runs, the
         * camera app and picker return the video, and each result goes back to the screen that
         * asked for it.
         */
        private void play(Activity activity) throws Exception {
            ShadowActivity shadow = shadowOf(activity);
            // Runs posted work first, so starts made from a handler are queued before the loop
            // looks.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
                // The for-result queue is separate; its head is taken only when it is this very
                // intent, so only startActivityForResult requests get a result back.
                boolean forResult = asked != null && asked.intent == next;
                if (forResult) {
                    shadow.getNextStartedActivityForResult();
                }
                int resultCode = Activity.RESULT_OK;
                // Answer for implicit intents, meaning the camera app and the video picker:
                // RESULT_OK with the video's file URI.
                Intent result = new Intent().setData(Uri.fromFile(video));
                // An explicit intent is one of the plug-in's own screens. It is built with its
                // intent, its own starts are played recursively, and whatever it passed to
                // setResult becomes the answer.
                if (next.getComponent() != null) {
                    Activity screen = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    play(screen);
                    resultCode = shadowOf(screen).getResultCode();
                    result = shadowOf(screen).getResultIntent();
                }
                if (forResult) {
                    shadow.receiveResult(next, resultCode, result);
                }
                // Lets the reaction run; anything it starts is taken by the next turn, and the
                // loop ends only when nothing more was started.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
