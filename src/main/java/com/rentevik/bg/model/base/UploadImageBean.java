/*
 * An uploaded file: results is its stored path under the upload domain.
 */
package com.rentevik.bg.model.base;

public class UploadImageBean extends BaseBean {
}
