package com.valsalio.global.model.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * Who joined a group game and what each drew.
 */
public class GroupGameDetailsData implements Serializable {

    private List<JoinGroupGameData> details;

    public List<JoinGroupGameData> getDetails() {
        return details;
    }
}
