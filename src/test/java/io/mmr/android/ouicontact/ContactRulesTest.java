/*
 * Checks single rules of the contact, group and red-packet code under Robolectric against a
 * StandInServer. Pure helpers are called directly, while the suggestion list, the friends picker
 * and the red-packet screen are built as activities and driven by clicks. Every test starts from
 * setUp, which starts a fresh server in a temporary folder, sets the mmr.server property to its
 * URL, makes one user, signs in as that user and empties the local contact store. Screen tests
 * wait through await, because their results appear only after the main looper has run.
 */
package io.mmr.android.ouicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicontact.ui.NewFriendsSuggestActivity;
import io.mmr.android.ouiconversation.ui.RedPacketActivity;
import io.mmr.android.ouiconversation.vm.MmrOutgoingMessageMapper;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.GroupMembersInfo;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.ex.ContactCacher;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.vm.SelectTargetVM;
import io.mmr.android.ouigroup.ui.v3.SelectTargetActivityV3;
import io.mmr.android.ouigroup.vm.InviteGroupCandidateFilter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The rules the contact and group jobs rest on, and the red packet's checks. */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new server for each test, stopped in tearDown; the tests read and write its store
     * directly.
     */
    private StandInServer server;
    /**
     * Id of the signed-in user; the red-packet test keys the password and balance rows on it.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        // The server's data goes in a folder the rule deletes after each test, so no rows carry
        // over from one test to the next.
        server = new StandInServer(0, tmp.newFolder()).start();
        // Set before any screen is built, so whatever reads mmr.server sees this test's server.
        System.setProperty("mmr.server", server.url());
        me = server.store.insert("users", new JSONObject().fluentPut("name", "我")).getIntValue("id");
        LoginMmrCertificate certificate = new LoginMmrCertificate();
        certificate.id = me;
        // Only the id is set on the certificate; its other fields keep their defaults.
        BaseApp.inst().loginMmrCertificate = certificate;
        // The repository comes from getInstance and outlives a test, so rows stored by an earlier
        // test are removed here.
        ContactListRepository.getInstance(BaseApp.inst()).clearAllData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inviteCandidatesLeaveOutMembersRepeatsAndBlanksAndPageFromOne() {
        GroupMembersInfo member = new GroupMembersInfo();
        member.setUserID("2");
        // Friend ids are 1, 2, blank, 1 again, 3 and a null entry, and the member list holds 2 and
        // a null. Only 1 and 3 are expected, in first-seen order: 2 is a member, the blank and the
        // null are dropped, and the second 1 is a repeat.
        List<UserItem> friends = Arrays.asList(friend("1"), friend("2"), friend(""), friend("1"), friend("3"), null);
        List<UserItem> candidates = InviteGroupCandidateFilter.notInGroup(friends, Arrays.asList(member, null));
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(candidates.get(0).getId(), candidates.get(1).getId()));
        // With one item per page, page 2 is the second candidate, 3. Page 3 runs past the two
        // candidates and page 0 gives nothing, so pages count from one.
        assertEquals("3", InviteGroupCandidateFilter.page(candidates, 2, 1).get(0).getId());
        assertTrue(InviteGroupCandidateFilter.page(candidates, 3, 1).isEmpty());
        assertTrue(InviteGroupCandidateFilter.page(candidates, 0, 1).isEmpty());
    }

    @Test
    public void contactsAreLetteredByPinyinHeaderFirstOthersLast() {
        // Expected letters: 阿明 under A, 李四 under L and 张三 under Z. The name made only of digits,
        // 123, goes under #, with ↑ first and # last.
        ContactListRepository.getInstance(BaseApp.inst()).insertOrUpdateMessages(
                Arrays.asList(named("1", "张三"), named("2", "123"), named("3", "李四"), named("4", "阿明")));
        // Reset after the insert, so the letters come from the rows just stored.
        ContactCacher.getInstance().resetUserList();
        assertEquals(Arrays.asList("↑", "A", "L", "Z", "#"), ContactCacher.getInstance().getContactCacheData().getLetters());
    }

    @Test
    public void outgoingAtAndQuoteMessagesKeepTheirText() {
        // Both the mention and the quote must leave the mapper with the typed text as
        // content.text, not the text of the quoted message.
        assertEquals("大家好", MmrOutgoingMessageMapper.toMmrMessage(
                MessageFactory.createTextAtMessage("大家好", Arrays.asList("2"), null, null), null).content.text);
        assertEquals("同意", MmrOutgoingMessageMapper.toMmrMessage(
                MessageFactory.createQuoteMessage("同意", MessageFactory.createTextMessage("报价多少")), null).content.text);
    }

    @Test
    public void suggestionsPageOnFromTheFirstPage() throws Exception {
        // Together with the signed-in user there are 26 users. The list is expected to show 20 at
        // first and 25 after scrolling.
        for (int i = 0; i < 25; i++) {
            server.store.insert("users", new JSONObject().fluentPut("name", "用户" + i));
        }
        Activity suggest = Robolectric.buildActivity(NewFriendsSuggestActivity.class).setup().get();
        RecyclerView list = suggest.findViewById(R.id.friends_suggest_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 20);
        // The list gets a fixed 720 by 300 size so it has a viewport to scroll in. The very large
        // scrollBy then reaches its end, which is what the second await expects to bring in the
        // next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void selectAllInTheFriendsOnlyPickerSelectsNothing() {
        // The VM gets the friends-only multiple-select intention before the picker is built; its
        // metaData is checked after the click.
        SelectTargetVM vm = Easy.replace(new SelectTargetVM());
        vm.setIntention(SelectTargetVM.Intention.multipleSelectFriends);
        Activity picker = Robolectric.buildActivity(SelectTargetActivityV3.class).setup().get();
        picker.findViewById(io.mmr.android.ouicore.R.id.select_all).performClick();
        assertTrue(vm.metaData.val().isEmpty());
    }

    @Test
    public void redPacketChecksAmountCountPasswordAndBalance() throws Exception {
        // Group packet with amount 5 and count 6: the count is larger than the amount, so a toast
        // must appear and the keyboard container must stay hidden.
        Activity group = packet("group", "5", "6");
        assertEquals("数量不可以大于金额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, group.findViewById(io.mmr.android.ouiconversation.R.id.keyboard_container).getVisibility());

        // Password 111111 and a balance of 10 for the signed-in user, keyed by the id as a string.
        server.store.insert("pay_password", new JSONObject().fluentPut("userId", String.valueOf(me)).fluentPut("pay_password", "111111"));
        server.store.insert("point_records", new JSONObject().fluentPut("m_id", String.valueOf(me)).fluentPut("point", 10));
        // Amount 5 fits within the balance of 10, so only the wrong password 222222 can cause the
        // rejection awaited next.
        pay(packet("friend", "5", null), "222222");
        await(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Right password, but amount 50 against a balance of 10. Afterwards the table still holds
        // only the one inserted row, so nothing was recorded.
        pay(packet("friend", "50", null), "111111");
        await(() -> "您的苗币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.table("point_records").size());
    }

    // ---- helpers ----

    private static UserItem friend(String id) {
        UserItem user = new UserItem();
        user.setId(id);
        return user;
    }

    private static UserItem named(String id, String name) {
        UserItem user = friend(id);
        user.setName(name);
        return user;
    }

    /** Opens the red-packet screen for a friend or group, fills it in and taps send. */
    private static Activity packet(String type, String amount, String count) {
        // The only extras are toId and type. The count is filled in only when one is given, which
        // the group case needs.
        Activity activity = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent().putExtra("toId", "mmr_2").putExtra("type", type)).setup().get();
        ((TextView) activity.findViewById(io.mmr.android.ouiconversation.R.id.amount_input)).setText(amount);
        if (count != null) {
            ((TextView) activity.findViewById(io.mmr.android.ouiconversation.R.id.count_input)).setText(count);
        }
        activity.findViewById(io.mmr.android.ouiconversation.R.id.send_button).performClick();
        // Runs pending main-thread work so the click's toast or keypad is in place when the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Types the password one digit at a time, clicking every child of the pad whose text is that
     * digit. Every child of the pad must be a TextView, or the cast fails.
     */
    private static void pay(Activity activity, String password) {
        ViewGroup pad = activity.findViewById(io.mmr.android.ouicore.R.id.number_pad);
        for (char digit : password.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (String.valueOf(digit).equals(((TextView) pad.getChildAt(i)).getText().toString())) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
    }

    /**
     * Polls up to 1500 times. Each round advances the main looper's clock by 30 ms and sleeps 30
     * ms of real time so work on other threads can finish, then the test fails if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
