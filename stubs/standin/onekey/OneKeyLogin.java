// Stand-in for the carrier's one-key sign-in (本机号码一键登录). The carrier's SDK has the mobile
// network confirm the SIM's own number and hands the app a one-time token, which the backend trades
// for that number with the carrier; neither the SDK nor the carriers' gateways can be had here. This
// stand-in reads the phone's own number (TelephonyManager's line-1 number) and gives a token that the
// backend stand-in resolves to it (the number in Base64; see AccountEndpoints). Only what
// LoginActivity calls is here.
package standin.onekey;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class OneKeyLogin {
    public final String token;
    /** The SIM's operator (MCC and MNC). */
    public final String carrier;
    public final String requestId;

    private OneKeyLogin(String token, String carrier, String requestId) {
        this.token = token;
        this.carrier = carrier;
        this.requestId = requestId;
    }

    /** A token for the phone's own number, or null when the phone has no number it may read. */
    public static OneKeyLogin token(Context context) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        String number;
        try {
            number = telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        return new OneKeyLogin(Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                telephony.getSimOperator(), UUID.randomUUID().toString());
    }
}
