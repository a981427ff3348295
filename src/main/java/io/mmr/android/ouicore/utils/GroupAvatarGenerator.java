/*
 * Builds a square group avatar image in the background and reports where it saved it. The caller
 * passes member avatar URLs, and the work runs on one shared single-thread executor. It loads up
 * to six bitmaps with Glide, using a bundled default image for any blank or failed URL.
 * GroupAvatarLayout supplies the tile positions, and compose draws the bitmaps onto a white
 * canvas. The result is saved as a JPEG in the app cache. The callback fires on the executor
 * thread, not the main thread.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GroupAvatarGenerator {
    private static final String TAG = "GroupAvatarGenerator";
    private static final int AVATAR_SIZE = 210;
    /**
     * A single worker thread means generations run one at a time, in submission order. The
     * blocking Glide loads in loadBitmaps never run on the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onSuccess(String avatarPath);

        void onFailure(String error);
    }

    private GroupAvatarGenerator() {
    }

    public static void generate(Context context, List<String> avatarUrls, Callback callback) {
        // The application context is taken before handing off, so the background task does not
        // hold the caller's context. A null context is reported as a failure from inside the task,
        // not thrown here.
        Context appContext = context == null ? null : context.getApplicationContext();
        EXECUTOR.execute(() -> {
            try {
                if (appContext == null) {
                    notifyFailure(callback, "context is null");
                    return;
                }
                List<Bitmap> avatars = loadBitmaps(appContext, avatarUrls);
                // loadBitmaps puts the default image in for failed entries, so this list is empty
                // only when no URLs were given (null or empty list).
                if (avatars.isEmpty()) {
                    notifyFailure(callback, "缺少有效头像");
                    return;
                }
                Bitmap generated = compose(avatars, AVATAR_SIZE);
                File file = save(appContext, generated);
                // The composed bitmap is recycled once it has been written to disk, because only
                // the file path leaves this method.
                generated.recycle();
                notifySuccess(callback, file.getAbsolutePath());
            } catch (Exception e) {
                Log.e(TAG, "generate group avatar failed", e);
                // Any failure in loading, composing or saving ends up here. notifyFailure replaces
                // an empty or null message with its fixed fallback text.
                notifyFailure(callback, e.getMessage());
            }
        });
    }

    /**
     * Draws each avatar scaled into its tile on a white size×size canvas. Nothing is drawn for
     * null or recycled bitmaps, which leave white gaps. Avatars beyond the sixth are ignored
     * because the layout returns at most six tiles.
     */
    public static Bitmap compose(List<Bitmap> avatars, int size) {
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Passing 0 for a null list yields no tiles, so the loop below never touches the null
        // list.
        List<GroupAvatarLayout.Tile> tiles = GroupAvatarLayout.tiles(avatars == null ? 0 : avatars.size(), size);
        for (int i = 0; i < tiles.size(); i++) {
            Bitmap avatar = avatars.get(i);
            if (avatar == null || avatar.isRecycled()) {
                continue;
            }
            GroupAvatarLayout.Tile tile = tiles.get(i);
            Rect target = new Rect(tile.x, tile.y, tile.x + tile.width, tile.y + tile.height);
            canvas.drawBitmap(avatar, null, target, paint);
        }
        return output;
    }

    private static List<Bitmap> loadBitmaps(Context context, List<String> avatarUrls) throws Exception {
        List<Bitmap> avatars = new ArrayList<>();
        Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_avatar);
        // Only the first six URLs are loaded, which matches the tile limit in GroupAvatarLayout.
        int count = Math.min(avatarUrls == null ? 0 : avatarUrls.size(), 6);
        for (int i = 0; i < count; i++) {
            String url = avatarUrls.get(i);
            Bitmap avatar = null;
            if (!TextUtils.isEmpty(url)) {
                try {
                    // submit(...).get() blocks until Glide finishes the load at 210×210, which is
                    // why this runs on the executor thread. A failed load is logged and falls back
                    // to the default image.
                    avatar = Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit(AVATAR_SIZE, AVATAR_SIZE)
                            .get();
                } catch (Exception e) {
                    Log.w(TAG, "load group member avatar failed: " + url, e);
                }
            }
            // Every slot gets a bitmap, so the list size always equals count. The same decoded
            // default bitmap instance is shared by all fallback slots.
            avatars.add(avatar == null ? defaultAvatar : avatar);
        }
        return avatars;
    }

    private static File save(Context context, Bitmap bitmap) throws Exception {
        File dir = new File(context.getCacheDir(), "group_avatar");
        // The second exists() check covers the case where mkdirs() returns false because the
        // directory appeared between the two calls.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IllegalStateException("create group avatar cache dir failed");
        }
        // The timestamp in the name gives each call its own file in the cache directory, so
        // earlier avatars are left in place.
        File file = new File(dir, "group_avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                throw new IllegalStateException("save group avatar failed");
            }
        }
        return file;
    }

    private static void notifySuccess(Callback callback, String avatarPath) {
        if (callback != null) {
            callback.onSuccess(avatarPath);
        }
    }

    private static void notifyFailure(Callback callback, String error) {
        if (callback != null) {
            callback.onFailure(TextUtils.isEmpty(error) ? "生成群头像失败" : error);
        }
    }
}
