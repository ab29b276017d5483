/*
 * The address of a lecture's slide file.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class PPTFilePathBean extends BaseBean {
}
