/*
 * Picks the submit button label: the publishing text while the draft is SUBMITTING, otherwise a
 * save label in modify mode and a submit label outside it.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.ui.merchantupload.MerchantUploadDraft;

final class MerchantUploadSubmitUiResolver {

    private MerchantUploadSubmitUiResolver() {
    }

    static String resolveButtonText(MerchantUploadDraft.SubmitState submitState, boolean modifyMode) {
        if (submitState == MerchantUploadDraft.SubmitState.SUBMITTING) {
            return "发布中";
        }
        return modifyMode ? "保存" : "提交";
    }
}
