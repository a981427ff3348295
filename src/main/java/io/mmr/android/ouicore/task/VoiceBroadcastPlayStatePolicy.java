/*
 * A broadcast item is enqueued directly only when the conversation state is 0.
 */
package io.mmr.android.ouicore.task;

public final class VoiceBroadcastPlayStatePolicy {

    private VoiceBroadcastPlayStatePolicy() {
    }

    public static boolean shouldEnqueueDirectly(int conversationState) {
        return conversationState == 0;
    }
}
