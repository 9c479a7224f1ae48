/*
 * Singleton wrapper over TokboxChatApi that builds the Retrofit client once and subscribes each
 * request on the IO scheduler. It builds request maps for callers, so callers pass plain
 * arguments.
 */
package chat.tokbox;

import com.valsalio.global.model.bean.im.TokboxBean;
import com.valsalio.global.voip.engine.IceServer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedulers.RxSchedulers;
import network.RetrofitManager;

public class TokboxChatRepository {

    public final TokboxChatApi api;

    /**
     * The constructor is public, so callers can still create instances that do not share this
     * one's api.
     */
    public static final TokboxChatRepository INSTANCE = new TokboxChatRepository();

    public static TokboxChatRepository getInstance() {
        return INSTANCE;
    }

    public TokboxChatRepository() {
        this.api = RetrofitManager.getInstance().create(TokboxChatApi.class);
    }

    public Observable<List<TokboxBean>> getMyChats() {
        return this.api.getMyChats().subscribeOn(RxSchedulers.io());
    }

    /**
     * The body is a map with two keys, disconnectType and sessionId, serialized by the Retrofit
     * converter.
     */
    public Observable<Map<String, Object>> disconnect(int disconnectType, String sessionId) {
        Map<String, Object> request = new HashMap<>();
        request.put("disconnectType", disconnectType);
        request.put("sessionId", sessionId);
        return this.api.disconnect(request).subscribeOn(RxSchedulers.io());
    }

    /**
     * Only subscribeOn is applied; callers choose their own observeOn thread for results.
     */
    public Observable<List<IceServer>> getIceServers() {
        return this.api.getIceServers().subscribeOn(RxSchedulers.io());
    }

}
