/*
 * The face check's answer.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class FaceRecognitionBean extends BaseBean {
}
