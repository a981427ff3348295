/*
 * Hosts five fragments in a ViewPager2 with swiping turned off. The four bottom tabs and two
 * public methods called by the pages switch between them, and lastFragment always holds the page
 * last shown. The fifth page, for publishing a video, has no tab of its own and is shown with the
 * video tab checked. Three links tie this screen to the rest of the app: an EventBus listener
 * (added in onCreate, removed in onDestroy) jumps to the video list, an unread-count listener
 * (added in onResume, removed in onPause) drives the chat badge, and permission results are
 * forwarded to every fragment.
 */
package io.mmr.android.demo.ui.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import io.mmr.android.demo.BuildConfig;
import io.mmr.android.demo.R;
import io.mmr.android.demo.adapter.FragmentAdapter;
import io.mmr.android.demo.ui.fragment.HomeFragment;
import io.mmr.android.demo.ui.user.PersonalFragment;
import io.mmr.android.ouicontact.ui.fragment.ContactFragment;
import io.mmr.android.ouiconversation.ui.fragment.ContactListFragment;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.diagnostics.DiagnosticLogManager;
import io.mmr.android.ouicore.im.provider.MmrConversationClient;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.ui.fragment.VideoListFragment;
import io.mmr.android.ouicore.update.AppUpdateDownloader;
import io.mmr.android.ouicore.update.AppUpdateInfo;
import io.mmr.android.ouicore.update.AppUpdateRepository;
import io.mmr.android.ouicore.utils.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the pages home, chat, videos and me under a bottom tab bar, and the video
 * publishing page that the "publish a video" task switches to. On start it uploads a crash kept
 * from an earlier run and checks for a new version.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These are positions in pages, so the adds in onCreate must keep this order.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_CHAT = 1;
    private static final int PAGE_VIDEOS = 2;
    private static final int PAGE_ME = 3;
    private static final int PAGE_PUBLISH_VIDEO = 4;
    /**
     * The badge listener is added and removed under this key, so onPause removes exactly the
     * listener that onResume added.
     */
    private static final String BADGE_LISTENER = "main_tab_badge";

    /** The page on screen; the home page reads it to know whether its videos may play. */
    public Fragment lastFragment;

    private final List<Fragment> pages = new ArrayList<>();
    private ViewPager2 pager;
    private RadioGroup menuGroup;
    private View tabBar;
    private TextView badgeChat;
    private MmrConversationClient badgeSource;

    private final EventBus.OnEventListener switchToVideoList = new EventBus.OnEventListener() {
        @Override
        public void onEvent(String event, Object... data) {
            // runOnUiThread makes the tab and page change on the main thread, whichever thread
            // delivers the event.
            runOnUiThread(() -> select(R.id.men3, PAGE_VIDEOS));
        }

        @Override
        public String getEvent() {
            return EventBus.Events.SWITCH_TO_VIDEO_LIST;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        badgeChat = findViewById(R.id.badge_chat);
        menuGroup = findViewById(R.id.menuGroup);
        pager = findViewById(R.id.fragment_container);

        ContactFragment publishVideo = new ContactFragment();
        // After an upload, the flag on BaseApp marks the video list for a refresh.
        publishVideo.setVideoUploadedListener(() -> BaseApp.inst().setNeedRefreshVideoList(true));
        pages.add(new HomeFragment());
        pages.add(new ContactListFragment());
        pages.add(VideoListFragment.newInstance());
        pages.add(PersonalFragment.newInstance());
        pages.add(publishVideo);
        FragmentAdapter adapter = new FragmentAdapter(this);
        adapter.setFragmentList(pages);
        // With swiping off, pages change only through showPage.
        pager.setUserInputEnabled(false);
        pager.setAdapter(adapter);
        // A tapped radio button checks itself, so tab clicks call showPage directly. select checks
        // the tab in code for switches that do not come from a tap.
        findViewById(R.id.men1).setOnClickListener(v -> showPage(PAGE_HOME));
        findViewById(R.id.men2).setOnClickListener(v -> showPage(PAGE_CHAT));
        findViewById(R.id.men3).setOnClickListener(v -> showPage(PAGE_VIDEOS));
        findViewById(R.id.men4).setOnClickListener(v -> showPage(PAGE_ME));
        // This sets lastFragment before any page reads it.
        showPage(PAGE_HOME);
        EventBus.getInstance().addListener(EventBus.Events.SWITCH_TO_VIDEO_LIST, switchToVideoList);

        DiagnosticLogManager.tryUploadPending(this);
        checkForUpdate();
    }

    private void select(int tab, int page) {
        menuGroup.check(tab);
        showPage(page);
    }

    private void showPage(int page) {
        // false switches without a scroll animation, so the pages in between are not passed
        // through.
        pager.setCurrentItem(page, false);
        lastFragment = pages.get(page);
    }

    public void switchToHome() {
        select(R.id.men1, PAGE_HOME);
    }

    /** Shows the video publishing page; after a publish it switches on to the video list. */
    public void switchToPublishVideoList() {
        // The video tab is checked even though PAGE_PUBLISH_VIDEO is shown, because that page has
        // no tab.
        select(R.id.men3, PAGE_PUBLISH_VIDEO);
    }

    public void setTabbarVisibility(int visibility) {
        tabBar.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is fetched on every resume and kept, so onPause removes the listener from
        // that same client.
        badgeSource = MmrImProvider.conversationClient();
        badgeSource.addConversationListener(BADGE_LISTENER, new MmrConversationClient.ConversationListener() {
            @Override
            public void onConversationsChanged(List<MmrConversation> conversations) {
            }

            @Override
            public void onTotalUnreadChanged(int totalUnread) {
                // The count comes in through the listener, and the badge is updated on the main
                // thread.
                runOnUiThread(() -> showChatBadge(totalUnread));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (badgeSource != null) {
            badgeSource.removeConversationListener(BADGE_LISTENER);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(EventBus.Events.SWITCH_TO_VIDEO_LIST);
    }

    /** The pages ask for permissions through this activity (PermissionsManager): hand the answers on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment gets the result, not only the visible one, so each fragment has
        // to ignore request codes that are not its own.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showChatBadge(int unread) {
        badgeChat.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // For example, 5 shows "5" and 150 shows "99+"; 0 hides the badge but still sets its text.
        badgeChat.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** Asks the server whether a newer version exists and offers to download and install it. */
    private void checkForUpdate() {
        // Sends the installed version name, the version code and the platform, so the answer
        // concerns this build.
        Parameter parameter = new Parameter()
                .add("version", BuildConfig.VERSION_NAME)
                .add("versionCode", BuildConfig.VERSION_CODE)
                .add("platform", "android");
        new AppUpdateRepository().checkForUpdate(parameter)
                .compose(N.IOMain())
                .subscribe(new NetObserver<AppUpdateInfo>(this) {
                    @Override
                    public void onSuccess(AppUpdateInfo info) {
                        // isFinishing keeps a late answer from opening a dialog on a screen that
                        // is closing.
                        if (info.needUpdate && !isFinishing()) {
                            offerUpdate(info);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    private void offerUpdate(AppUpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + info.version)
                .setMessage(info.message)
                .setCancelable(!info.forceUpdate)
                .setPositiveButton("立即更新", (dialog, which) -> downloadUpdate(info));
        if (!info.forceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void downloadUpdate(AppUpdateInfo info) {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本");
        // Not cancelable, so it closes only from onSuccess or onFailure.
        progress.setCancelable(false);
        progress.show();
        new AppUpdateDownloader().start(this, info, new AppUpdateDownloader.Listener() {
            @Override
            public void onProgress(int percent, long current, long total) {
                progress.setProgress(percent);
            }

            @Override
            public void onSuccess(File apkFile) {
                progress.dismiss();
                // The package file is shared through the FileProvider authority packageName +
                // ".fileprovider". The installer gets read access through
                // FLAG_GRANT_READ_URI_PERMISSION.
                Uri apk = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", apkFile);
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFailure(String message) {
                progress.dismiss();
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
