/*
 * Unchecked, with a public final code, so handlers read it directly alongside getMessage.
 */
package io.mmr.android.ouicore.net.RXRetrofit.Exception;

/**
 * A failed call: the server's error code (or 10005 for a business error) and the message shown
 * to the user.
 */
public class RXRetrofitException extends RuntimeException {
    public final int code;

    public RXRetrofitException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
