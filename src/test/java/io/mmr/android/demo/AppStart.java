package io.mmr.android.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.demo.ui.SplashActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.utils.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Runs the app under Robolectric, the way a user starts it, against the server stand-in started
 * here, and writes a screenshot of the screen it reaches. Not a test: surefire's default run leaves
 * it out (see the README for the command). System properties:
 * - app.screen: an activity class to open instead of the launcher (one screen of the app);
 * - app.agree=true: accept the privacy consent the launcher asks for;
 * - app.phone (and app.pwd, default 123456): start signed in as this account, registered first if
 *   the stand-in does not know it;
 * - app.port (default 8980) and app.data (default target/stand-in-data): the stand-in's port and
 *   store, kept between runs;
 * - app.screenshot (default target/app-start.png) and app.seconds (default 5): where the picture
 *   goes and how long the app runs before it is taken.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(Integer.getInteger("app.port", 8980),
                new File(System.getProperty("app.data", "target/stand-in-data"))).start();
        System.setProperty("mmr.server", server.url());
        ShellTestSupport.createProviders();
        try {
            String phone = System.getProperty("app.phone");
            // The sign-in comes before the first activity, so the launcher already finds a cached
            // login.
            if (phone != null) {
                signIn(server, phone, System.getProperty("app.pwd", "123456"));
            }
            String screen = System.getProperty("app.screen");
            Class<? extends Activity> first = screen == null ? SplashActivity.class
                    : Class.forName(screen).asSubclass(Activity.class);
            Activity top = Robolectric.buildActivity(first, new Intent()).setup().get();
            // A real-time deadline: with the default 5 seconds, the loop runs for 5000 ms of
            // wall-clock time.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 5);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The consent dialog is recognised by its btn_agree view; other dialogs are left
                // alone.
                if (Boolean.getBoolean("app.agree") && dialog != null && dialog.isShowing()
                        && dialog.findViewById(io.mmr.android.ouicore.R.id.btn_agree) != null) {
                    dialog.findViewById(io.mmr.android.ouicore.R.id.btn_agree).performClick();
                }
                Intent next = shadowOf(top).getNextStartedActivity();
                // Only explicit starts are followed, and top becomes the newest screen; implicit
                // intents have no class to build and are dropped.
                if (next != null && next.getComponent() != null) {
                    top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
                Thread.sleep(20);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that is showing is drawn over the screen; otherwise shown is the activity's
            // own decor view.
            View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : top.getWindow().getDecorView();
            File out = new File(System.getProperty("app.screenshot", "target/app-start.png"));
            // Creates the output directory when it does not exist yet.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream png = new FileOutputStream(out)) {
                snapshot(top.getWindow().getDecorView(), shown).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("[app start] " + top.getClass().getName() + " -> " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** The activity's window, with a showing dialog drawn over it in the middle. */
    private static Bitmap snapshot(View screen, View dialog) {
        // The bitmap is at least 1×1, since a zero-size bitmap cannot be created; w360dp-h720dp at
        // xhdpi is 720×1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A reference comparison: shown is the decor view itself when no dialog is showing.
        if (dialog != screen) {
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // Centres the dialog; a 600-pixel-wide dialog on a 720-pixel screen is shifted 60
            // pixels right.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        return bitmap;
    }

    /** Registers the account on the stand-in if needed and caches its login, as a login leaves it. */
    private static void signIn(StandInServer server, String phone, String pwd) {
        // An existing account is reused whatever its stored password, and pwd then only fills the
        // certificate.
        JSONObject user = server.store.first("users", u -> phone.equals(u.getString("phone")));
        if (user == null) {
            user = new JSONObject();
            user.put("phone", phone);
            user.put("pwd", pwd);
            // The password is stored both as typed and as its MD5 hash under password.
            user.put("password", Common.md5(pwd));
            // The name is a fixed prefix plus the last four digits, so 13800000009 ends in 0009;
            // Math.max keeps numbers shorter than four digits whole.
            user.put("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.put("created", System.currentTimeMillis());
            server.store.insert("users", user);
        }
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = user.getIntValue("id");
        certificate.phone = phone;
        certificate.name = user.getString("name");
        certificate.pwd = pwd;
        // Cached and set on the running app alike, so the stored login and the in-memory one name
        // the same account.
        certificate.cache(BaseApp.inst());
        BaseApp.inst().loginMmrCertificate = certificate;
    }
}
