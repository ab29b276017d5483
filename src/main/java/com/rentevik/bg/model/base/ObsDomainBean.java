/*
 * The address under which uploaded files are served.
 */
package com.rentevik.bg.model.base;

public class ObsDomainBean extends BaseBean {
}
