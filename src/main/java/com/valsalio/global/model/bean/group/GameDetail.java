/*
 * Serializable holder of one group game's details, with public fields and no methods, so callers
 * read and write them directly. Java serialization writes gameType and gameResults with it, so
 * their values must be serializable too.
 */
package com.valsalio.global.model.bean.group;

import com.valsalio.global.widget.im.GameType;

import java.io.Serializable;
import java.util.List;

public class GameDetail implements Serializable {
    public String avatar;
    public String channelId;
    public long createTime;
    public String desc;
    public int duration;
    public String gameId;
    public List<Integer> gameResults;
    public GameType gameType;
    public long joinTime;
    public String name;
    public int totalNum;
    public String userId;
}
