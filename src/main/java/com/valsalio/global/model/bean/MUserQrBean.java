/*
 * Carries a QR code's id, URL and type as a serializable bean with plain getters and setters and
 * no checks or derived values.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class MUserQrBean implements Serializable {
    private String qrCodeId;
    private String qrUrl;
    private String qrType;

    public String getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getQrType() {
        return qrType;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }
}
