/*
 * Copies three fields from a PcOnlineBean at construction and turns the OS code into display text.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.im.PcOnlineBean;

public class PCOnlineStatusResponse {
    public boolean pcOnline;
    public String pcOs;        //win mac
    public boolean phoneMute;

    public PCOnlineStatusResponse(PcOnlineBean res){
        this.pcOnline = res.pcOnline;
        this.pcOs = res.pcOs;
        this.phoneMute = res.phoneMute;
    }

    /**
     * Maps "win" to Windows and "mac" to MacOS; any other value, including null since equals is
     * called on the literal, yields "PC".
     */
    public String getOsText(){
        if ("win".equals(this.pcOs)){
            return "Windows";
        } else if ("mac".equals(this.pcOs)){
            return "MacOS";
        }

        return "PC";
    }
}
