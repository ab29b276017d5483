/*
 * The watermark text laid over the user's videos.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class WaterMarKnewBean extends BaseBean {
}
