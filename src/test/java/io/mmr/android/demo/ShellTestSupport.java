/*
 * Gives the app-shell test classes a fresh StandInServer on a free port for each test, with the
 * mmr.server property pointing at it and newly created content providers. After each test it
 * disconnects the IM client, stops the server and clears FileProvider's cache. Subclasses put
 * accounts in the server's store with addUser and into the app's login state with signIn. They
 * drive screens with open, type and click and wait with await or awaitStarted. Any step that
 * depends on a server reply has to go through await.
 */
package io.mmr.android.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.utils.Common;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/** What the app-shell tests share: the server stand-in on a free port, users, waiting, clicking. */
abstract class ShellTestSupport {
    /**
     * A fresh folder for the server's files in each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() then reports the one it chose.
        server = new StandInServer(0, tmp.newFolder()).start();
        // Set before any screen opens, so anything that reads mmr.server gets this test's server.
        System.setProperty("mmr.server", server.url());
        createProviders();
    }

    /**
     * Creates the providers the manifest declares, as a phone does when the app's process starts
     * (a new process's FileProvider has no roots cached; this JVM's may hold an earlier test's folders).
     */
    static void createProviders() throws Exception {
        // sCache is FileProvider's static map of path strategies by authority; clearing it makes
        // the providers set up below read their roots again.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Every provider the package lists is instantiated by class name and attached, library
            // providers included.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    @After
    public void stopServer() {
        // A sign-in connects the IM, whose polling (one per process) would go on into later tests.
        MmrImProvider.imClient().disconnect(true);
        server.stop();
        // Nor may a later test, of any class, find this test's folders in FileProvider's cache.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 20 ms, which runs delayed main-thread tasks, and
        // sleeps 20 ms of real time for the server and background threads to answer.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One last idle runs whatever the final check's work posted, so the assertion sees a
        // settled looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** A registered user in the store, as the account endpoints keep one. */
    JSONObject addUser(String phone, String password, String name) {
        JSONObject user = new JSONObject();
        user.put("phone", phone);
        user.put("pwd", password);
        // The password is kept both as typed and hashed with the app's own Common.md5, so the
        // stored hash matches what the app computes from the same text.
        user.put("password", Common.md5(password));
        user.put("name", name);
        user.put("firm", name + "苗圃");
        user.put("created", System.currentTimeMillis());
        // insert returns the stored row, which carries the id the store assigned; signIn reads
        // that id.
        return server.store.insert("users", user);
    }

    /** Signs the user in as a finished login leaves it: certificate in BaseApp and in the cache. */
    void signIn(JSONObject user) {
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        // getIntValue reads the id the store assigned, so the row must come from an insert.
        certificate.id = user.getIntValue("id");
        certificate.phone = user.getString("phone");
        certificate.name = user.getString("name");
        certificate.pwd = user.getString("pwd");
        certificate.cache(BaseApp.inst());
        BaseApp.inst().loginMmrCertificate = certificate;
    }

    /** The last SMS code the server "sent" to the phone. */
    String smsCode(String phone) {
        JSONArray codes = server.store.table("sms_codes");
        // Searched from the end, so after several requests the phone's latest code wins.
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (phone.equals(codes.getJSONObject(i).getString("phone"))) {
                return codes.getJSONObject(i).getString("code");
            }
        }
        // Throws instead of returning null, so the test fails where it expected a code.
        throw new AssertionError("no code sent to " + phone);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs queued main-thread work after the click, so effects that need no server reply are
        // visible on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and returns that one's intent. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued until it appears; getNextStartedActivity then removes it,
        // so a later call waits for the next start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visibility.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
