// Stand-in for the LQR audio recorder's listener (com.lqr.audio). A stand-in with only the
// callbacks the project's CustomAudioRecordManager calls; the recording itself is the project's
// own code (MediaRecorder).
package com.lqr.audio;

import android.net.Uri;

public interface IAudioRecordListener {

    void onStartRecord();

    /** The level, 0..54 as the manager scales it. */
    void onAudioDBChanged(int db);

    /** The recorded file and its length in whole seconds; null and 0 when cancelled or failed. */
    void onFinish(Uri audioPath, int duration);
}
