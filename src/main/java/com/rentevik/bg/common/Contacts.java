/*
 * App-wide constants: the server address used until the splash's host fail-over saves another one
 * as the baseUrl preference, and the folders that saved pictures and downloaded attachments go to.
 */
package com.rentevik.bg.common;

import android.os.Environment;

public class Contacts {
    public static final String BASE_URL = "https://api.host-one.example/rest/";
    public static String DOWNLOAD_IMG = Environment.getExternalStorageDirectory().getPath() + "/rentevik/image/";
    public static String DOWNLOAD_LINK = Environment.getExternalStorageDirectory().getPath() + "/rentevik/courseware/";
}
