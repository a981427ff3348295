/*
 * Allows editing of the phone number only when the registration type equals the WeChat source
 * constant.
 */
package io.mmr.android.demo.vm;

/**
 * 快速注册手机号编辑策略。
 */
public final class QuickRegistrationPhonePolicy {

    private QuickRegistrationPhonePolicy() {
    }

    public static boolean canEditPhone(int registerType) {
        return registerType == LoginVM.QuickRegistration.SOURCE_WECHAT;
    }
}
