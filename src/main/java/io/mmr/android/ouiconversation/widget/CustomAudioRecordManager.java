/*
 * Records microphone audio to an AAC file through one shared MediaRecorder and passes progress to
 * a single IAudioRecordListener. Callers set the save path, an optional duration limit and the
 * listener, then call startRecord, followed by stopRecord or destroyRecord. While recording,
 * updateMicStatus reschedules itself every 100 ms to report a level. Each listener event is queued
 * on the RecordHandler rather than called directly, so callbacks run on the handler's thread after
 * the calling method returns.
 */
package io.mmr.android.ouiconversation.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lqr.audio.IAudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class CustomAudioRecordManager {
    private static final int MSG_VOICE_CHANGE = 1;
    private static final int MSG_VOICE_FINISHED = 2;
    private static final int MSG_VOICE_START = 3;
    private static final int MSG_VOICE_CANCEL = 4;
    private static final int MSG_VOICE_ERROR = 5;
    /**
     * Shared by all callers; only the Context passed on the first getInstance call is kept.
     */
    private static CustomAudioRecordManager instance;
    private final Context context;
    private final Handler handler;
    private IAudioRecordListener recordListener;
    /**
     * Limit in seconds, converted to milliseconds in startRecord, so 60 becomes 60000.
     */
    private int maxDuration = 60;
    /**
     * Not cleared by stopRecord, so destroyRecord can still find the last file.
     */
    private String currentFilePath;
    private String storagePath;
    private MediaRecorder mediaRecorder;
    private long startTime;
    /**
     * Posted with a delay to keep polling the level; stopRecord and destroyRecord remove it.
     */
    private final Runnable updateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    private CustomAudioRecordManager(Context context) {
        this.context = context;
        // A Handler built with no Looper binds to the constructing thread's Looper, so the first
        // getInstance call must come from a thread that has one, and all listener callbacks run
        // there.
        handler = new RecordHandler(this);
    }

    public static CustomAudioRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomAudioRecordManager.class) {
                if (instance == null) {
                    instance = new CustomAudioRecordManager(context);
                }
            }
        }
        return instance;
    }

    public void setMaxVoiceDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setAudioSavePath(String path) {
        this.storagePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void startRecord() {
        if (recordListener != null) {
            // Queued before the recorder is set up, so onStartRecord still arrives when setup then
            // fails and an error follows.
            handler.sendEmptyMessage(MSG_VOICE_START);
        }

        try {
            // Requires setAudioSavePath first; the name is random on each call, so recordings do
            // not overwrite each other.
            currentFilePath = storagePath + "/" + UUID.randomUUID().toString() + ".mp3";

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//setting audio source to MIC
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setMaxDuration(maxDuration * 1000);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            // Starts the 100 ms polling loop.
            updateMicStatus();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing the half-built recorder leaves the field null, so a later stopRecord
            // returns at once.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (recordListener != null) {
                handler.sendEmptyMessage(MSG_VOICE_ERROR);
            }
        }
    }

    public void stopRecord() {
        // Nothing is recording (never started, already stopped, or setup failed), so no event is
        // sent.
        if (mediaRecorder == null) {
            return;
        }

        try {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            // Whole seconds, truncated: 2900 ms gives 2.
            int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            handler.removeCallbacks(updateMicStatusTimer);

            if (recordListener != null) {
                Message message = handler.obtainMessage(MSG_VOICE_FINISHED);
                message.obj = new Object[]{Uri.fromFile(new File(currentFilePath)), time};
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Non-null only when stop or release threw, because the field is cleared right after
            // both succeed.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            handler.removeCallbacks(updateMicStatusTimer);
            if (recordListener != null) {
                handler.sendEmptyMessage(MSG_VOICE_ERROR);
            }
        }
    }

    /**
     * Stops without notifying the listener and deletes the latest file, including one already
     * reported through onFinish.
     */
    public void destroyRecord() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
        handler.removeCallbacks(updateMicStatusTimer);

        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void updateMicStatus() {
        if (mediaRecorder != null) {
            int vu = 0;
            try {
                // getMaxAmplitude returns the peak since the previous call, from 0 to 32767, so
                // integer division gives 0 to 54; a peak of 1199 gives 1.
                vu = mediaRecorder.getMaxAmplitude() / 600;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (recordListener != null) {
                Message message = handler.obtainMessage(MSG_VOICE_CHANGE);
                message.obj = vu;
                handler.sendMessage(message);
            }
            // The loop ends once mediaRecorder is null or the callback is removed.
            handler.postDelayed(updateMicStatusTimer, 100);
        }
    }

    /**
     * Holds the manager weakly so queued messages don't keep it alive; messages that arrive after
     * it is collected, or while no listener is set, are dropped.
     */
    private static class RecordHandler extends Handler {
        private final WeakReference<CustomAudioRecordManager> managerWeakReference;

        RecordHandler(CustomAudioRecordManager manager) {
            this.managerWeakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomAudioRecordManager manager = managerWeakReference.get();
            if (manager != null && manager.recordListener != null) {
                switch (msg.what) {
                    case MSG_VOICE_CHANGE:
                        manager.recordListener.onAudioDBChanged((Integer) msg.obj);
                        break;

                    case MSG_VOICE_FINISHED:
                        // Array built in stopRecord: the file Uri, then the elapsed seconds.
                        Object[] obj = (Object[]) msg.obj;
                        manager.recordListener.onFinish((Uri) obj[0], (Integer) obj[1]);
                        break;

                    case MSG_VOICE_START:
                        manager.recordListener.onStartRecord();
                        break;

                    case MSG_VOICE_CANCEL:
                        // Cancel and error both reach the listener as onFinish with a null Uri and
                        // zero seconds.
                        manager.recordListener.onFinish(null, 0);
                        break;

                    case MSG_VOICE_ERROR:
                        manager.recordListener.onFinish(null, 0);
                        break;
                }
            }
        }
    }

}
