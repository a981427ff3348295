/*
 * Boolean rules for what a screen does around a batch send. Three methods pass their flag straight
 * through, and one requires a non-blank send result.
 */
package io.mmr.android.ouicore.utils;

public class BatchSendResultPolicy {
    private BatchSendResultPolicy() {
    }

    public static boolean shouldReturnAfterBatchSend(String sendResult) {
        // Null or whitespace-only text such as "  " counts as no result and gives false.
        return sendResult != null && sendResult.trim().length() > 0;
    }

    public static boolean shouldReturnImmediatelyAfterBatchSendStarts(boolean backgroundSending) {
        return backgroundSending;
    }

    public static boolean shouldRefreshConversationListAfterComposerReturn(boolean returningFromBatchSend) {
        return returningFromBatchSend;
    }

    public static boolean shouldReturnAfterBatchSendFailure(boolean notifyBusinessPage) {
        return notifyBusinessPage;
    }
}
