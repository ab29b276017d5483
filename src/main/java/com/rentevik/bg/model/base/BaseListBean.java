/*
 * A reply whose ret carries an id (the review set of a course) when it is not a logout code.
 */
package com.rentevik.bg.model.base;

public class BaseListBean extends ResponseBean {
}
