/*
 * A video's play token, RSA-encrypted (base64) for the app's key.
 */
package com.rentevik.bg.model;

public class VideoPlayBean {
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
