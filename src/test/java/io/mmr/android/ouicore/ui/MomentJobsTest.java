package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.exoplayer2.ExoPlayer;

import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.RedPacketItem;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;
import io.mmr.android.ouicore.listener.OnSendMsgBatchProcessListener;
import io.mmr.android.ouicore.ui.fragment.LikesFragment;
import io.mmr.android.ouicore.ui.fragment.VideoListFragment;
import io.mmr.android.ouicore.ui.fragment.WorksFragment;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerActivity;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerItem;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerResult;
import io.mmr.android.ouicore.utils.RedPacketReceiptUtil;
import io.mmr.android.ouicore.utils.VoicePlaybackNotificationManager;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The moments, video, profile and notice jobs, each from the screen that opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {
    /**
     * A new folder per test holds the server's files and the files the publish tests pick, so
     * nothing carries over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown; tests read and seed its store directly and may
     * replace routes on it.
     */
    private StandInServer server;
    /**
     * Store id of the user signed in by setUp; the seeded moments, follows and likes refer to it.
     */
    private int me;
    /**
     * Store id of the second user, who plays the other party: author, liker, friend or red-packet
     * sender.
     */
    private int other;
    /** The thread on which the app's batch send (MessageUtils) saves the messages; it reports the progress. */
    private final AtomicReference<Thread> batchSend = new AtomicReference<>();
    /**
     * Runs on whatever thread the batch send reports progress from, so it only records that
     * thread; awaitBatchSaved later waits for that thread to end.
     */
    private final OnSendMsgBatchProcessListener batchProgress = new OnSendMsgBatchProcessListener() {
        @Override
        public void OnMsgSendProcessAdded(int sendMsgNum, int totalNum) {
            batchSend.set(Thread.currentThread());
        }
    };

    /**
     * Order matters: the server URL must be in the system property and the user signed in before
     * any screen is built, because screens read both while they load.
     */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, tmp.newFolder()).start();
        System.setProperty("mmr.server", server.url());
        me = user("张三", "13800000001");
        other = user("李四", "13800000002");
        signIn(me);
        // The listener is added on the IMEvent singleton, which outlives the test, so tearDown
        // must remove it again.
        IMEvent.getInstance().addSendMsgBatchProcessListener(batchProgress);
        // Granting storage permissions up front keeps the publish and picker screens from stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Without this, each test would leave one more listener on the shared IMEvent and later
        // batch sends would report to listeners of finished tests.
        IMEvent.getInstance().removeSendMsgBatchProcessListener(batchProgress);
        server.stop();
    }

    /**
     * Inserts a user row and returns the id the store assigned; the name is what signIn and the
     * profile header later show.
     */
    private int user(String name, String phone) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        user.put("phone", phone);
        user.put("created", System.currentTimeMillis());
        // insert returns the stored row, whose generated id is read back here.
        return server.store.insert("users", user).getIntValue("id");
    }

    /**
     * Makes the given user the signed-in one by replacing the certificate on the app singleton;
     * screens opened after the call act as this user, and screens already open keep whatever they
     * read before.
     */
    private void signIn(int id) {
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = id;
        // The user must already be in the store, since the name is read back from the stored row.
        certificate.name = server.store.find("users", id).getString("name");
        BaseApp.inst().loginMmrCertificate = certificate;
    }

    /** A moment as the publish endpoint stores it: text, or a video when src is given. */
    private int moment(int author, String text, String src) {
        // mId is the author's store id, which is what the feed, the video tab and the profile tabs
        // match against.
        JSONObject m = new JSONObject();
        m.put("mId", author);
        m.put("msg", text);
        // A null src gives contentType 3, a text moment; any src gives contentType 1, a video.
        m.put("contentType", src == null ? 3 : 1);
        // The same src is stored as the video and as its cover image.
        m.put("src", src);
        m.put("videoImg", src);
        // An empty image array rather than none, so code that reads the images of a text or video
        // moment finds a list.
        m.put("images", new JSONArray());
        m.put("created", System.currentTimeMillis());
        m.put("createTime", "2026-12-01 10:00:00");
        return server.store.insert("moments", m).getIntValue("id");
    }

    /**
     * Polls the condition up to 1500 times, each time advancing the main looper's clock by 20 ms
     * and sleeping 20 ms of real time, so the wait is bounded at roughly 30 s of both. The real
     * sleep lets the server and background threads make progress, and the last idle runs whatever
     * the final round posted. A condition still false after that fails the assertion instead of
     * hanging the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            // Moves the clock too, so layout passes and delayed posts run as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the app's batch send has saved the messages and its thread has ended: it would go on into the next test. */
    private void awaitBatchSaved() throws InterruptedException {
        // Both halves are needed: a null thread means the batch send has not reported yet, and a
        // live thread means it is still saving.
        await(() -> batchSend.get() != null && !batchSend.get().isAlive());
    }

    /**
     * Counts the adapter's items rather than the laid-out children, so rows scrolled out of view
     * still count; a list with no adapter yet counts as 0.
     */
    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * setup() takes the screen through create, start and resume, so it has loaded its views and
     * started its first requests by the time it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Pops the next recorded start and fails at once if none was recorded, so the click before it
     * must start the screen synchronously; this version does not wait.
     */
    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Picks files in the publish screen as the media picker hands them back. */
    private void pick(PublishMomentActivity publish, int button, MediaPickerMode mode, File... files) {
        // The button starts the picker for a result; that request is taken back below and answered
        // as if the picker had returned.
        publish.findViewById(button).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        List<MediaPickerItem> items = new ArrayList<>();
        for (File file : files) {
            // Each file becomes one picker item with the picked mode, its absolute path and name,
            // and zeros for the two long fields.
            items.add(new MediaPickerItem(mode, file.getAbsolutePath(), null, file.getName(), 0L, 0L));
        }
        // receiveResult delivers the picker's OK result to the publish screen, which then adds the
        // files as if the user had chosen them.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(MediaPickerLauncher.EXTRA_RESULT, new MediaPickerResult(mode, items)));
    }

    /**
     * Each file holds "bytes of " followed by its name, so a test can read an upload back from the
     * server and recognise it.
     */
    private File file(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        return file;
    }

    /**
     * Publishes a two-picture moment, then a video moment, checks what the server stored and that
     * uploaded files come back, then checks the feed, its search and the detail screen.
     */
    @Test
    public void publishTwoPicturesAndAVideoThenSeeThemInTheFeedAndTheDetail() throws Exception {
        PublishMomentActivity publish = open(PublishMomentActivity.class, new Intent());
        ((EditText) publish.findViewById(R.id.content_input)).setText("出售香樟");
        pick(publish, R.id.btn_select_image, MediaPickerMode.IMAGE, file("a.jpg"), file("b.jpg"));
        publish.findViewById(R.id.btn_publish).performClick();
        await(publish::isFinishing);
        // Two images stored with the text give contentType 2, which tells this row apart from the
        // video row found below with contentType 1.
        JSONObject pictures = server.store.first("moments", m -> m.getIntValue("contentType") == 2);
        assertEquals("出售香樟", pictures.getString("msg"));
        assertEquals(2, pictures.getJSONArray("images").size());
        // Fetches the second image from the URL the server stored, proving the upload reached the
        // server and not just a local path.
        assertTrue(new String(new URL(pictures.getJSONArray("images").getString(1)).openStream().readAllBytes()).startsWith("bytes of"));

        PublishMomentActivity video = open(PublishMomentActivity.class, new Intent());
        pick(video, R.id.btn_select_video, MediaPickerMode.VIDEO, file("c.mp4"));
        // Publishing only after the video preview is visible makes sure the picked video has been
        // taken in before the click.
        await(() -> video.findViewById(R.id.video_container).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.btn_publish).performClick();
        await(video::isFinishing);
        JSONObject clip = server.store.first("moments", m -> m.getIntValue("contentType") == 1);
        assertEquals("bytes of c.mp4", new String(new URL(clip.getString("src")).openStream().readAllBytes()));

        MomentsCircleActivity feed = open(MomentsCircleActivity.class, new Intent());
        // Both published moments show in the feed; typing a word that only the picture moment's
        // text contains narrows it to one.
        await(() -> rows(feed, R.id.moment_recycler_view) == 2);
        ((EditText) feed.findViewById(R.id.search_input)).setText("香樟");
        await(() -> rows(feed, R.id.moment_recycler_view) == 1);
        // The detail screen is opened by the picture moment's store id and lists that single
        // moment.
        MomentDetailActivity detail = open(MomentDetailActivity.class,
                new Intent().putExtra("moment_id", pictures.getIntValue("id")));
        await(() -> rows(detail, R.id.moment_recycler_view) == 1);
    }

    /**
     * The second user likes and comments through the feed's popup menu; after switching back, the
     * author's notices list both interactions, and the comment row opens its moment.
     */
    @Test
    public void anotherUserLikesAndCommentsAndTheAuthorSeesTheInteractions() throws Exception {
        int id = moment(me, "求购银杏", null);
        signIn(other);
        MomentsCircleActivity feed = open(MomentsCircleActivity.class, new Intent());
        RecyclerView list = feed.findViewById(R.id.moment_recycler_view);
        // Counting laid-out children makes sure the row exists as a view, since its menu button is
        // clicked next.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        // The menu opens as a popup window; the latest one belongs to the row just clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_like).performClick();
        await(() -> server.store.table("moment_likes").size() == 1);
        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        // The menu is reopened for the comment, so the same popup lookup is repeated.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_comment).performClick();
        ((EditText) feed.findViewById(R.id.comment_input)).setText("多少钱一棵");
        feed.findViewById(R.id.btn_send_comment).performClick();
        await(() -> server.store.table("moment_comments").size() == 1);

        // Switching the certificate back before opening the notices screen makes it load the
        // author's notices.
        signIn(me);
        InteractiveMessageActivity notices = open(InteractiveMessageActivity.class, new Intent());
        await(() -> rows(notices, R.id.recycler_view) == 2);
        RecyclerView rows = notices.findViewById(R.id.recycler_view);
        // Row 1 is expected to be the comment, since its text field is checked below to carry the
        // comment text.
        rows.getChildAt(1).performClick();
        Intent video = started(notices);
        // The notice passes the moment id on as a string extra.
        assertEquals(String.valueOf(id), video.getStringExtra("video_id"));
        assertEquals("多少钱一棵", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_data)).getText().toString());
    }

    /**
     * Opens the video tab of the main screen: the recommended list shows the newest video, its
     * avatar opens its author, the follow tab plays the followed user's video, and search finds a
     * video by a word of its text.
     */
    @Test
    public void videoTabPlaysTheStoredVideosAndOpensTheAuthor() throws Exception {
        int followed = user("王五", "13800000003");
        moment(followed, "关注的人的银杏", server.url() + "/files/ginkgo.mp4");
        JSONObject follow = new JSONObject();
        // The follow row keeps the follower's id as a string and the followed user's id as a
        // number, the types the follow tab's lookup is expected to match.
        follow.put("userId", String.valueOf(me));
        follow.put("toId", followed);
        server.store.insert("follows", follow);
        moment(other, "新到一批红枫", server.url() + "/files/red.mp4");
        FragmentActivity main = open(MainActivity.class, new Intent());
        main.findViewById(io.mmr.android.demo.R.id.men3).performClick();
        // The tab asks for the location first; without it the feed starts from the default place.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Declining with the negative button takes the path the comment above describes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-element array so the polling lambda below can hand the fragment it finds back to
        // the test.
        VideoListFragment[] tab = new VideoListFragment[1];
        await(() -> {
            // The fragment is only taken once its view exists, because the checks below go through
            // its view holder.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoListFragment && f.getView() != null) {
                    tab[0] = (VideoListFragment) f;
                }
            }
            // The other user's video is expected first in the recommended list, so the tab counts
            // as ready once its description shows.
            return tab[0] != null && "新到一批红枫".contentEquals(tab[0].view.tvDescription.getText());
        });
        tab[0].view.ivAvatar.performClick();
        // The avatar's click starts the profile screen with the author's id as a string extra.
        assertEquals(String.valueOf(other), started(main).getStringExtra("user_id"));
        // 关注 shows and plays the first video of the followed list, not the one shown before.
        tab[0].view.followTab.performClick();
        await(() -> "关注的人的银杏".contentEquals(tab[0].view.tvDescription.getText()));
        RecyclerView list = tab[0].view.recyclerView;
        // The player belongs to the view holder of the first laid-out row, the item shown after
        // the tab switch.
        ExoPlayer player = ((ViewHol.ItemMomentVideoViewHo) list.getChildViewHolder(list.getChildAt(0))).player;
        assertEquals(server.url() + "/files/ginkgo.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // getPlayWhenReady shows playback was requested, not just that the media item was set.
        assertTrue(player.getPlayWhenReady());

        // The search panel's views are found through the activity, since the panel is part of the
        // main screen's views.
        tab[0].view.searchButton.performClick();
        ((EditText) main.findViewById(R.id.video_search_panel_search_input)).setText("红枫");
        main.findViewById(R.id.video_search_panel_search_button).performClick();
        await(() -> rows(main, R.id.video_search_detail_data_list_recycler_view) == 1);
    }

    /**
     * Viewing another user's video while liking, following and favouriting it writes one row each
     * to the likes, follows, favourites and browse tables.
     */
    @Test
    public void oneUsersVideosTakeLikesFollowsFavouritesAndViews() throws Exception {
        int id = moment(other, "银杏基地", server.url() + "/files/ginkgo.mp4");
        VideoListActivity videos = open(VideoListActivity.class, new Intent()
                .putExtra("user_id", String.valueOf(other)).putExtra("video_id", String.valueOf(id)));
        // The screen is ready once the description shows the text of the video opened by video_id.
        await(() -> "银杏基地".contentEquals(((TextView) videos.findViewById(R.id.tv_description)).getText()));
        videos.findViewById(R.id.iv_like).performClick();
        videos.findViewById(R.id.iv_focus_icon).performClick();
        videos.findViewById(R.id.iv_favorite).performClick();
        // The browse row needs no click; it comes from opening the video, and all four tables are
        // awaited together since their requests can finish in any order.
        await(() -> server.store.table("moment_likes").size() == 1 && server.store.table("follows").size() == 1
                && server.store.table("moment_favorites").size() == 1 && server.store.table("moment_browses").size() == 1);
    }

    /** The list of the profile tab that is a fragment of the given class, once it shows the count. */
    private static void awaitTab(UserProfileActivity profile, Class<?> tab, int count) throws InterruptedException {
        // Looks for the first fragment of the given class whose view exists and checks its list's
        // item count; a tab whose fragment has no view yet, or no adapter, keeps the poll going.
        await(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    // Each tab's fragment has its own list under the same id, so the lookup goes
                    // through that fragment's view, not the activity.
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
                }
            }
            return false;
        });
    }

    /**
     * The signed-in user's profile shows the store header, the works tab with the user's own video
     * and the likes tab with the other user's video liked through a seeded like row.
     */
    @Test
    public void ownProfileTabsListWhatTheUserPublishedAndLiked() throws Exception {
        moment(me, "苗圃一角", server.url() + "/files/a.mp4");
        int liked = moment(other, "李四的视频", server.url() + "/files/b.mp4");
        JSONObject like = new JSONObject();
        // The like row carries the user id as a string and the moment id as a number, as the likes
        // tab is expected to match them.
        like.put("userId", String.valueOf(me));
        like.put("momentId", liked);
        server.store.insert("moment_likes", like);
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent()
                .putExtra("user_id", String.valueOf(me)).putExtra(UserProfileActivity.EXTRA_INITIAL_TAB, UserProfileActivity.TAB_WORKS));
        // The header title is the user's name followed by the store suffix, so this waits for the
        // profile load.
        await(() -> "张三的店铺".contentEquals(((TextView) profile.findViewById(R.id.header_view_title)).getText()));
        awaitTab(profile, WorksFragment.class, 1);
        ((ViewPager2) profile.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        awaitTab(profile, LikesFragment.class, 1);
    }

    /**
     * Of two videos, the assistant lists only the one the other user published, and opening it
     * records the circle check time for the signed-in user.
     */
    @Test
    public void videoAssistantListsTheVideosOthersPublished() throws Exception {
        moment(other, "樱花", server.url() + "/files/sakura.mp4");
        moment(me, "我自己的", server.url() + "/files/mine.mp4");
        VideoAssistantActivity assistant = open(VideoAssistantActivity.class, new Intent());
        await(() -> rows(assistant, R.id.recycler_view) == 1);
        // The check-time row is keyed by user id as a string and by type; a lookup that finds none
        // keeps the poll going.
        await(() -> server.store.first("check_times", c -> String.valueOf(me).equals(c.getString("userId"))
                && "last_check_circle".equals(c.getString("type"))) != null);
    }

    /**
     * The only other user shows up as a new user who can be added; the add button writes a friend
     * row, and opening the screen records the new-user check time.
     */
    @Test
    public void systemNoticesListNewUsersThatCanBeAddedAsFriends() throws Exception {
        SystemNotificationActivity notices = open(SystemNotificationActivity.class, new Intent());
        await(() -> rows(notices, R.id.recycler_view) == 1);
        await(() -> server.store.first("check_times", c -> String.valueOf(me).equals(c.getString("userId"))
                && "last_check_new_user".equals(c.getString("type"))) != null);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.friend_name)).getText().toString().contains("李四"));
        list.getChildAt(0).findViewById(R.id.add_friend).performClick();
        await(() -> !server.store.table("friends").isEmpty());
    }

    /**
     * When the add-friend endpoint fails, the error reaches the user as a toast and no contact is
     * written locally.
     */
    @Test
    public void aFailedAddFromSystemNoticesStoresNoContact() throws Exception {
        server.route("/wechat/friend/addFriendBatch", r -> {
            throw new StandInServer.ApiException("服务繁忙");
        });
        SystemNotificationActivity notices = open(SystemNotificationActivity.class, new Intent());
        await(() -> rows(notices, R.id.recycler_view) == 1);
        // The contact table outlives each test; an earlier add may have left the user in it.
        ContactListRepository contacts = ContactListRepository.getInstance(RuntimeEnvironment.getApplication());
        contacts.clearAllData();
        ((RecyclerView) notices.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.add_friend).performClick();
        // The wait ends on either outcome, so a contact that was stored anyway fails on the
        // assertion below instead of running the wait to its limit.
        await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()) || contacts.getContactByUserId(String.valueOf(other)) != null);
        assertNull(contacts.getContactByUserId(String.valueOf(other)));
    }

    /**
     * The picker's camera entry starts the shoot screen, which hands off to the system camera; the
     * photo written to the shoot screen's output file comes back to the picker as its result path.
     */
    @Test
    public void mediaPickerCameraEntryHandsBackTheShot() throws Exception {
        MediaPickerActivity picker = open(MediaPickerActivity.class,
                new Intent().putExtra(MediaPickerLauncher.EXTRA_CONFIG, new MediaPickerConfig.Builder().setCameraEntryEnabled(true).build()));
        picker.findViewById(R.id.btn_media_picker_camera).performClick();
        Intent shoot = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The shoot request carries this result extra; the value is only compared, not
        // interpreted.
        assertEquals(257, shoot.getIntExtra("result", 0));
        ShootActivity camera = open(ShootActivity.class, shoot);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The shoot screen keeps the file it asked the camera to write in a private field, read
        // here so the test can play the camera's part.
        Field output = ShootActivity.class.getDeclaredField("outputFile");
        output.setAccessible(true);
        File shot = (File) output.get(camera);
        // Writing bytes to that file stands in for the camera app, which the capture result below
        // then reports.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // The capture intent's result carries no data, so the shoot screen must find the photo in
        // its own output file.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The shoot screen's own result is relayed to the picker as the answer to the shoot
        // request.
        shadowOf(picker).receiveResult(shoot, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        MediaPickerResult result = MediaPickerLauncher.extractResult(shadowOf(picker).getResultIntent());
        assertEquals(shot.getAbsolutePath(), MediaPickerLauncher.toLocalPaths(result).get(0));
    }

    /**
     * A moment is shared from the feed to an in-app friend through the share sheet and the friend
     * picker, and ends up as a chat message on the server.
     */
    @Test
    public void shareSheetSendsAMomentToAFriendInTheApp() throws Exception {
        moment(me, "出售红叶石楠", null);
        // The repository singleton is cleared so getInstance builds a new one for this test's
        // application before the friend is stored.
        Field instance = ContactListRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ContactListRepository.getInstance(RuntimeEnvironment.getApplication())
                .insertOrUpdateContact(new UserItem(String.valueOf(other), "", "李四", "13800000002", "", String.valueOf(other)));
        MomentsCircleActivity feed = open(MomentsCircleActivity.class, new Intent());
        RecyclerView list = feed.findViewById(R.id.moment_recycler_view);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friend).performClick();
        // The share sheet's friend button starts the picker; that intent is opened here as a real
        // screen.
        ShareFriendSelectActivity picker = open(ShareFriendSelectActivity.class, started(feed));
        await(() -> rows(picker, R.id.friends_suggest_recycler_view) == 1);
        picker.findViewById(R.id.select_all).performClick();
        picker.findViewById(R.id.add_selected_as_friend).performClick();
        // The stored messages are searched as JSON text, so any message carrying the moment's text
        // counts.
        await(() -> server.store.table("im_messages").toString().contains("出售红叶石楠"));
        // The batch send goes on after the message is on the server, so the test waits for its
        // thread to end before the next test starts.
        awaitBatchSaved();
    }

    /**
     * The region picker narrows the feed from two moments to the one whose stored province and
     * city were set.
     */
    @Test
    public void cityPickerFiltersTheFeedByRegion() throws Exception {
        int hebei = moment(other, "石家庄苗圃", null);
        // The row returned by find is edited in place; the filter check below relies on the stored
        // moment now carrying these values.
        server.store.find("moments", hebei).put("province", "河北省");
        server.store.find("moments", hebei).put("city", "石家庄市");
        moment(other, "北京苗圃", null);
        MomentsCircleActivity feed = open(MomentsCircleActivity.class, new Intent());
        await(() -> rows(feed, R.id.moment_recycler_view) == 2);
        feed.findViewById(R.id.chan_di).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking the province first fills the city list that the next tap searches.
        tap(sheet.findViewById(R.id.city_picker_province_list), "河北");
        tap(sheet.findViewById(R.id.city_picker_city_list), "石家庄");
        await(() -> rows(feed, R.id.moment_recycler_view) == 1);
        // After the pick, the region label shows the chosen city.
        assertTrue(((TextView) feed.findViewById(R.id.chan_di)).getText().toString().contains("石家庄"));
    }

    /** Clicks the row of a list that shows the text. */
    private static void tap(RecyclerView list, String text) throws InterruptedException {
        // Retries until a laid-out row with exactly this text exists, clicks it once and stops;
        // every child is cast to TextView, so the list's rows must be text views themselves.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = (TextView) list.getChildAt(i);
                if (text.contentEquals(label.getText())) {
                    label.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Opening a red packet from the other user credits points to the signed-in user, sends a
     * message back, and marks the packet as received locally.
     */
    @Test
    public void redPacketOpensCreditsThePointsAndTellsTheSender() throws Exception {
        JSONObject packet = new JSONObject();
        packet.put("sender_id", String.valueOf(other));
        packet.put("receiver_id", String.valueOf(me));
        packet.put("total", 5);
        // An empty received_by array means nobody has opened the packet yet.
        packet.put("received_by", new JSONArray());
        int id = server.store.insert("red_packets", packet).getIntValue("id");
        RedPacketItem item = new RedPacketItem();
        item.setRedId(String.valueOf(id));
        item.setWhoS(String.valueOf(other));
        item.setRedNum(5);
        item.setName("李四");
        MomentsCircleActivity host = open(MomentsCircleActivity.class, new Intent());
        // The dialog is built directly on the feed screen, with no listener and the last flag
        // false.
        RedPacketDialog dialog = new RedPacketDialog(host, item, null, false);
        dialog.show();
        dialog.findViewById(R.id.open_button).performClick();
        await(() -> server.store.where("point_records", p -> p.getIntValue("m_id") == me).size() == 1
                && server.store.table("im_messages").toString().contains("902"));
        awaitBatchSaved();
        // hasReceived checks the local record, not the server, that this user opened this packet.
        assertTrue(RedPacketReceiptUtil.hasReceived(host, String.valueOf(me), String.valueOf(id)));
    }

    /**
     * A stored voice broadcast plus a shown banner: tapping the banner opens the history screen,
     * which lists the stored broadcast.
     */
    @Test
    public void voiceBroadcastBannerOpensTheHistoryOfTodaysBroadcasts() throws Exception {
        // The history repository singleton is cleared so it is rebuilt for this test's application
        // before the message goes in.
        Field instance = MsgHistoryListRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Message message = new Message();
        // The sender id is the app's quick-message sender id with a suffix, built from BaseApp so
        // it follows whatever that id is.
        message.setSendID(BaseApp.inst().quickMsgSenderId + "00");
        message.setRecvID(String.valueOf(me));
        message.setSenderNickname("青禾汇求购:香樟");
        message.setContentType(101);
        message.setClientMsgID("voice-1");
        message.setCreateTime(System.currentTimeMillis());
        TextElem text = new TextElem();
        text.setContent("求购香樟十棵");
        message.setTextElem(text);
        MsgHistoryListRepository.getInstance(RuntimeEnvironment.getApplication())
                .insertOrUpdateMessageHistory(message);
        MomentsCircleActivity host = open(MomentsCircleActivity.class, new Intent());
        VoicePlaybackNotificationManager banner = VoicePlaybackNotificationManager.getInstance();
        // The time passed to the banner is the stored message's time, tying the banner to that
        // message.
        banner.showVoicePlaybackNotification("求购香樟十棵", message.getCreateTime(), "青禾汇求购:香樟");
        await(() -> host.findViewById(R.id.tvContent) != null);
        View tapped = host.findViewById(R.id.tvContent);
        // The click listener may sit on an ancestor of the content text, so the walk goes up until
        // it finds the view that handles clicks.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent next = started(host);
        VoicePlaybackDetailsActivity history = open(VoicePlaybackDetailsActivity.class, next);
        await(() -> rows(history, R.id.recyclerView) == 1);
    }

    /**
     * A banner shown for a broadcast that ends right away is removed from the screen.
     */
    @Test
    public void voiceBroadcastBannerGoesAwayWhenAShortBroadcastEnds() throws Exception {
        // The banner manager singleton is cleared so the new instance attaches to this test's
        // screen.
        Field instance = VoicePlaybackNotificationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MomentsCircleActivity host = open(MomentsCircleActivity.class, new Intent());
        VoicePlaybackNotificationManager banner = VoicePlaybackNotificationManager.getInstance();
        banner.showVoicePlaybackNotification("求购香樟十棵", System.currentTimeMillis(), "青禾汇求购:香樟");
        banner.onVoicePlaybackFinished();
        await(() -> host.findViewById(R.id.tvContent) == null);
        // Advancing the clock one more second runs any delayed posts the banner left, so they
        // cannot fire in a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Calling the web page's exit hook and confirming signs the user out and closes the web
     * screen.
     */
    @Test
    public void webViewLogOutBridgeSignsTheUserOut() throws Exception {
        MmrWebViewActivity web = open(MmrWebViewActivity.class, new Intent().putExtra("mmr_web_view_url", server.url() + "/files/none.html"));
        // The hook is the object the screen registered as the JavaScript interface under this
        // name, fetched through the shadow web view.
        Object bridge = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getJavascriptInterface("AndroidInterface");
        java.lang.reflect.Method exit = bridge.getClass().getMethod("onExit");
        exit.setAccessible(true);
        // Called through reflection because the interface class is only known at run time.
        exit.invoke(bridge);
        // The hook posts its dialog to the main thread, so the looper is idled before looking for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(null, BaseApp.inst().loginMmrCertificate);
        assertTrue(web.isFinishing());
    }
}
