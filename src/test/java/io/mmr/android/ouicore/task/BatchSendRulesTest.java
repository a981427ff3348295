/*
 * Tests BatchProgressThrottler by driving its clock by hand, and the two policies used around
 * batch sending: when a group message falls back to the conversation path, and whether to leave
 * the screen once a batch send has reported a result.
 */
package io.mmr.android.ouicore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.utils.BatchSendResultPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the batch send rests on: progress throttling and the send policies. */
public class BatchSendRulesTest {

    @Test
    public void progressPassesFirstThenOncePerIntervalAndAlwaysWhenComplete() {
        long[] now = {0};
        List<String> emitted = new ArrayList<>();
        // The clock reads now[0], so the test decides each call's time. The callback records every
        // emitted done/total pair in order.
        BatchProgressThrottler throttler = new BatchProgressThrottler(300, () -> now[0], (done, total) -> emitted.add(done + "/" + total));
        // Trace with a 300 interval: at t=0, 0/10 passes as the first call; at t=100, 1/10 is
        // dropped; at t=350, 3/10 passes because 350 ms have gone by; at t=400, 4/10 is dropped,
        // 50 ms after the last.
        for (long t : new long[]{0, 100, 350, 400}) {
            now[0] = t;
            throttler.onProgress((int) (t / 100), 10);
        }
        now[0] = 450;
        // At t=450 only 50 ms have passed since the last emit, yet 10/10 passes because it is
        // complete.
        throttler.onProgress(10, 10);
        assertEquals(List.of("0/10", "3/10", "10/10"), emitted);
    }

    @Test
    public void batchPolicies() {
        Message toGroup = new Message();
        toGroup.setGroupID("g1");
        // Fallback applies only to a message that has a group id and no group info; a known group,
        // or a message without a group id, does not fall back.
        assertTrue(BatchGroupConversationFallbackPolicy.shouldFallback(toGroup, null));
        assertFalse(BatchGroupConversationFallbackPolicy.shouldFallback(toGroup, new GroupInfo()));
        assertFalse(BatchGroupConversationFallbackPolicy.shouldFallback(new Message(), null));
        // A non-blank result text leads back out of the screen; a whitespace-only one does not.
        assertTrue(BatchSendResultPolicy.shouldReturnAfterBatchSend("已发送"));
        assertFalse(BatchSendResultPolicy.shouldReturnAfterBatchSend("  "));
    }
}
