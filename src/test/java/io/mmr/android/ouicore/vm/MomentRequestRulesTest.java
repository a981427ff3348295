/*
 * Checks three request guards of the moments and video screens: comment versions, search
 * generations, and the merge-or-clear policy for search results.
 */
package io.mmr.android.ouicore.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The request trackers and the search result policy of the moments and video screens. */
public class MomentRequestRulesTest {

    @Test
    public void onlyTheLatestCommentRequestApplies() {
        CommentRequestVersionTracker tracker = new CommentRequestVersionTracker();
        int first = tracker.nextVersion();
        int second = tracker.nextVersion();
        // A second nextVersion makes the first stale, so a late reply to the first is not applied.
        assertFalse(tracker.shouldApply(first));
        assertTrue(tracker.shouldApply(second));
    }

    @Test
    public void aNewSearchOrAClearMakesEarlierSearchesStale() {
        SearchRequestGeneration generation = new SearchRequestGeneration();
        long first = generation.nextRequest();
        assertTrue(generation.isCurrent(generation.current()));
        long second = generation.nextRequest();
        // A newer request makes the first stale, and invalidate makes even the latest stale
        // without issuing a new one.
        assertFalse(generation.isCurrent(first));
        generation.invalidate();
        assertFalse(generation.isCurrent(second));
    }

    @Test
    public void loadMoreAppendsARefreshReplacesAndOnlyAFailedRefreshClears() {
        VideoItem a = new VideoItem("a");
        VideoItem b = new VideoItem("b");
        // true appends the incoming list after the existing one, and false replaces it. Nulls on
        // both sides give an empty list rather than null.
        assertEquals(Arrays.asList(a, b), MomentsSearchResultPolicy.merge(Collections.singletonList(a), Collections.singletonList(b), true));
        assertEquals(Collections.singletonList(b), MomentsSearchResultPolicy.merge(Collections.singletonList(a), Collections.singletonList(b), false));
        assertEquals(Collections.emptyList(), MomentsSearchResultPolicy.merge(null, null, true));
        // false, a refresh by the test's name, clears on failure; true keeps the rows shown.
        assertTrue(MomentsSearchResultPolicy.shouldClearResultsOnFailure(false));
        assertFalse(MomentsSearchResultPolicy.shouldClearResultsOnFailure(true));
    }
}
