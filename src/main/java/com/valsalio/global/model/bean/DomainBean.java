/*
 * Holds two lists of domain strings, avaible and backup, exactly as set; each getter returns null
 * until its setter is called.
 */
package com.valsalio.global.model.bean;

import java.util.List;

public class DomainBean {

    private List<String> avaible;
    private List<String> backup;
    public List<String> getAvaible() {
        return avaible;
    }

    public List<String> getBackup() {
        return backup;
    }

    public void setAvaible(List<String> avaible) {
        this.avaible = avaible;
    }

    public void setBackup(List<String> backup) {
        this.backup = backup;
    }
}
