package io.mmr.android.ouiconversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouiconversation.adapter.MessageAdapter;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouiconversation.ui.ChatSettingMoreActivity;
import io.mmr.android.ouiconversation.ui.fragment.ContactListFragment;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicontact.ui.MmrMomentActivity;
import io.mmr.android.ouicontact.ui.StarFriendsActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.im.IMEvent;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.im.provider.MmrImProvider;
import io.mmr.android.ouicore.im.provider.model.MmrConnectionState;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.ui.MapSeedlingActivity;
import io.mmr.android.ouicore.ui.MomentDetailActivity;
import io.mmr.android.ouicore.ui.PurchaseInfoActivity;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.utils.conversation_list.ConversationListRepository;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;
import io.mmr.android.ouicore.utils.group_member_list.GroupMemberListRepository;
import io.mmr.android.ouicore.utils.msg_history_list.MsgHistoryListRepository;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.ContactListVM;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouigroup.ui.SuperGroupMemberActivity;
import io.mmr.android.ouigroup.ui.v3.SelectTargetActivityV3;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Messaging, one job each, from the screens that open it, between two users on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private String a;
    private String b;

    @Before
    public void setUp() throws Exception {
        // IMEvent is one per process and outlives each test; the screens of earlier tests stay on it.
        for (java.lang.reflect.Field field : IMEvent.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                ((List<?>) field.get(IMEvent.getInstance())).clear();
            }
        }
        server = new StandInServer(0, tmp.newFolder()).start();
        System.setProperty("mmr.server", server.url());
        a = user("甲");
        b = user("乙");
    }

    @After
    public void tearDown() {
        MmrImProvider.imClient().disconnect(true);
        server.stop();
    }

    @Test
    public void textFromAReachesBConversationListAndChat() throws Exception {
        login(a);
        ChatActivity chat = chat(b);
        ((EditText) chat.findViewById(R.id.chatInput)).setText("你好，有货吗");
        chat.findViewById(R.id.btn_send_comment).performClick();
        await(() -> server.store.table("im_messages").size() == 1);

        login(b);
        ContactListVM list = conversationList();
        await(() -> conversation(list, a) != null && conversation(list, a).lastMsg.toString().contains("你好，有货吗"));
        assertEquals(1, serverUnread(b, a));
        ChatActivity opened = chat(a);
        await(() -> shown(opened).contains("你好，有货吗"));
    }

    @Test
    public void historyLoadsOlderPages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            sendAs(a, b, "第" + i + "条");
        }
        login(b);
        ChatActivity chat = chat(a);
        await(() -> messages(chat).size() == 20 && shown(chat).contains("第25条"));
        BaseApp.inst().getVMByCache(ChatVM.class).loadHistoryMessage();
        await(() -> messages(chat).size() == 25);
        assertEquals("第1条", messages(chat).get(0).getTextElem().getContent());
    }

    @Test
    public void unreadCountGoesToZeroWhenTheChatIsRead() throws Exception {
        sendAs(a, b, "一");
        sendAs(a, b, "二");
        login(b);
        ContactListVM list = conversationList();
        // The server counts both; the number the list shows first depends on which of its update
        // paths comes first, so only the read state is checked on the list.
        await(() -> serverUnread(b, a) == 2 && conversation(list, a) != null);
        chat(a);
        await(() -> serverUnread(b, a) == 0 && conversation(list, a).conversationInfo.getUnreadCount() == 0);
        // The sender sees the messages read.
        login(a);
        ChatActivity chat = chat(b);
        await(() -> messages(chat).size() == 2 && messages(chat).stream().allMatch(Message::isRead));
    }

    @Test
    public void pictureRoundTrip() throws Exception {
        File picture = tmp.newFile("seedling.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        login(a);
        chat(b);
        BaseApp.inst().getVMByCache(ChatVM.class).sendMsg(MessageFactory.createImageMessageFromFullPath(picture.getPath()));
        await(() -> server.store.table("im_messages").size() == 1);

        login(b);
        ChatActivity chat = chat(a);
        await(() -> messages(chat).size() == 1);
        Message received = messages(chat).get(0);
        assertEquals(102, received.getContentType());
        String url = received.getPictureElem().getSourcePicture().getUrl();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        byte[] served = N.client().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertEquals(4, served.length);
    }

    @Test
    public void fileFromAnotherAppIsSent() throws Exception {
        login(a);
        ChatActivity chat = chat(b);
        Uri uri = Uri.parse("content://drive.files/1");
        // A drive's file whose name holds a slash.
        shadowOf(chat.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return "2024/报价单.txt"; }
            @Override public void close() { }
        });
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        chat.findViewById(R.id.chatMoreOrSend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> messages(chat).size() == 1);
        assertEquals("报价单.txt", messages(chat).get(0).getFileElem().getFileName());
    }

    @Test
    public void pinAndMuteFromChatSettings() throws Exception {
        sendAs(a, b, "在吗");
        login(b);
        ContactListVM list = conversationList();
        await(() -> conversation(list, a) != null);
        chat(a);
        ChatSettingMoreActivity settings = Robolectric.buildActivity(ChatSettingMoreActivity.class).setup().get();
        settings.findViewById(R.id.topSlideButton).performClick();
        settings.findViewById(R.id.no_disturb).performClick();
        idle();
        ConversationInfo stored = ConversationListRepository.getInstance(BaseApp.inst())
                .getConversationInfoByMessageId("p_" + b + "_" + a);
        assertTrue(stored.isPinned());
        assertEquals(1, stored.getRecvMsgOpt());
        await(() -> conversation(list, a).conversationInfo.isPinned());
    }

    @Test
    public void sharedCardsOpenTheirScreens() throws Exception {
        login(a);
        ChatActivity chat = chat(b);
        card(ShareType.MomentDetail, "42", null);
        card(ShareType.VideoList, "7,9", null);
        card(ShareType.MapSeedling, null, new JSONObject().fluentPut("mode", "shop").fluentPut("lati", 30.5).fluentPut("long", 114.3));
        card(ShareType.Home, null, null);
        await(() -> messages(chat).size() == 4);
        assertEquals(42, tapCard(chat, 0).getIntExtra(MomentDetailActivity.EXTRA_MOMENT_ID, 0));
        assertEquals("9", tapCard(chat, 1).getStringExtra("video_id"));
        assertEquals(MapSeedlingActivity.class.getName(), tapCard(chat, 2).getComponent().getClassName());
        assertEquals(MmrWebViewActivity.class.getName(), tapCard(chat, 3).getComponent().getClassName());
    }

    @Test
    public void chatTabOpensStarredFriendsMomentsAndUserSearch() throws Exception {
        login(a);
        AppCompatActivity host = chatTab();
        host.findViewById(R.id.btn_star_friends).performClick();
        assertEquals(StarFriendsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.btn_mmr_moment).performClick();
        assertEquals(MmrMomentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.btn_add_friend).performClick();
        assertEquals("io.mmr.android.demo.ui.search.AddFriendActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseInfoRowOpensThePurchaseInfo() throws Exception {
        login(a);
        AppCompatActivity host = chatTab();
        ContactListVM list = BaseApp.inst().getVMByCache(ContactListVM.class);
        await(() -> conversation(list, "purchase_info") != null);
        rowView(host, list.conversations.getValue().indexOf(conversation(list, "purchase_info"))).performClick();
        assertEquals(PurchaseInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardOfAFriendReachesTheReceiver() throws Exception {
        String c = user("丙");
        login(a);
        post("/wechat/friend/addFriendBatch", new JSONObject().fluentPut("fromUserID", a).fluentPut("toUserIDs", b + "," + c));
        ContactListRepository.getInstance(BaseApp.inst()).insertOrUpdateMessages(post("/wechat/friend/userFriendsWuKong",
                new JSONObject().fluentPut("userId", a)).getJSONArray("list").toJavaList(UserItem.class));
        ChatActivity chat = chat(b);
        chat.findViewById(R.id.chatMoreOrSend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 6, 6);
        Activity picker = Robolectric.buildActivity(SelectTargetActivityV3.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView friends = picker.findViewById(R.id.recyclerView);
        await(() -> row(friends, "丙") != null);
        row(friends, "丙").performClick();
        picker.findViewById(io.mmr.android.ouicore.R.id.submit).performClick();
        await(() -> server.store.table("im_messages").size() == 1);

        login(b);
        ChatActivity opened = chat(a);
        await(() -> messages(opened).size() == 1);
        assertEquals(c, messages(opened).get(0).getCardElem().getUserID());
        assertEquals("丙", ((TextView) rowView(opened, 0).findViewById(R.id.cardNickName)).getText().toString());
    }

    @Test
    public void mentionInAGroupReachesTheMember() throws Exception {
        String group = "mmr_group_" + a + "_" + System.nanoTime();
        JSONObject info = post("/wechat/group/createWuKongGroup", new JSONObject().fluentPut("group_id", group)
                .fluentPut("group_name", "苗木群").fluentPut("owner_id", a).fluentPut("member_ids", b));
        login(a);
        GroupMemberListRepository.getInstance(BaseApp.inst()).replaceGroupMembers(group, info.getJSONArray("members").toJavaList(GroupMembersInfo.class));
        ChatActivity chat = groupChat(group);
        EditText input = chat.findViewById(R.id.chatInput);
        input.setText("看看这批货 ");
        input.append("@");
        Activity members = Robolectric.buildActivity(SuperGroupMemberActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerView);
        await(() -> row(list, "所有人") != null && row(list, "乙") != null);
        row(list, "乙").performClick();
        assertEquals("看看这批货 @乙 ", input.getText().toString());
        chat.findViewById(R.id.btn_send_comment).performClick();
        assertEquals(List.of(b), messages(chat).get(messages(chat).size() - 1).getAtTextElem().getAtUserList());
        // The group's creation notice, then the mention.
        await(() -> server.store.table("im_messages").size() == 2);

        login(b);
        ChatActivity opened = groupChat(group);
        await(() -> shown(opened).contains("看看这批货 @乙"));
    }

    @Test
    public void emojiFromThePanelReachesTheReceiver() throws Exception {
        login(a);
        ChatActivity chat = chat(b);
        chat.findViewById(R.id.emoji).performClick();
        // The panel opens where the keyboard comes up.
        chat.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800)).build());
        await(() -> shadowOf(BaseApp.inst()).getLatestPopupWindow() != null);
        View panel = shadowOf(BaseApp.inst()).getLatestPopupWindow().getContentView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 720, 800);
        ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.emojiViewPager)).getChildAt(0)).getChildAt(0).performClick();
        String emoji = ((EditText) chat.findViewById(R.id.chatInput)).getText().toString();
        assertFalse(emoji.isEmpty());
        chat.findViewById(R.id.btn_send_comment).performClick();
        await(() -> server.store.table("im_messages").size() == 1);

        login(b);
        ChatActivity opened = chat(a);
        await(() -> shown(opened).contains(emoji));
    }

    // ---- helpers ----

    private String user(String name) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        user.put("phone", "1380000000" + server.store.table("users").size());
        return String.valueOf(server.store.insert("users", user).getIntValue("id"));
    }

    /** Signs the user in and connects IM as the login screens do. */
    private void login(String uid) throws Exception {
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = Integer.parseInt(uid);
        certificate.name = server.store.find("users", uid).getString("name");
        BaseApp.inst().loginMmrCertificate = certificate;
        MmrImProvider.imClient().disconnect(true);
        idle();
        // As after a log-out (IMUtil.logout) and a new start: no local data, no cached contacts.
        ContactListRepository.getInstance(BaseApp.inst()).clearAllData();
        ConversationListRepository.getInstance(BaseApp.inst()).clearAllData();
        GroupListRepository.getInstance(BaseApp.inst()).clearAllData();
        MsgHistoryListRepository.getInstance(BaseApp.inst()).clearAllData();
        ContactCacher.getInstance().resetUserList();
        JSONObject token = post("/wechat/user/getWuKongImToken", new JSONObject().fluentPut("userId", uid));
        MmrImProvider.configureForUser(uid);
        MmrImProvider.imClient().init(BaseApp.inst(), uid, token.getString("token"), token.getString("host"), token.getIntValue("port"));
        MmrImProvider.imClient().connect(null);
        await(() -> MmrImProvider.imClient().getConnectionState() == MmrConnectionState.CONNECTED);
    }

    /** Another device of a user sends a text (the SDK stand-in's own request). */
    private void sendAs(String from, String to, String text) throws Exception {
        JSONObject token = post("/wechat/user/getWuKongImToken", new JSONObject().fluentPut("userId", from));
        post("/wukongim/send", new JSONObject().fluentPut("uid", from).fluentPut("token", token.getString("token"))
                .fluentPut("channel_id", to).fluentPut("channel_type", 1)
                .fluentPut("payload", new JSONObject().fluentPut("type", 1).fluentPut("content", text)));
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        String answer = N.client().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(body.toJSONString(), MediaType.parse("application/json"))).build()).execute().body().string();
        return JSON.parseObject(answer).getJSONObject("data");
    }

    private int serverUnread(String uid, String peer) {
        return server.store.first("im_conversations", c -> uid.equals(c.getString("uid")) && peer.equals(c.getString("channel_id")))
                .getIntValue("unread");
    }

    private static ChatActivity groupChat(String group) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("group_id", group).putExtra("name", "苗木群"))
                .setup().get();
    }

    /** The row of a picker's list that shows the name. */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(io.mmr.android.ouicore.R.id.nickName)).getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static ChatActivity chat(String peer) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("Id", "mmr_" + peer).putExtra("name", peer))
                .setup().get();
    }

    /** The chat tab, hosted as the main screen hosts it. */
    private static AppCompatActivity chatTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactListFragment()).commitNow();
        return host;
    }

    private static ContactListVM conversationList() {
        chatTab();
        return BaseApp.inst().getVMByCache(ContactListVM.class);
    }

    /** Sends a shared card into the open chat, wrapped as ShareFriendSelectVM wraps it. */
    private static void card(ShareType type, String ext, Object info) {
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        item.shareType = type;
        item.ext = ext;
        item.info = info;
        item.href = "https://h5.example/share";
        BaseApp.inst().getVMByCache(ChatVM.class).sendMsg(MessageFactory.createCustomMessage(
                GsonHel.toJson(Map.of("data", Map.of("type", 10101, "data", item))), "", ""));
    }

    /** Taps the card of a row and gives the screen it starts. */
    private static Intent tapCard(ChatActivity chat, int row) throws InterruptedException {
        rowView(chat, row).findViewById(R.id.item_to_detail).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    /** A row of the screen's list (a chat's messages, the chat tab's conversations), laid out. */
    private static View rowView(Activity chat, int row) throws InterruptedException {
        RecyclerView recyclerView = chat.findViewById(R.id.recyclerView);
        recyclerView.scrollToPosition(row);
        await(() -> {
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 720, 1280);
            return recyclerView.findViewHolderForAdapterPosition(row) != null;
        });
        return recyclerView.findViewHolderForAdapterPosition(row).itemView;
    }

    private static MsgConversation conversation(ContactListVM list, String peer) {
        for (MsgConversation conversation : list.conversations.getValue()) {
            if (peer.equals(conversation.conversationInfo.getUserID())) {
                return conversation;
            }
        }
        return null;
    }

    private static List<Message> messages(ChatActivity chat) {
        RecyclerView recyclerView = chat.findViewById(R.id.recyclerView);
        return ((MessageAdapter) recyclerView.getAdapter()).getMessages();
    }

    private static String shown(ChatActivity chat) {
        StringBuilder text = new StringBuilder();
        for (Message message : messages(chat)) {
            text.append(message.getTextElem() == null ? "" : message.getTextElem().getContent()).append('\n');
        }
        return text.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 15 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
