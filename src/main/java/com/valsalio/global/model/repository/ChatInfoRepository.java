/*
 * Loads a chat channel's details, participants, notification settings and robots. Each fetch
 * method returns a cold Observable that takes its source from forceLocal: with it set, only the
 * local store is read; otherwise the server is asked and its answer is written to the local store
 * along the way. loadChatInfo zips the first three sources into one listener callback and delivers
 * robots through a separate one. Results reach the caller only through the listener field, so
 * setListener must be called before loadChatInfo; while the listener is null, finished loads drop
 * their results.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.ChatSettingDto;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.RobotListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import channel.ChannelApi;

public class ChatInfoRepository {

    /**
     * Callback for loadChatInfo. Both methods echo the forceLocal and forceRefresh flags the load
     * started with, so the receiver can tell a local pass from a network pass. The two methods
     * come from independent streams and may fire in either order.
     */
    public interface ChatInfoListener {
        void onChatInfoLoaded(boolean forceLocal,
                              boolean forceRefresh,
                              ChannelBean channelBean,
                              ParticipantListDto participantListDto,
                              ChatSettingDto chatSettingDto);

        void onRobotsLoaded(boolean forceLocal,
                            boolean forceRefresh,
                            RobotListDto robotsListDto);
    }

    /**
     * Read inside the observers when results arrive, not when the load starts, so replacing it
     * mid-load redirects results that are still pending.
     */
    public ChatInfoListener listener;

    /**
     * Converts the bean to its database form and persists it before passing the same bean on, so a
     * downstream subscriber only sees a channel once it has been stored. When called inside
     * flatMap, an exception from the conversion or the save ends the stream with an error.
     */
    public static ObservableSource<ChannelBean> saveChannel(ChannelBean channelBean) throws Exception {
        ChannelBeanDB channelBeanDB = ModelConverter.toChannelBeanDB(channelBean);
        LocalRepository.getInstance().saveChannel(channelBeanDB);
        return RxSchedulers.just(channelBean);
    }

    /**
     * With forceLocal the local row is read at subscription time. Otherwise the server response
     * goes through saveChannel before it is emitted, so subscribing updates the local copy as a
     * side effect.
     */
    public Observable<ChannelBean> fetchChannel(String channelId, boolean forceLocal) {
        Observable<ChannelBean> ret;

        if (forceLocal) {
            ret = Observable.create(new ObservableOnSubscribe<ChannelBean>() {
                @Override
                public void subscribe(ObservableEmitter<ChannelBean> emitter) throws Exception {
                    ChannelBeanDB channelDb = LocalRepository.getInstance().getChannel(channelId);
                    if (channelDb != null) {
                        ChannelBean channelBean = ModelConverter.toChannelBean(channelDb);
                        emitter.onNext(channelBean);
                    } else {
                        emitter.onNext(null);
                    }
                    emitter.onComplete();
                }
            });
        } else {
            Observable<ChannelBean> observable = ApiClient.getChatApi().getChannel(channelId);
            ret = observable.flatMap(new Function<ChannelBean, ObservableSource<ChannelBean>>() {
                @Override
                public ObservableSource<ChannelBean> apply(ChannelBean channelBean) throws Exception {
                    return saveChannel(channelBean);
                }
            });
        }
        return ret;
    }

    /**
     * Local mode converts every stored participant row for the channel into one
     * ParticipantListDto. A channel with no stored rows yields a DTO with an empty list rather
     * than an error.
     */
    public Observable<ParticipantListDto> fetchParticipants(String channelId, boolean forceLocal) {
        Observable<ParticipantListDto> ret;

        if (forceLocal) {
            ret = Observable.create(new ObservableOnSubscribe<ParticipantListDto>() {
                @Override
                public void subscribe(ObservableEmitter<ParticipantListDto> emitter) throws Exception {
                    List<ParticipantChannel> participantChannels = new ArrayList<>();

                    List<ParticipantChannelDB> listBd = LocalRepository.getInstance().getChannelParticipants(channelId);
                    for (ParticipantChannelDB db : listBd) {
                        participantChannels.add(ModelConverter.toParticipantChannel(db));
                    }

                    ParticipantListDto dto = new ParticipantListDto();
                    dto.participants = participantChannels;

                    emitter.onNext(dto);
                    emitter.onComplete();
                }
            });
        } else {
            Observable<ParticipantListDto> observable = ApiClient.getChatApi().getParticipants(channelId);
            ret = observable
                    .flatMap(new Function<ParticipantListDto, ObservableSource<ParticipantListDto>>() {
                        @Override
                        public ObservableSource<ParticipantListDto> apply(ParticipantListDto participantListDto) throws Exception {

                            // 网络数据可能没有成员列表
                            if (participantListDto != null && participantListDto.participants != null) {
                                LocalRepository.getInstance().saveParticipantChannels(participantListDto.participants);
                            }

                            // 网络数据可能并不全
                            final List<ParticipantChannel> participants = new ArrayList<>();
                            // The result is rebuilt from the local table after saving, so it
                            // combines the server's participants with those already stored for
                            // this channel. For example, if two rows are stored and the server
                            // returns one other participant, the emitted list has three entries.
                            List<ParticipantChannelDB> participantBdList = LocalRepository.getInstance().getChannelParticipants(channelId);
                            for (ParticipantChannelDB db : participantBdList) {
                                participants.add(ModelConverter.toParticipantChannel(db));
                            }

                            ParticipantListDto tmp = new ParticipantListDto();
                            tmp.participants = participants;

                            return RxSchedulers.just(tmp);
                        }
                    });

        }

        return ret;
    }

    /**
     * Both branches emit one ChatSettingDto for the channel. The local branch derives it from the
     * conversation row, and the remote branch writes the server's flags back into that row.
     */
    public final Observable<ChatSettingDto> fetchChatSetting(String channelId, boolean forceLocal) {
        Observable<ChatSettingDto> ret;

        if (forceLocal) {
            ret = Observable.create(new ObservableOnSubscribe<ChatSettingDto>() {
                @Override
                public void subscribe(ObservableEmitter<ChatSettingDto> emitter) throws Exception {
                    ChatSettingDto chatSetting = new ChatSettingDto();
                    chatSetting.channelId = channelId;
                    // Defaults used when there is no conversation row for the channel, so a
                    // channel without local history reads as not pinned and not muted.
                    chatSetting.stickyOnTop = false;
                    chatSetting.muteNotifications = false;

                    BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelId);
                    if (conversationDb != null) {
                        // Stored flags are integers and only exactly 1 counts as true, so 0 or any
                        // other value reads as false.
                        chatSetting.stickyOnTop = conversationDb.getStickyOnTop() == 1;
                        chatSetting.muteNotifications = conversationDb.getMuteNotifications() == 1;
                    }

                    emitter.onNext(chatSetting);
                    emitter.onComplete();
                }
            });
        } else {
            Observable<ChatSettingDto> chatSettingDtoObservable = ChannelApi.getInstance().getChatSetting(channelId);
            ret = chatSettingDtoObservable.flatMap(new Function<ChatSettingDto, ObservableSource<ChatSettingDto>>() {
                @Override
                public ObservableSource<ChatSettingDto> apply(ChatSettingDto chatSettingDto) throws Exception {
                    // The server flags are copied as 1 or 0, but only into an existing
                    // conversation row. When there is no row nothing is stored, yet the server DTO
                    // is still emitted unchanged.
                    BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelId);
                    if (conversationDb != null) {
                        conversationDb.setStickyOnTop(chatSettingDto.stickyOnTop ? 1 : 0);
                        conversationDb.setMuteNotifications(chatSettingDto.muteNotifications ? 1 : 0);

                        LocalRepository.getInstance().saveConversationLocal(conversationDb);
                    }
                    return RxSchedulers.just(chatSettingDto);
                }
            });
        }

        return ret;
    }

    /**
     * Both branches keep only robots whose stored status equals 10, so local and remote results
     * follow the same filter.
     */
    public final Observable<RobotListDto> fetchRobots(String channelId,boolean forceLocal) {
        Observable<RobotListDto> ret;
        if(forceLocal){
            ret = Observable.create(new ObservableOnSubscribe<RobotListDto>() {
                @Override
                public void subscribe(ObservableEmitter<RobotListDto> emitter) throws Exception {
                    final List<RobotBean> robots = new ArrayList<>();
                    List<RobotBeanDB> robotListBd = LocalRepository.getInstance().getRobotsByChannel(channelId);
                    for (RobotBeanDB db : robotListBd) {
                        if (db.getStatus() == 10) {
                            robots.add(ModelConverter.toRobotBean(db));
                        }
                    }

                    RobotListDto tmp = new RobotListDto();
                    tmp.robots = robots;
                    emitter.onNext(tmp);
                    emitter.onComplete();
                }
            });
        }else {
            final Observable<RobotListDto> requestApi = ChannelApi.getInstance().getRobots(channelId)
                    .flatMap(new Function<RobotListDto, ObservableSource<RobotListDto>>() {
                        @Override
                        public ObservableSource<RobotListDto> apply(RobotListDto robotListDto) throws Exception {
                            // Server robots are saved one by one without first removing the
                            // channel's earlier rows. Robots stored before but absent from this
                            // response therefore still appear in the emitted list.
                            if (robotListDto != null && robotListDto.robots != null) {
                                for (RobotBean robot : robotListDto.robots) {
                                    LocalRepository.getInstance().saveRobot(robot);
                                }
                            }
                            final List<RobotBean> robots = new ArrayList<>();
                            // The emitted list comes from re-reading the local table after saving,
                            // not from the response itself, so the status filter applies to the
                            // merged data.
                            List<RobotBeanDB> robotListBd = LocalRepository.getInstance().getRobotsByChannel(channelId);
                            for (RobotBeanDB db : robotListBd) {
                                if (db.getStatus() == 10) {
                                    robots.add(ModelConverter.toRobotBean(db));
                                }
                            }
                            RobotListDto tmp = new RobotListDto();
                            tmp.robots = robots;
                            return RxSchedulers.just(tmp);
                        }
                    });

            ret = requestApi;
        }
        return ret;
    }

    /**
     * Starts two independent subscriptions, one for the zipped chat info and one for robots. zip
     * waits for the first item of each of the three sources and combines them once. An error in
     * any of the three ends the combined stream.
     */
    public void loadChatInfo(String channelId, boolean forceLocal, boolean forceRefresh) {
        Observable<Map> chatInfoObservable = Observable.zip(
                fetchChannel(channelId, forceLocal),
                fetchParticipants(channelId, forceLocal),
                fetchChatSetting(channelId, forceLocal),
                new Function3<ChannelBean, ParticipantListDto, ChatSettingDto, Map>() {
                    @Override
                    public Map apply(ChannelBean channelBean, ParticipantListDto dto, ChatSettingDto setting) throws Exception {
                        // The raw map keyed by class names only carries the three values to
                        // onSuccess. The keys and casts used there must be kept in step with these
                        // puts.
                        HashMap map = new HashMap();
                        map.put("ChannelBean", channelBean);
                        map.put("ParticipantListDto", dto);
                        map.put("ChatSettingDto", setting);
                        return map;
                    }
                });

        chatInfoObservable.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(Map map) {
                if(listener != null){
                    listener.onChatInfoLoaded(forceLocal,forceRefresh,
                            (ChannelBean) map.get("ChannelBean"),
                            (ParticipantListDto) map.get("ParticipantListDto"),
                            (ChatSettingDto)map.get("ChatSettingDto"));
                }
            }
        });



        // Robots load on their own stream, so a robot failure does not block chat info and the two
        // callbacks arrive independently.
        Observable<RobotListDto> robotListDtoObservable = fetchRobots(channelId,forceLocal);

        robotListDtoObservable.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<RobotListDto>() {
            @Override
            public void onError(String error) {
                // Unlike the chat info stream, a robot failure still notifies the listener. It
                // passes null as the list, so the receiver must handle a null DTO.
                super.onError(error);
                if(listener != null){
                    listener.onRobotsLoaded(forceLocal,forceRefresh,null);
                }
            }

            @Override
            public void onSuccess(RobotListDto robotListDto) {
                if(listener != null){
                    listener.onRobotsLoaded(forceLocal,forceRefresh,robotListDto);
                }
            }
        });
    }

    public void setListener(ChatInfoListener listener) {
        this.listener = listener;
    }
}
