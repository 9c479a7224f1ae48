/*
 * Public-field row with a highlighted title, a channel id, an avatar and a show flag; it has no
 * logic.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.global.model.bean.LightText;

public class OfficialRobotSearchResult extends BaseSearchResult {

    public LightText mainInfo;
    public String channelId;
    public boolean show;
    public String avatar;
}
