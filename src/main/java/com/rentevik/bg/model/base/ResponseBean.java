/*
 * The common reply envelope: code 200 is success, ret 12 or 14 means the session is over, message
 * is shown to the user. Each reply bean adds its own results.
 */
package com.rentevik.bg.model.base;

public class ResponseBean {
    private int code;
    private int ret;
    private String message;

    public int getCode() {
        return code;
    }

    public int getRet() {
        return ret;
    }

    public String getMessage() {
        return message;
    }
}
