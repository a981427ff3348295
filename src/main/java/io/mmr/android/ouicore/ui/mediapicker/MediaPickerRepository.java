/*
 * Reads image or video entries from the device media store, sorts them newest first, and later
 * fills in file-system paths for chosen items. query builds items that hold only a content URI, a
 * name, a timestamp and a duration. resolveLocalPaths is a separate pass that turns those URIs
 * into paths and rebuilds the items. The class holds no state, so one instance can serve both
 * media kinds.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.utils.GetFilePathFromUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaPickerRepository {

    @NonNull
    public List<MediaPickerItem> loadImages(@NonNull Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaPickerMode.IMAGE);
    }

    @NonNull
    public List<MediaPickerItem> loadVideos(@NonNull Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaPickerMode.VIDEO);
    }

    @NonNull
    public List<MediaPickerItem> resolveLocalPaths(@NonNull Context context, @NonNull List<MediaPickerItem> items) {
        List<MediaPickerItem> enriched = new ArrayList<>();
        for (MediaPickerItem item : items) {
            String localPath = item.getLocalPath();
            if (TextUtils.isEmpty(localPath)) {
                localPath = GetFilePathFromUri.getFileAbsolutePath(context, item.getContentUri());
            }
            if (TextUtils.isEmpty(localPath)) {
                continue;
            }
            enriched.add(new MediaPickerItem(
                    item.getMediaType(),
                    localPath,
                    item.getContentUriString(),
                    item.getDisplayName(),
                    item.getTimestamp(),
                    item.getDurationMs()
            ));
        }
        return enriched;
    }

    @NonNull
    static List<MediaPickerItem> sortNewestFirst(@NonNull List<MediaPickerItem> items) {
        List<MediaPickerItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, Comparator.comparingLong(MediaPickerItem::getTimestamp).reversed()
                .thenComparing(MediaPickerItem::getSelectionKey, Comparator.reverseOrder()));
        return sorted;
    }

    @NonNull
    private List<MediaPickerItem> query(@NonNull Context context, @NonNull Uri baseUri, @NonNull MediaPickerMode mode) {
        List<MediaPickerItem> items = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                OpenableColumns.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DURATION
        };
        // Drops the last column, DURATION, for non-video modes. This relies on DURATION staying
        // last in the array, and it leaves durationColumn at -1 below.
        if (mode != MediaPickerMode.VIDEO) {
            projection = Arrays.copyOf(projection, projection.length - 1);
        }

        Cursor cursor = context.getContentResolver().query(baseUri, projection, null, null, null);
        // A null cursor yields an empty list rather than an error.
        if (cursor == null) {
            return items;
        }

        try {
            // The ID and name columns must exist, or getColumnIndexOrThrow throws. The date and
            // duration columns are optional and are read only when their index is not -1.
            int idColumn = cursor.getColumnIndexOrThrow(mode == MediaPickerMode.IMAGE
                    ? MediaStore.Images.Media._ID
                    : MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int dateAddedColumn = cursor.getColumnIndex(mode == MediaPickerMode.IMAGE
                    ? MediaStore.Images.Media.DATE_ADDED
                    : MediaStore.Video.Media.DATE_ADDED);
            int dateModifiedColumn = cursor.getColumnIndex(mode == MediaPickerMode.IMAGE
                    ? MediaStore.Images.Media.DATE_MODIFIED
                    : MediaStore.Video.Media.DATE_MODIFIED);
            int dateTakenColumn = cursor.getColumnIndex(mode == MediaPickerMode.IMAGE
                    ? MediaStore.Images.Media.DATE_TAKEN
                    : MediaStore.Video.Media.DATE_TAKEN);
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Uri contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                // Date taken is in milliseconds; date added/modified are in seconds.
                long timestamp = 0L;
                // Takes the largest of the three dates after scaling seconds to milliseconds. For
                // example, a date added of 5,000 s becomes 5,000,000 ms and wins over a date taken
                // of 4,200,000 ms. A missing column leaves its term out, and the timestamp stays 0
                // if none is present.
                if (dateTakenColumn >= 0) {
                    timestamp = Math.max(timestamp, cursor.getLong(dateTakenColumn));
                }
                if (dateAddedColumn >= 0) {
                    timestamp = Math.max(timestamp, cursor.getLong(dateAddedColumn) * 1000L);
                }
                if (dateModifiedColumn >= 0) {
                    timestamp = Math.max(timestamp, cursor.getLong(dateModifiedColumn) * 1000L);
                }
                long durationMs = durationColumn >= 0 ? cursor.getLong(durationColumn) : 0L;
                String displayName = nameColumn >= 0 ? cursor.getString(nameColumn) : "";
                items.add(new MediaPickerItem(
                        mode,
                        null,
                        contentUri.toString(),
                        displayName,
                        timestamp,
                        durationMs
                ));
            }
        } finally {
            // Closing in finally releases the cursor even when a required column is missing and
            // the index lookup throws.
            cursor.close();
        }
        return sortNewestFirst(items);
    }
}
