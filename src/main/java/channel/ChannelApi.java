/*
 * Lazily created singleton wrapping the Retrofit ChannelService that RetrofitManager builds. Every
 * public method assembles a HashMap body or a query argument, calls one service method and returns
 * the Observable with subscribeOn(io). The request runs on a background thread once subscribed,
 * and nothing is sent before that. Many methods are aliases that send identical bodies:
 * getConversation and getChannelInfo call fetchChannel, and setMute and updateMute call
 * muteChannel.
 */
package channel;

import com.valsalio.global.model.bean.ChatSettingDto;
import com.valsalio.global.model.bean.MuteBean;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.RobotListDto;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ListHead;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.RetrofitManager;

/**
 * Facade of the conversation calls: the list sync, one conversation, opening a one-to-one chat,
 * mute / sticky-on-top / archive / hide flags, leaving, robots and burn-after-reading. Each method
 * builds the body and calls {@link ChannelService}; calls run on the io scheduler.
 */
public class ChannelApi {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ChannelApi instance;

    private final ChannelService service;

    private ChannelApi() {
        // The service proxy is built once here, and every call shares it.
        service = RetrofitManager.getInstance().create(ChannelService.class);
    }

    public static ChannelApi getInstance() {
        // The first check, without the lock, skips synchronization once the instance exists. The
        // second check, under the lock, stops two threads that both saw null from each building
        // one.
        if (instance == null) {
            synchronized (ChannelApi.class) {
                if (instance == null) {
                    instance = new ChannelApi();
                }
            }
        }
        return instance;
    }

    public static ChannelApi getService() {
        return getInstance();
    }

