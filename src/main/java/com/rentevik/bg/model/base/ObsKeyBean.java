/*
 * The upload settings: the bucket and the folder uploads go to.
 */
package com.rentevik.bg.model.base;

public class ObsKeyBean extends ResponseBean {
}
