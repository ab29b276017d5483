/*
 * One question with its answers and comments.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class QuestionDetailBean extends ResponseBean {
}