    /**
     * Only the subscription scheduler is set, so results and errors arrive on the io thread unless
     * the caller adds observeOn.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /**
     * Returns a mutable map so callers can add their own flag after the id, for example channelId
     * plus mute true.
     */
    private static Map<String, Object> channelParam(String channelId) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        return param;
    }

    /**
     * Batch endpoints take a list under channelIds; the single-channel wrappers pass a one-element
     * list.
     */
    private static Map<String, Object> channelsParam(List<String> channelIds) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelIds", channelIds);
        return param;
    }

    public Observable<ListHead> fetchChannelHeads(long since) {
        Map<String, Object> param = new HashMap<>();
        // The body has this single field, sinceTime.
        param.put("sinceTime", since);
        return io(service.fetchChannelHeads(param));
    }

    public Observable<BCConversation> fetchChannel(String channelId) {
        return io(service.getConversation(channelId));
    }

    public Observable<BCConversation> getConversation(String channelId) {
        return fetchChannel(channelId);
    }

    public Observable<BCConversation> getChannelInfo(String channelId) {
        return fetchChannel(channelId);
    }

    /**
     * The body holds only the other user's id, under userId.
     */
    public Observable<ChannelBean> createPrivateChannel(String userId) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        return io(service.createPrivateChannel(param));
    }

    public Observable<ChatSettingDto> getChatSetting(String channelId) {
        return io(service.getChatSetting(channelId));
    }

    /**
     * The body is {channelId, mute} and the reply is a MuteBean. muteChannels posts to the same
     * path with channelIds and reads the reply as a raw Map.
     */
    public Observable<MuteBean> muteChannel(String channelId, boolean mute) {
        Map<String, Object> param = channelParam(channelId);
        param.put("mute", mute);
        return io(service.mute(param));
    }

    public Observable<MuteBean> setMute(String channelId, boolean mute) {
        return muteChannel(channelId, mute);
    }

    public Observable<MuteBean> updateMute(String channelId, boolean mute) {
        return muteChannel(channelId, mute);
    }

    public Observable<Map> muteChannels(List<String> channelIds, boolean mute) {
        Map<String, Object> param = channelsParam(channelIds);
        param.put("mute", mute);
        return io(service.muteAll(param));
    }

    /**
     * For example, (id, true) posts {channelId: id, stickyOnTop: true} to the sticky path.
     */
    public Observable<Map> setChannelFlag(String channelId, boolean stickyOnTop) {
        Map<String, Object> param = channelParam(channelId);
        param.put("stickyOnTop", stickyOnTop);
        return io(service.stickyOnTop(param));
    }

    public Observable<Map> stickChannel(String channelId, boolean stickyOnTop) {
        return setChannelFlag(channelId, stickyOnTop);
    }

    public Observable<Map> updateStickyOnTop(String channelId, boolean stickyOnTop) {
        return setChannelFlag(channelId, stickyOnTop);
    }

    public Observable<Map> archiveChannels(List<String> channelIds, boolean archive) {
        Map<String, Object> param = channelsParam(channelIds);
        param.put("archive", archive);
        return io(service.archive(param));
    }

    /**
     * Wraps the single id in a one-element list, so one channel and many share the same archive
     * call.
     */
    public Observable<Map> archiveChannel(String channelId, boolean archive) {
        return archiveChannels(Collections.singletonList(channelId), archive);
    }

    public Observable<Map> updateArchive(List<String> channelIds, boolean archive) {
        return archiveChannels(channelIds, archive);
    }

    /** Removes the conversation from my list; deleteHistory also drops my copy of its messages. */
    public Observable<Map<String, Object>> hideChannel(String channelId, boolean deleteHistory) {
        // Uses the batch channelIds shape even for one channel, because the hide call takes a
        // list.
        Map<String, Object> param = channelsParam(Collections.singletonList(channelId));
        param.put("deleteLocalHistory", deleteHistory);
        return io(service.hide(param));
    }

    public Observable<Map<String, Object>> deleteChannels(List<String> channelIds) {
        Map<String, Object> param = channelsParam(channelIds);
        // Always asks for local history to be deleted; hideChannel with false hides without
        // deleting it.
        param.put("deleteLocalHistory", true);
        return io(service.hide(param));
    }

    /** Deletes the chat and leaves it; newOwnerId (may be null) takes over a group I own. */
    public Observable<Map> exitChannel(String channelId, String newOwnerId) {
        Map<String, Object> param = channelParam(channelId);
        // newOwnerId is put even when null, since HashMap accepts null values, so the key is
        // always in the body.
        param.put("newOwnerId", newOwnerId);
        return io(service.deleteAndLeave(param));
    }

    /**
     * Sends the same body as exitChannel, but posts it to the leave path rather than delete-leave.
     */
    public Observable<Map> leaveChannel(String channelId, String newOwnerId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("newOwnerId", newOwnerId);
        return io(service.leave(param));
    }

    public Observable<RobotListDto> getRobots(String channelId) {
        return io(service.getRobots(channelId));
    }

    /** Adds a robot to the group; the reply is the new robot with its keys. */
    public Observable<RobotBean> createRobot(String channelId, String name, String logo, boolean needSign) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("robotName", name);
        param.put("robotLogo", logo);
        param.put("needSign", needSign);
        return io(service.createRobot(param));
    }

    /** Sends one changed field of the robot; the reply is the robot as saved. */
    public Observable<RobotBean> updateRobot(String robotId, String field, Object value) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", robotId);
        // field is used verbatim as the key, so it must be a name the update call accepts. For
        // example, updateRobot(id, "pushStatus", 1) sends {id, pushStatus: 1}.
        param.put(field, value);
        return io(service.updateRobot(param));
    }

    /** key is "access" for the webhook's access key or "api" for the API key. */
    public Observable<RobotBean> refreshRobotKey(String robotId, String key) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", robotId);
        param.put("key", key);
        return io(service.refreshRobotKey(param));
    }

    public Observable<Map> removeRobot(String robotId) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", robotId);
        return io(service.removeRobot(param));
    }

    /**
     * Sends burnAfterRead to the destruct path; setDestructType uses the same service method but
     * sends destructType instead.
     */
    public Observable<ChannelBean> requestDestruct(String channelId, boolean burnAfterRead) {
        Map<String, Object> param = channelParam(channelId);
        param.put("burnAfterRead", burnAfterRead);
        return io(service.requestDestruct(param));
    }

    /** Auto-clear of the channel's messages: -1 off, 10 a day, 11 a week, 16 a month. */
    public Observable<ChannelBean> setDestructType(String channelId, int destructType) {
        Map<String, Object> param = channelParam(channelId);
        param.put("destructType", destructType);
        return io(service.requestDestruct(param));
    }

    /**
     * Goes through updateDestruct, which posts to the same destruct path, and adds needClick
     * beside the timer value.
     */
    public Observable<ChannelBean> updateDestruct(String channelId, int destructType, boolean needClick) {
        Map<String, Object> param = channelParam(channelId);
        param.put("destructType", destructType);
        param.put("needClick", needClick);
        return io(service.updateDestruct(param));
    }

    /**
     * The body is only {channelId}.
     */
    public Observable<Map> clearHistory(String channelId) {
        return io(service.clearHistory(channelParam(channelId)));
    }
}
