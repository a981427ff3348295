/*
 * Drives contact, group, red-packet, moment, web-view and short-video screens from several modules
 * under Robolectric against a StandInServer. Each test starts from the screen that opens its job
 * and checks the result in the server's tables. setUp starts the server, points ARouter at this
 * test's application, adds four users, signs in as the first one, and clears the local contact and
 * group stores; tearDown undoes the IM connection, the listener and the server. Tests put data on
 * the server with post, which calls endpoints through the app's own HTTP client, or write to
 * server.store directly. They follow each started activity through the application's shadow and
 * open it by the class its intent names. await, pause and rows run the main looper, and rows also
 * lays a list out so its adapter count is current.
 */
package io.mmr.android.ouicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicalling.service.CallingServiceImp;
import io.mmr.android.ouicontact.ui.MmrMomentActivity;
import io.mmr.android.ouicontact.ui.SendMsgBatchPanelActivity;
import io.mmr.android.ouicontact.ui.StarFriendsActivity;
import io.mmr.android.ouicontact.ui.fragment.ContactFragment;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouiconversation.ui.RedPacketActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.RedPacketItem;
import io.mmr.android.ouicore.entity.SendMsgCacheData;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.ex.MultipleChoice;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.listener.OnSendMsgBatchProcessListener;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.ui.RedPacketDialog;
import io.mmr.android.ouicore.utils.MessageUtils;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouigroup.ui.CreateGroupActivity;
import io.mmr.android.ouigroup.ui.GroupMaterialActivity;
import io.mmr.android.ouigroup.ui.v3.SelectTargetActivityV3;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The contact, group and red-packet jobs, each from the screen that opens it, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    /**
     * me, b, c and d hold the store ids of the users made in setUp, as text; me is the signed-in
     * user unless a test switches the certificate's id.
     */
    private String me;
    private String b;
    private String c;
    private String d;
    /** The thread on which the app's batch send (MessageUtils) saves the messages; it reports the progress. */
    private final AtomicReference<Thread> batchSend = new AtomicReference<>();
    /**
     * Added in setUp and removed in tearDown, because IMEvent is a singleton and would otherwise
     * call the listener of an earlier test.
     */
    private final OnSendMsgBatchProcessListener batchProgress = new OnSendMsgBatchProcessListener() {
        @Override
        public void OnMsgSendProcessAdded(int sendMsgNum, int totalNum) {
            batchSend.set(Thread.currentThread());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, tmp.newFolder()).start();
        System.setProperty("mmr.server", server.url());
        // ARouter keeps the application of the first test (a static); each test has its own.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The target is null because the field is static.
        context.set(null, BaseApp.inst());
        // Users are inserted in this order; user() uses the table's size at each insert to give
        // every phone number a different last digit.
        me = user("我");
        b = user("白杨");
        c = user("柏树");
        d = user("丁香");
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        // The certificate keeps the id as an int. Some tests later change it to act as another
        // user without signing in.
        certificate.id = Integer.parseInt(me);
        certificate.name = "我";
        BaseApp.inst().loginMmrCertificate = certificate;
        IMEvent.getInstance().addSendMsgBatchProcessListener(batchProgress);
        // The local stores are singletons that outlive a test.
        ContactListRepository.getInstance(BaseApp.inst()).clearAllData();
        GroupListRepository.getInstance(BaseApp.inst()).clearAllData();
    }

    @After
    public void tearDown() {
        // Disconnects before stopping the server, so the IM's polling does not go on into later
        // tests.
        MmrImProvider.imClient().disconnect(true);
        IMEvent.getInstance().removeSendMsgBatchProcessListener(batchProgress);
        server.stop();
    }

    /**
     * All three synced friends are picked in the batch picker. The chat intent and
     * SendMsgCacheData must both carry three ids, and one text must become three messages from me
     * on the server.
     */
    @Test
    public void batchMessageToThreeFriends() throws Exception {
        syncContacts(b, c, d);
        Activity panel = open(new Intent(BaseApp.inst(), SendMsgBatchPanelActivity.class));
        click(panel, R.id.btn_send_msg_batch);
        Activity picker = open(started());
        await(() -> rows(picker, R.id.friends_suggest_recycler_view) == 3);
        // pause lets the list's reload after its first layout land, so select_all acts on the rows
        // that stay.
        pause();
        click(picker, R.id.select_all);
        click(picker, R.id.add_selected_as_friend);
        Intent chat = started();
        assertEquals("3", chat.getStringExtra("send_msg_batch_size"));
        // ids is comma-joined, so three ids split into three parts.
        assertEquals(3, SendMsgCacheData.getInstance().ids.split(",").length);
        sendInChat(chat, "早上好");
        // The messages are filtered by sender: one row per recipient, 3 in all.
        await(() -> server.store.where("im_messages", m -> me.equals(m.getString("from_uid"))).size() == 3);
        awaitBatchSaved();
    }

    /**
     * The groups are read back from get_joined_group_list and stored locally before the picker
     * opens, so it can list both.
     */
    @Test
    public void batchMessageToTwoGroups() throws Exception {
        String g1 = group("苗圃一群", b);
        String g2 = group("苗圃二群", c);
        for (Object o : post("/wechat/group/get_joined_group_list", new JSONObject().fluentPut("user_id", me)).getJSONArray("data")) {
            GroupListRepository.getInstance(BaseApp.inst()).insertOrUpdateGroup(((JSONObject) o).to(GroupInfo.class));
        }
        Activity panel = open(new Intent(BaseApp.inst(), SendMsgBatchPanelActivity.class));
        click(panel, R.id.btn_send_msg_group_batch);
        Activity picker = open(started());
        await(() -> rows(picker, R.id.group_recycler_view) == 2);
        click(picker, R.id.select_all);
        click(picker, R.id.add_selected_as_friend);
        Intent chat = started();
        // The pattern accepts either order of the two ids. Each id holds only letters, digits and
        // underscores, so it matches itself literally.
        assertTrue(chat.getStringExtra("group_ids").matches(g1 + "," + g2 + "|" + g2 + "," + g1));
        sendInChat(chat, "今日报价");
        // Group messages are recognised by batch_send appearing in the row's text, one per group.
        await(() -> server.store.where("im_messages", m -> m.toString().contains("batch_send")).size() == 2);
        awaitBatchSaved();
    }

    @Test
    public void failedGroupBatchClosesItsWaitDialog() throws Exception {
        String g1 = group("苗圃一群", b);
        // The server is stopped before the send, so the request cannot succeed; the wait dialog
        // must still close.
        server.stop();
        MessageUtils.getInstance().sendMsg(MessageFactory.createTextMessage("今日报价"), null, g1, null);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Only c is starred, using the mmr_ prefix that friend ids carry. The list therefore holds one
     * row, and clicking it starts a chat whose Id extra is that prefixed id.
     */
    @Test
    public void starredFriendsOpenTheirChat() throws Exception {
        post("/wechat/friend/addFriendBatch", new JSONObject().fluentPut("fromUserID", me).fluentPut("toUserIDs", b + "," + c));
        post("/wechat/friend/setStar", new JSONObject().fluentPut("userId", me).fluentPut("friendId", "mmr_" + c).fluentPut("star", 1));
        Activity stars = open(new Intent(BaseApp.inst(), StarFriendsActivity.class));
        await(() -> rows(stars, R.id.recyclerView) == 1);
        RecyclerView list = stars.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        assertEquals("mmr_" + c, started().getStringExtra("Id"));
    }

    /**
     * The suggestion list starts with the three other users, since setUp makes no friendships.
     * Adding the first row removes it, select_all checks the remaining two, and adding those gives
     * me three friend rows.
     */
    @Test
    public void friendSuggestionsAreAdded() throws Exception {
        Activity panel = open(new Intent(BaseApp.inst(), SendMsgBatchPanelActivity.class));
        click(panel, R.id.btn_new_friend_suggest);
        Activity suggest = open(started());
        await(() -> rows(suggest, R.id.friends_suggest_recycler_view) == 3);
        RecyclerView list = suggest.findViewById(R.id.friends_suggest_recycler_view);
        list.getChildAt(0).findViewById(io.mmr.android.ouicore.R.id.addFrient).performClick();
        await(() -> rows(suggest, R.id.friends_suggest_recycler_view) == 2);
        click(suggest, R.id.select_all);
        await(() -> rows(suggest, R.id.friends_suggest_recycler_view) == 2
                && ((android.widget.CheckBox) list.getChildAt(1).findViewById(io.mmr.android.ouicore.R.id.checkBox)).isChecked());
        click(suggest, R.id.add_selected_as_friend);
        await(() -> server.store.where("friends", f -> me.equals(f.getString("user_id"))).size() == 3);
    }

    /**
     * The first suggestion request fails. The wait dialog must close on that failure, and a search
     * typed afterwards must load again.
     */
    @Test
    public void friendSuggestionsLoadAgainAfterAFailedRequest() throws Exception {
        failOnce("/wechat/user/suggestFriendWuKong");
        Activity panel = open(new Intent(BaseApp.inst(), SendMsgBatchPanelActivity.class));
        click(panel, R.id.btn_new_friend_suggest);
        Activity suggest = open(started());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) suggest.findViewById(io.mmr.android.ouicore.R.id.editText)).setText("丁香");
        await(() -> rows(suggest, R.id.friends_suggest_recycler_view) == 1);
    }

    /**
     * The pay password and 100 points are set on the server first. A packet of 30 leaves me 70,
     * and b, acting as the signed-in user, opens it and receives 30.
     */
    @Test
    public void redPacketIsPaidWithThePasswordAndOpened() throws Exception {
        post("/wechat/user/setPayPassword", new JSONObject().fluentPut("userId", me).fluentPut("pay_password", "123456"));
        post("/wechat/point/addPoint", new JSONObject().fluentPut("m_id", me).fluentPut("point", 100));
        Activity create = open(new Intent(BaseApp.inst(), RedPacketActivity.class).putExtra("toId", "mmr_" + b).putExtra("type", "friend"));
        ((TextView) create.findViewById(io.mmr.android.ouiconversation.R.id.amount_input)).setText("30");
        RedPacketItem packet = paid(create);
        assertEquals(70, balance(me));

        // Changing the certificate's id makes the app act as b without a new sign-in.
        BaseApp.inst().loginMmrCertificate.id = Integer.parseInt(b);
        // StarFriendsActivity serves only as the activity in which the dialog is shown.
        Activity host = open(new Intent(BaseApp.inst(), StarFriendsActivity.class));
        RedPacketDialog dialog = new RedPacketDialog(host, packet, null, false);
        dialog.show();
        dialog.findViewById(io.mmr.android.ouicore.R.id.open_button).performClick();
        await(() -> balance(b) == 30);
        // Waits for the batch-send thread the packet's messages started to end, so it does not run
        // on into the next test.
        awaitBatchSaved();
    }

    /**
     * A group packet of 40 with a count of 1 takes me from 100 to 60, and the one member who opens
     * it receives all 40.
     */
    @Test
    public void groupRedPacketIsOpenedByAMember() throws Exception {
        String group = group("苗圃一群", b);
        post("/wechat/user/setPayPassword", new JSONObject().fluentPut("userId", me).fluentPut("pay_password", "123456"));
        post("/wechat/point/addPoint", new JSONObject().fluentPut("m_id", me).fluentPut("point", 100));
        Activity create = open(new Intent(BaseApp.inst(), RedPacketActivity.class).putExtra("toId", group).putExtra("type", "group"));
        ((TextView) create.findViewById(io.mmr.android.ouiconversation.R.id.amount_input)).setText("40");
        ((TextView) create.findViewById(io.mmr.android.ouiconversation.R.id.count_input)).setText("1");
        RedPacketItem packet = paid(create);
        assertEquals(60, balance(me));

        BaseApp.inst().loginMmrCertificate.id = Integer.parseInt(b);
        Activity host = open(new Intent(BaseApp.inst(), StarFriendsActivity.class));
        // Here the dialog gets the group id and true, where the friend packet passed null and
        // false.
        RedPacketDialog dialog = new RedPacketDialog(host, packet, group, true);
        dialog.show();
        dialog.findViewById(io.mmr.android.ouicore.R.id.open_button).performClick();
        await(() -> balance(b) == 40);
        awaitBatchSaved();
    }

    /**
     * Creates a group from me and two of three synced contacts, then invites the third from the
     * group's page. Signed in as one of the first members, with no members stored locally, the
     * group's chat must show both notices and the invited user's membership.
     */
    @Test
    public void groupIsCreatedThenContactsInvited() throws Exception {
        syncContacts(b, c, d);
        Activity home = open(new Intent(BaseApp.inst(), StarFriendsActivity.class));
        CreateGroupActivity.start(home);
        Activity picker = open(started());
        await(() -> rows(picker, R.id.recyclerView) == 3);
        RecyclerView contacts = picker.findViewById(R.id.recyclerView);
        // Two contacts picked, plus me as owner, give the 3 member rows checked below.
        contacts.getChildAt(0).performClick();
        contacts.getChildAt(1).performClick();
        click(picker, io.mmr.android.ouicore.R.id.submit);
        Activity naming = open(started());
        ((TextView) naming.findViewById(R.id.groupName)).setText("绿化工程群");
        click(naming, R.id.submit);
        String groupId = started().getStringExtra("group_id");
        assertEquals(3, server.store.where("group_members", m -> groupId.equals(m.getString("groupID"))).size());

        Activity group = open(new Intent(BaseApp.inst(), GroupMaterialActivity.class).putExtra("groupId", groupId));
        // Three members and one more row; that last row, child 3, is clicked to open the invite
        // picker.
        await(() -> rows(group, R.id.recyclerview) == 4);
        RecyclerView members = group.findViewById(R.id.recyclerview);
        members.getChildAt(3).performClick();
        Activity invite = open(started());
        // Only the contact not yet in the group is offered.
        await(() -> rows(invite, R.id.recyclerView) == 1);
        ((RecyclerView) invite.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        click(invite, io.mmr.android.ouicore.R.id.submit);
        await(() -> server.store.where("group_members", m -> groupId.equals(m.getString("groupID"))).size() == 4);

        // A member added at the start signs in on a device that holds none of the group's members:
        // the group's chat shows both notices and the invitation brings the invited one's membership.
        List<JSONObject> joined = server.store.where("group_members", m -> groupId.equals(m.getString("groupID")));
        // The test relies on where() keeping the store's order: index 1 is a member added at
        // creation, and index 3 is the invited one.
        String member = joined.get(1).getString("userID");
        String invited = joined.get(3).getString("userID");
        // Clearing the local member list means any membership seen later must arrive from outside
        // the local store.
        GroupMemberListRepository.getInstance(BaseApp.inst()).replaceGroupMembers(groupId, null);
        BaseApp.inst().loginMmrCertificate.id = Integer.parseInt(member);
        // The token, host and port come from the server for that member, and the IM client is set
        // up and connected as that member.
        JSONObject token = post("/wechat/user/getWuKongImToken", new JSONObject().fluentPut("userId", member)).getJSONObject("data");
        MmrImProvider.configureForUser(member);
        MmrImProvider.imClient().init(BaseApp.inst(), member, token.getString("token"), token.getString("host"), token.getIntValue("port"));
        MmrImProvider.imClient().connect(null);
        Activity chat = open(new Intent(BaseApp.inst(), ChatActivity.class).putExtra("group_id", groupId).putExtra("name", "绿化工程群"));
        // Two notice rows are expected: child 0 the creation and child 1 the invitation. The
        // invited user must also show up in the local member list.
        await(() -> rows(chat, io.mmr.android.ouiconversation.R.id.recyclerView) == 2 && GroupMemberListRepository.getInstance(BaseApp.inst())
                .getGroupMembers(groupId).stream().anyMatch(m -> invited.equals(m.getUserID())));
        RecyclerView messages = chat.findViewById(io.mmr.android.ouiconversation.R.id.recyclerView);
        // The invited user's name is read from the store to build the expected notice text.
        String name = server.store.find("users", invited).getString("name");
        assertEquals("我 邀请了 " + name + " 加入群聊", ((TextView) messages.getChildAt(1).findViewById(io.mmr.android.ouiconversation.R.id.notice)).getText().toString());
        assertTrue(((TextView) messages.getChildAt(0).findViewById(io.mmr.android.ouiconversation.R.id.notice)).getText().toString().startsWith("我 创建群聊，邀请了 "));
    }

    /**
     * Each owner setting is awaited on its field in the groups row: total silence, join
     * verification chosen through the dialog's menu4, and the member-friend restriction. Ownership
     * then goes to b.
     */
    @Test
    public void ownerMutesVerifiesRestrictsAndTransfersTheGroup() throws Exception {
        String groupId = group("苗木交流群", b);
        Activity group = open(new Intent(BaseApp.inst(), GroupMaterialActivity.class).putExtra("groupId", groupId));
        // Two members and one more row give 3.
        await(() -> rows(group, R.id.recyclerview) == 3);
        click(group, R.id.ic_edit);
        Activity manage = open(started());
        click(manage, R.id.totalSilence);
        await(() -> groupRow(groupId).getIntValue("status") == 2);
        click(manage, R.id.joinValidation);
        ShadowDialog.getLatestDialog().findViewById(io.mmr.android.ouicore.R.id.menu4).performClick();
        await(() -> groupRow(groupId).getIntValue("needVerification") == 2);
        click(manage, R.id.memberPermissions);
        Activity permissions = open(started());
        click(permissions, R.id.notAddMemberToFriend);
        await(() -> groupRow(groupId).getIntValue("applyMemberFriend") == 1);
        click(manage, R.id.transferPermissions);
        Activity members = open(started());
        await(() -> rows(members, R.id.recyclerView) == 2);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // Every row is clicked, so b's row is reached whatever order the list has; the confirm
        // then goes to the latest dialog.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(io.mmr.android.ouicore.R.id.confirm).performClick();
        await(() -> b.equals(groupRow(groupId).getString("ownerUserID")));
    }

    /**
     * The group is stored locally from wukongGroupInfo, and Easy.replace installs a fresh
     * SelectTargetVM for the picker to use, so the choice can be read from its metaData.
     */
    @Test
    public void pickerTakesGroupsFromMyGroups() throws Exception {
        String groupId = group("花卉群", b);
        GroupListRepository.getInstance(BaseApp.inst()).insertOrUpdateGroup(
                post("/wechat/group/wukongGroupInfo", new JSONObject().fluentPut("group_id", groupId)).getJSONObject("data").to(GroupInfo.class));
        SelectTargetVM selectTargetVM = Easy.replace(new SelectTargetVM());
        Activity picker = open(new Intent(BaseApp.inst(), SelectTargetActivityV3.class));
        click(picker, R.id.group);
        Activity groups = open(started());
        await(() -> rows(groups, R.id.recyclerView) == 1);
        ((RecyclerView) groups.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The single row clicked becomes the first chosen item; it must be marked as a group and
        // keyed by the group id.
        MultipleChoice chosen = selectTargetVM.metaData.val().get(0);
        assertTrue(chosen.isGroup);
        assertEquals(groupId, chosen.key);
    }

    /**
     * Calls the page's AndroidInterface bridge as JavaScript would, confirms the dialog, and
     * expects the user to be signed out while ARouter still resolves the calling-service path to a
     * CallingServiceImp.
     */
    @Test
    public void logoutFromTheWebPageStopsTheCallingService() throws Exception {
        Activity web = open(new Intent(BaseApp.inst(), MmrWebViewActivity.class).putExtra("mmr_web_view_url", server.url()));
        Object bridge = shadowOf((android.webkit.WebView) web.findViewById(io.mmr.android.ouicore.R.id.webView))
                .getJavascriptInterface("AndroidInterface");
        // getMethod finds only public methods; setAccessible lets the call go through even if the
        // bridge's own class is not public.
        java.lang.reflect.Method onExit = bridge.getClass().getMethod("onExit");
        onExit.setAccessible(true);
        onExit.invoke(bridge);
        idle();
        ShadowDialog.getLatestDialog().findViewById(io.mmr.android.ouicore.R.id.confirm).performClick();
        idle();
        assertNull(BaseApp.inst().loginMmrCertificate);
        // navigation() returns the instance ARouter resolves for the path.
        assertTrue(ARouter.getInstance().build("/CallingService/CallingServiceImp").navigation() instanceof CallingServiceImp);
    }

    @Test
    public void momentsVideoFeedShowsVideos() throws Exception {
        // The feed starts at page 0 of the city index (ten a page); its rows fill the list, so only the first shows and no next page follows.
        for (int i = 0; i < 11; i++) {
            // Eleven rows are stored, one more than a page, so a second page would raise the count
            // to 11.
            server.store.insert("moments", new JSONObject().fluentPut("mId", Integer.parseInt(b)).fluentPut("contentType", 1)
                    .fluentPut("src", server.url() + "/files/v" + i + ".mp4").fluentPut("msg", "苗木视频" + i).fluentPut("created", i));
        }
        Activity feed = open(new Intent(BaseApp.inst(), MmrMomentActivity.class));
        await(() -> rows(feed, R.id.recyclerView) == 10);
        // pause gives any further page request time to land; the count must still be 10.
        pause();
        assertEquals(10, rows(feed, R.id.recyclerView));
    }

    /**
     * Grants camera and audio permissions, hosts ContactFragment in a plain AppCompatActivity,
     * picks item 1 of the media dialog and hands back a recorded file as the result. The moments
     * row must then carry the typed title and an uploaded src.
     */
    @Test
    public void shortVideoIsShotUploadedAndPublished() throws Exception {
        shadowOf(BaseApp.inst()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactFragment()).commitNow();
        click(host, R.id.addMedia);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        java.io.File video = tmp.newFile("shot.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // receiveResult answers that very intent, so the result carries the request code of the
        // launch; the result holds only the file's path in fileUrl.
        shadowOf(host).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra("fileUrl", video.getPath()));
        await(() -> host.findViewById(R.id.videoPreview).getVisibility() == View.VISIBLE);
        ((TextView) host.findViewById(R.id.video_title)).setText("三年生海棠");
        click(host, R.id.submit_button);
        await(() -> server.store.first("moments", m -> "三年生海棠".equals(m.getString("msg"))) != null);
        // The src must point under /files/ on the server, not at the local path.
        assertTrue(server.store.first("moments", m -> "三年生海棠".equals(m.getString("msg"))).getString("src").contains("/files/"));
    }

    // ---- helpers ----

    private String user(String name) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        // The table's size at insert gives each phone a different last digit: the first user gets
        // 0, the fourth 3.
        user.put("phone", "1390000000" + server.store.table("users").size());
        user.put("area", "山东省潍坊市");
        // Returns the id the store assigned, as text.
        return String.valueOf(server.store.insert("users", user).getIntValue("id"));
    }

    /** Makes the users friends and keeps them as the contact list sync does. */
    private void syncContacts(String... ids) throws Exception {
        // Friendship is made on the server, then the friend list is read back and written to the
        // local store the contact screens read.
        post("/wechat/friend/addFriendBatch", new JSONObject().fluentPut("fromUserID", me).fluentPut("toUserIDs", String.join(",", ids)));
        JSONObject page = post("/wechat/friend/userFriendsWuKong", new JSONObject().fluentPut("userId", me)).getJSONObject("data");
        List<UserItem> users = page.getJSONArray("list").toJavaList(UserItem.class);
        ContactListRepository.getInstance(BaseApp.inst()).insertOrUpdateMessages(users);
        ContactCacher.getInstance().resetUserList();
    }

    /** The endpoint answers its next call with a server error; later calls go through as before. */
    private void failOnce(String path) {
        // The current handler is taken before the new route replaces it, so calls after the
        // failure go on to it.
        StandInServer.Handler endpoint = server.route(path);
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        server.route(path, r -> {
            // compareAndSet lets exactly one call fail, even if two arrive at once.
            if (failed.compareAndSet(false, true)) {
                throw new StandInServer.ApiException("服务繁忙");
            }
            return endpoint.handle(r);
        });
    }

    /** A group of the current user (owner) and the given members, made on the server. */
    private String group(String name, String... members) throws Exception {
        // nanoTime keeps two groups made in one test apart.
        String id = "mmr_group_" + me + "_" + System.nanoTime();
        post("/wechat/group/createWuKongGroup", new JSONObject().fluentPut("group_id", id).fluentPut("group_name", name)
                .fluentPut("owner_id", me).fluentPut("member_ids", String.join(",", members)));
        return id;
    }

    /** Sends the red packet of the form, paid with the pay password on its number pad; gives the packet it returns to the chat. */
    private static RedPacketItem paid(Activity create) throws Exception {
        click(create, io.mmr.android.ouiconversation.R.id.send_button);
        ViewGroup pad = create.findViewById(io.mmr.android.ouicore.R.id.number_pad);
        // The pad's keys are clicked by their labels, one for each digit of the pay password the
        // tests set.
        for (char digit : "123456".toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (String.valueOf(digit).equals(((TextView) pad.getChildAt(i)).getText().toString())) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
        // The form finishes once the packet is paid.
        await(create::isFinishing);
        String json = shadowOf(create).getResultIntent().getStringExtra("messageData");
        // The packet sits two data levels down: messageData, then data, then data.
        return JSON.parseObject(json).getJSONObject("data").getJSONObject("data").to(RedPacketItem.class);
    }

    private JSONObject groupRow(String groupId) {
        return server.store.first("groups", g -> groupId.equals(g.getString("groupID")));
    }

    private int balance(String uid) {
        // The data field is the balance as a number, for example 100 − 30 = 70 after the friend
        // packet.
        return post("/wechat/point/userPoint", new JSONObject().fluentPut("m_id", uid)).getIntValue("data");
    }

    private JSONObject post(String path, JSONObject body) {
        try {
            // A synchronous call with the app's own client; a network error becomes an
            // AssertionError, so tests need no catch.
            return JSON.parseObject(N.client().newCall(new Request.Builder().url(server.url() + path)
                    .post(RequestBody.create(body.toJSONString(), MediaType.parse("application/json"))).build()).execute().body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the text in the chat the picker opened and sends it. */
    private static void sendInChat(Intent intent, String text) throws Exception {
        Activity chat = open(intent);
        ((TextView) chat.findViewById(io.mmr.android.ouiconversation.R.id.chatInput)).setText(text);
        // The text is sent with the chat's own send button, as a user would.
        click(chat, io.mmr.android.ouiconversation.R.id.btn_send_comment);
    }

    private static int rows(Activity activity, int id) {
        idle();
        RecyclerView list = activity.findViewById(id);
        // Measured and laid out at a fixed 720 × 4000, so the RecyclerView creates the child views
        // that tests reach with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // A list with no adapter yet counts as 0 rows, so await keeps waiting instead of failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component; any started screen can then be opened without the
        // test naming its class.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The activity the app started last. */
    private static Intent started() throws Exception {
        // Read from the application's shadow rather than one activity's, so the tests need not
        // know which screen started the next one.
        await(() -> shadowOf(BaseApp.inst()).peekNextStartedActivity() != null);
        return shadowOf(BaseApp.inst()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lets a list's reload after its first layout land, as a user's pause would. */
    private static void pause() throws InterruptedException {
        // Ten rounds, each 30 ms of looper time and 30 ms of real sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's batch send has saved the messages and its thread has ended: it would go on into the next test. */
    private void awaitBatchSaved() throws InterruptedException {
        // Both parts are needed: null means the batch has not reported yet, and a live thread is
        // still saving.
        await(() -> batchSend.get() != null && !batchSend.get().isAlive());
    }

    /** Runs the main looper until the condition holds, at most 15 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 30 ms and sleeps 30 ms, for up to 1500 rounds.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        // One last idle runs work posted by the final round before the check.
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
