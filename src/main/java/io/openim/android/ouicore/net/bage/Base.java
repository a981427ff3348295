/*
 * Generic server response envelope holding messages, an error code and a typed payload.
 */
package io.openim.android.ouicore.net.bage;

public class Base<T> {
    public String msg;
    public String errMsg;

    public String errDlt;
    public int errCode; //0正常,其他数字为错误
    public T data;
}
