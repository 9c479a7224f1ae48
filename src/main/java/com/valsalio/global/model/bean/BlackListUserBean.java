/*
 * Pairs a blocked user with the time of blocking, kept both as a Timestamp and as a long; the two
 * are set independently, so callers must fill whichever form they read.
 */
package com.valsalio.global.model.bean;

import java.sql.Timestamp;

public class BlackListUserBean {
    private Timestamp blockTime;
    private long blockTimeLong;
    private BlackUserBean user;

    public Timestamp getBlockTime() {
        return blockTime;
    }

    public long getBlockTimeLong() {
        return blockTimeLong;
    }

    public BlackUserBean getUser() {
        return user;
    }

    public void setBlockTime(Timestamp blockTime) {
        this.blockTime = blockTime;
    }

    public void setBlockTimeLong(long blockTimeLong) {
        this.blockTimeLong = blockTimeLong;
    }

    public void setUser(BlackUserBean user) {
        this.user = user;
    }
}
