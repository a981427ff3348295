/*
 * Holds the media list and the index of the first item for a preview screen. previewMultiple
 * copies the caller's list and finds the first item whose non-null id equals selectedId. It then
 * publishes the list and the index through two State holders. The list is set before the index, so
 * the index always refers to the new list.
 */
package io.mmr.android.ouicore.vm;

import java.util.ArrayList;
import java.util.List;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;

/**
 * What PreviewMediaActivity shows: set by previewMultiple (through Easy.installVM) just before the
 * screen is started.
 */
public class PreviewMediaVM extends BaseViewModel {
    public State<List<MediaData>> mediaDataList = new State<>(new ArrayList<>());
    /** Index in mediaDataList of the item shown first. */
    public State<Integer> currentIndex = new State<>(0);

    /**
     * Shows list, starting at the item whose id is selectedId (the first one when none matches).
     */
    public void previewMultiple(List<MediaData> list, String selectedId) {
        // Copying means later changes to the caller's list do not reach the State. A null list
        // becomes an empty one, and the index stays 0.
        List<MediaData> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            // Items with a null id are skipped, so a null selectedId matches nothing. Example: ids
            // "a", "b", "c" with selectedId "b" stop the loop at i = 1, giving index 1.
            if (items.get(i).id != null && items.get(i).id.equals(selectedId)) {
                index = i;
                break;
            }
        }
        mediaDataList.setValue(items);
        currentIndex.setValue(index);
    }

    public static class MediaData {
        public final String id;
        public boolean isVideo;
        public String mediaUrl;
        public String thumbnail;

        public MediaData(String id) {
            this.id = id;
        }
    }
}
