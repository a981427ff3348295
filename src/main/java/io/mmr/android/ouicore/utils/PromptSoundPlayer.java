/*
 * Plays one short notification sound from a raw resource through a SoundPool, kept as one shared
 * instance that is replaced when a different resource is asked for. play asks PromptSoundState
 * whether to start loading and whether to play at once; loading is asynchronous, and its
 * completion listener plays as many times as the state reports for requests queued meanwhile.
 * release frees the pool and resets the state so a later play loads again.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public final class PromptSoundPlayer {
    private final Context appContext;
    private final int rawRes;
    private volatile PromptSoundState state = new PromptSoundState();

    private SoundPool soundPool;
    private int soundId;
    private static PromptSoundPlayer instance;

    private PromptSoundPlayer(Context context, int rawRes) {
        this.appContext = context.getApplicationContext();
        this.rawRes = rawRes;
    }

    public static synchronized PromptSoundPlayer getInstance(Context context, int rawRes) {
        // Asking for another resource releases the old player before creating the new one.
        if (instance == null || instance.rawRes != rawRes) {
            if (instance != null) {
                instance.release();
            }
            instance = new PromptSoundPlayer(context, rawRes);
        }
        return instance;
    }

    public void play() {
        PromptSoundState.PlayDecision decision = state.onPlayRequested();
        if (decision.needsLoad) {
            loadSound();
        }
        if (decision.playNow) {
            playLoadedSound();
        }
    }

    private synchronized void loadSound() {
        // Synchronized with the null check so at most one pool and one load are created.
        if (soundPool != null) {
            return;
        }

        soundPool = createSoundPool();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            // A non-zero status means SoundPool failed to load the sample.
            if (status != 0) {
                state.onLoadFailed();
                return;
            }

            int playCount = state.onLoaded();
            for (int i = 0; i < playCount; i++) {
                playLoadedSound();
            }
        });
        soundId = soundPool.load(appContext, rawRes, 1);
    }

    private SoundPool createSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to four plays can overlap.
        return new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attributes)
                .build();
    }

    private synchronized void playLoadedSound() {
        // Plays that arrive after release, or before an id is assigned, are dropped.
        if (soundPool == null || soundId == 0) {
            return;
        }
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundId = 0;
        state = new PromptSoundState();
    }
}
