/*
 * Generic response envelope: a data payload with public error code and message fields.
 */
package io.mmr.android.ouicore.net.bage;

public class Base<T> {
    public T data;
    public int errCode;
    public String errMsg;
    public String errDlt;
    public String msg;
}
