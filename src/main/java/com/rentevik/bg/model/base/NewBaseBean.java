/*
 * The status reply: status 1 is success, data is a plain string (the start picture's address).
 */
package com.rentevik.bg.model.base;

public class NewBaseBean {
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
