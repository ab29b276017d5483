/*
 * The filtered live list's answer (status 1 ok, 0 refused, none: the session is over).
 */
package com.rentevik.bg.model;

public class UserLiveNewListBean {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
