/*
 * The answer to a feedback post.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class FeedBackBean extends BaseBean {
}
