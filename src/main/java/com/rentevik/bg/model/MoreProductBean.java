/*
 * One page of the agency's products.
 */
package com.rentevik.bg.model;

public class MoreProductBean {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
