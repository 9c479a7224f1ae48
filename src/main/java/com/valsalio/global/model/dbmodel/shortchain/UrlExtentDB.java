/*
 * Mutable pair holding an identifier string and a JSON text; the text is stored as given and never
 * parsed or checked here.
 */
package com.valsalio.global.model.dbmodel.shortchain;

public class UrlExtentDB {

    private String uuId;
    private String json;

    public UrlExtentDB(String uuId, String json) {
        this.uuId = uuId;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public String getUuId() {
        return uuId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public UrlExtentDB() {
    }
}
