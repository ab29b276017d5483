/*
 * A reply whose results, if any, are a plain string (such as modifypassword's outcome code).
 */
package com.rentevik.bg.model.base;

public class BaseBean extends ResponseBean {
    private String results;

    public String getResults() {
        return results;
    }
}
