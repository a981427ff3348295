package io.mmr.android.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

/**
 * Utility class for sending call notice SMS and initiating phone calls.
 */
public final class CallNoticeUtils {
    private CallNoticeUtils() {
    }

    /**
     * Send call notice SMS and then dial the phone number.
     *
     * @param activity The activity context
     * @param phone    The phone number to call
     */
    public static void sendSmsAndDial(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // The SMS request is asynchronous, so dialing starts without waiting for it. A failure
        // toast may show over the dialer.
        notifyCall(activity, phone);
        dial(activity, phone);
    }

    /**
     * Send call notice SMS and then dial the phone number.
     *
     * @param context The context
     * @param phone   The phone number to call
     */
    public static void sendSmsAndDial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        notifyCall(context, phone);
        dial(context, phone);
    }

    /**
     * Send call notice SMS without dialing.
     *
     * @param context The context
     * @param phone   The phone number that was called
     */
    public static void notifyCall(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        String currentUserPhone = getCurrentUserPhone();
        // With no logged-in phone, the dialled number is also sent as the caller number.
        String callerPhone = TextUtils.isEmpty(currentUserPhone) ? phone : currentUserPhone;
        Parameter parameter = new Parameter();
        parameter.add("phone", phone);
        parameter.add("num1", callerPhone);
        N.API(MmrService.class)
                .sendCallNoticeSms(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(context) {
                    @Override
                    protected void onFailure(Throwable e) {
                        // Falls back to a fixed message when the error has none.
                        String message = TextUtils.isEmpty(e.getMessage()) ? "短信发送失败" : e.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Silent success, no need to notify user
                    }
                });
    }

    private static String getCurrentUserPhone() {
        try {
            // Any missing or failing lookup yields "", which makes notifyCall use the dialled
            // number.
            if (BaseApp.inst() != null && BaseApp.inst().loginMmrCertificate != null) {
                return BaseApp.inst().loginMmrCertificate.phone;
            }
        } catch (Exception ignored) {
            // Ignore if unable to get user phone
        }
        return "";
    }

    private static void dial(Context context, String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call and
            // needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            // This flag is required when the context is not an Activity, as with the Context
            // overload.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // This also covers devices with no app that handles the dial intent.
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }
}
