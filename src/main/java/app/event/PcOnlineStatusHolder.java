/*
 * Carries one PCOnlineStatusResponse; getResponse() returns the same public field the constructor
 * sets, so later assignments show through both.
 */
package app.event;

import com.valsalio.global.model.bean.PCOnlineStatusResponse;

public class PcOnlineStatusHolder {

    public PCOnlineStatusResponse response;

    public PcOnlineStatusHolder(PCOnlineStatusResponse response) {
        this.response = response;
    }

    public PCOnlineStatusResponse getResponse() {
        return response;
    }
}
