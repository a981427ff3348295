/*
 * Checks the conversation update policy's pure decisions and, under Robolectric, the repository's
 * unread counting for one conversation. The repository test sets the login certificate before
 * getInstance and clears the singleton's data first, so the counts start from nothing.
 */
package io.mmr.android.ouicore.utils.conversation_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation update policy: which row wins, and how unread counts follow. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListRulesTest {

    @Test
    public void olderOrIdlessRowsNeverReplaceTheStoredOne() {
        // Equal times of 100 give true. A first time of 200 against 100 gives false, and so does a
        // message id left empty.
        assertTrue(ConversationListUpdatePolicy.shouldReplaceExisting("100", "m1", "100", "m2"));
        assertFalse(ConversationListUpdatePolicy.shouldReplaceExisting("200", "m1", "100", "m2"));
        assertFalse(ConversationListUpdatePolicy.shouldReplaceExisting("100", "m1", "300", ""));
        // Against a local count of 5, a given 2 is taken; 7 and the unparsable x are not.
        assertTrue(ConversationListUpdatePolicy.shouldSyncProvidedUnreadCount(5, "2"));
        assertFalse(ConversationListUpdatePolicy.shouldSyncProvidedUnreadCount(5, "7"));
        assertFalse(ConversationListUpdatePolicy.shouldSyncProvidedUnreadCount(5, "x"));
    }

    @Test
    public void eachMessageCountsOnceAndReadingClearsIt() {
        LoginMmrCertificate me = new LoginMmrCertificate();
        me.id = 7;
        BaseApp.inst().loginMmrCertificate = me;
        ConversationListRepository repository = ConversationListRepository.getInstance(BaseApp.inst());
        repository.clearAllData();
        // s1 sent twice counts once. s2 and then s3 count one each even though both carry the time
        // 2000, so counting follows the server id.
        repository.insertOrUpdateConversation(row("1000", "s1"), true);
        repository.insertOrUpdateConversation(row("1000", "s1"), true);
        assertEquals(1, repository.getConversationInfoByMessageId("p_7_8").getUnreadCount());
        repository.insertOrUpdateConversation(row("2000", "s2"), true);
        assertEquals(2, repository.getConversationInfoByMessageId("p_7_8").getUnreadCount());
        repository.insertOrUpdateConversation(row("2000", "s3"), true);
        assertEquals(3, repository.getConversationInfoByMessageId("p_7_8").getUnreadCount());
        repository.resetUnreadCount("p_7_8");
        // s2 was counted before the reset, so its return adds nothing and the count stays 0.
        repository.insertOrUpdateConversation(row("2000", "s2"), true);
        assertEquals(0, repository.getConversationInfoByMessageId("p_7_8").getUnreadCount());
    }

    private static MsgListItem row(String time, String serverMsgId) {
        return new MsgListItem("8", "", "乙", "{}", "0", "", time, "1", null, "1", "0", serverMsgId);
    }
}
