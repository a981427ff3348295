/*
 * Checks the trading view-model helpers: quick-message paging tokens and their commit, like
 * toggling, and the matching-info texts. The paging test is one sequence in which each step relies
 * on the tracker state left by the one before.
 */
package io.mmr.android.ouicore.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import io.mmr.android.ouicore.entity.MatchingInfoItem;
import io.mmr.android.ouicore.utils.MatchingInfoDisplay;

import org.junit.Test;

/** The rules the trading view models rest on: quick-message paging, likes, matching-info text. */
public class TradingVmRulesTest {

    @Test
    public void quickMessagePagesCommitInOrderAndStaleRepliesAreDropped() {
        QuickMessageListRequestTracker tracker = new QuickMessageListRequestTracker();
        assertNull("no load-more before a first page", tracker.beginLoadMore());
        QuickMessageListRequestTracker.Token old = tracker.beginRefresh();
        QuickMessageListRequestTracker.Token refresh = tracker.beginRefresh();
        // Two refreshes were begun, so old is superseded and gives null, while the newer token
        // commits "page 1".
        assertNull(QuickMessageListPageCommitter.prepareAndCommit(tracker, old, () -> "stale"));
        assertEquals("page 1", QuickMessageListPageCommitter.prepareAndCommit(tracker, refresh, () -> "page 1"));
        QuickMessageListRequestTracker.Token more = tracker.beginLoadMore();
        // Committing page 1 lets load-more ask for page 2. While that request is open, a second
        // load-more gets null.
        assertEquals(2, more.getPage());
        assertNull("one request at a time", tracker.beginLoadMore());
        try {
            QuickMessageListPageCommitter.prepareAndCommit(tracker, more, () -> {
                throw new IllegalStateException("bad page");
            });
        } catch (IllegalStateException expected) {
            // A failed page releases its token: the same page is asked for again.
        }
        assertEquals(2, tracker.beginLoadMore().getPage());
        // completeFailure on the superseded refresh token reports false.
        assertFalse(tracker.completeFailure(old));
    }

    @Test
    public void aLikeTogglesAndTheCountNeverGoesBelowZero() {
        // (0, 5) gives like 1 and 6; (3, 5) gives 0 and 4, so any nonzero flag counts as liked.
        // (1, 0) stays at 0 rather than -1.
        assertEquals(1, SupplyLikeStateUpdater.toggle(0, 5).like());
        assertEquals(6, SupplyLikeStateUpdater.toggle(0, 5).likeNum());
        assertEquals(0, SupplyLikeStateUpdater.toggle(3, 5).like());
        assertEquals(4, SupplyLikeStateUpdater.toggle(3, 5).likeNum());
        assertEquals(0, SupplyLikeStateUpdater.toggle(1, 0).likeNum());
    }

    @Test
    public void matchingRowsShowPriceForSuppliesAndDeadlineForBuyRequests() {
        MatchingInfoItem item = new MatchingInfoItem();
        item.setType(1);
        item.setQuote(12.50);
        item.setQuoteUnit("株");
        // 12.50 shows as 12.5 between ￥ and /株; with no breed set, the placeholder text comes
        // back.
        assertEquals("￥12.5/株", MatchingInfoDisplay.supplyPrice(item));
        assertEquals("未填写品种", MatchingInfoDisplay.breed(item));
        item.setSpecifiNum("8");
        assertEquals("8厘米", MatchingInfoDisplay.specification(item));
        item.setSpecifi("胸径");
        // The number alone takes 厘米; with a spec name, the name and a space come first.
        assertEquals("胸径 8厘米", MatchingInfoDisplay.specification(item));
        assertNull(MatchingInfoDisplay.quantity(item));
        assertEquals(1, MatchingInfoDisplay.detailContentType(item));
        item.setType(2);
        item.setTime("2099-12-31");
        assertEquals("截止时间：2099-12-31", MatchingInfoDisplay.deadline(item));
        assertEquals(2, MatchingInfoDisplay.detailContentType(item));
        item.setQuote(0);
        // A quote of 0 gives no price text.
        assertNull(MatchingInfoDisplay.supplyPrice(item));
        assertFalse(MatchingInfoDisplay.hasImage(item));
    }
}
