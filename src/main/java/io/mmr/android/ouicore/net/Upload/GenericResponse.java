/*
 * Fields have no setters and no constructor, so only reflective deserialization fills them; the
 * caller chooses the data type.
 */
package io.mmr.android.ouicore.net.Upload;

/**
 * Envelope of the upload service: code, message and the payload (the file's URL).
 */
public class GenericResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
