/*
 * The invite card: a QR code of the invite link (PNG, base64) and the user's study days.
 */
package com.rentevik.bg.model;

public class QrCodeBean {
    private Integer status;
    private String message;
    private DataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int day;
        private String qrCodeBase64;

        public int getDay() {
            return day;
        }

        public String getQrCodeBase64() {
            return qrCodeBase64;
        }
    }
}
