/*
 * Checks the plain rules behind the moments screens without an Android runtime: how a content type
 * is derived from a source, when publishing may go ahead, which like-list replies are stale, how
 * like users are deduplicated, and how the media picker keeps its selection. Each test builds its
 * own objects, so nothing is shared between them.
 */
package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.mmr.android.ouicore.entity.MomentContentTypeResolver;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerItem;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerMode;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerSelectionController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the moments jobs rest on. */
public class MomentRulesTest {

    /**
     * Builds an item with the given source and type and then normalises it, which is the step
     * under test.
     */
    private static VideoItem item(int contentType, String src) {
        VideoItem item = new VideoItem(src);
        item.setContentType(contentType);
        MomentContentTypeResolver.normalize(item);
        return item;
    }

    @Test
    public void aSourceWithoutContentTypeMakesAVideoAndNothingElseChanges() {
        // Type 0 with a source becomes 1, a type that is already set, such as 2, stays, and a
        // blank source leaves 0.
        assertEquals(1, item(0, "http://x/v.mp4").getContentType());
        assertEquals(2, item(2, "http://x/v.mp4").getContentType());
        assertEquals(0, item(0, "  ").getContentType());
    }

    @Test
    public void publishWaitsForLocalUploadsAndRefusesAnEmptyMoment() {
        Map<String, Boolean> uploads = new HashMap<>();
        // A local path mapped to false is an upload that has not finished, so publishing waits;
        // once it is mapped to true the same images are ready.
        uploads.put("/a.jpg", false);
        List<String> images = Collections.singletonList("/a.jpg");
        assertEquals(MomentPublishStateHelper.PublishAttemptState.WAITING_MEDIA_UPLOAD,
                MomentPublishStateHelper.resolveAttemptState("", images, null, false, uploads));
        uploads.put("/a.jpg", true);
        assertEquals(MomentPublishStateHelper.PublishAttemptState.READY,
                MomentPublishStateHelper.resolveAttemptState("", images, null, false, uploads));
        assertEquals(MomentPublishStateHelper.PublishAttemptState.WAITING_MEDIA_UPLOAD,
                MomentPublishStateHelper.resolveAttemptState("文字", null, null, true, null));
        assertEquals(MomentPublishStateHelper.PublishAttemptState.INVALID_EMPTY,
                MomentPublishStateHelper.resolveAttemptState("  ", Collections.emptyList(), " ", false, null));
        // A remote https image with no upload map is not counted as pending.
        assertFalse(MomentPublishStateHelper.hasPendingMediaUpload(Collections.singletonList("https://x/a.jpg"), false, null));
    }

    @Test
    public void likeListRepliesOlderThanTheLatestRequestOrAToggleAreStale() {
        MomentLikeListRequestTracker tracker = new MomentLikeListRequestTracker();
        // Tokens are issued per key; invalidating key 7 makes its earlier token stale but leaves
        // key 8's token current.
        int first = tracker.next(7);
        int other = tracker.next(8);
        assertTrue(tracker.isLatest(7, first));
        tracker.invalidate(7);
        assertFalse(tracker.isLatest(7, first));
        assertTrue(tracker.isLatest(8, other));
    }

    @Test
    public void likeUsersCollapseByIdThenByName() {
        Map<String, Object> a = new HashMap<>();
        a.put("m_id", 5);
        a.put("title", "张三");
        Map<String, Object> b = new HashMap<>();
        b.put("userId", " 5 ");
        Map<String, Object> c = new HashMap<>();
        c.put("name", "张三");
        Map<String, Object> d = new HashMap<>();
        d.put("title", "张三");
        // Entries with an id collapse by id, read from m_id or a trimmed userId, so b falls as a
        // repeat of a. Entries without an id collapse by name, read from name or title, so d falls
        // as a repeat of c, while c stays even though a has the same title. The null entry is
        // dropped.
        List<Map<String, Object>> kept = MomentLikeUsersDeduplicator.deduplicate(Arrays.asList(a, null, b, c, d));
        assertEquals(Arrays.asList(a, c), kept);
    }

    @Test
    public void pickerSelectionKeepsOrderAndTheCap() {
        MediaPickerItem[] items = new MediaPickerItem[4];
        for (int i = 0; i < items.length; i++) {
            items[i] = new MediaPickerItem(MediaPickerMode.IMAGE, "/p" + i + ".jpg", null, "p" + i, i, 0);
        }
        // The cap is 2 items.
        MediaPickerSelectionController selection = new MediaPickerSelectionController(2);
        assertTrue(selection.toggle(items[2]));
        // The range adds items only while the cap allows, so after item 2 only item 0 fits, and
        // the items are kept in the order they were added.
        selection.selectRange(Arrays.asList(items), 0, 3);
        assertEquals(Arrays.asList(items[2], items[0]), selection.getSelectedItems());
        // A toggle that would exceed the cap returns false; toggling a selected item removes it
        // and returns true, which leaves one item.
        assertFalse(selection.toggle(items[3]));
        assertTrue(selection.toggle(items[2]));
        assertEquals(1, selection.getSelectedCount());
    }
}
