/*
 * The questions asked about an exercise or a lecture, or by the user.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class QuestionBean extends ResponseBean {
}
