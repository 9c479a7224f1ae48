/*
 * Keeps channel members both in the database and in MemoryCache's participant cache:
 * saveParticipants is the shared write path (database replace, then cache), and
 * getParticipant/getParticipants read the cache first and fill it from the database. Server calls
 * through ApiClient fetch members singly, per channel or in batches of ids, and either save them
 * or flatten the replies into one list. inviteToChannel chains an invite request to a channel
 * fetch and a member fetch, saving both locally when the server reports the user has joined.
 * getParticipants(channelId, fromServer) records the channel that searchParticipants later
 * searches, so those two calls must happen in that order.
 */
package com.valsalio.global.model.repository;

import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.ListUtils;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import database.DatabaseManager;

import api.ApiClient;

import schedulers.RxSchedulers;

import cache.MemoryCache;

import app.debug.Logger;

import app.subscriber.EmptyObserver;

import schedulers.CallableOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantRepository {
    /**
     * Eager singleton shared by all callers; the searchChannelId field on it is therefore shared
     * too.
     */
    public static final ParticipantRepository instance = new ParticipantRepository();

    public static ParticipantRepository getInstance() {
        return instance;
    }

    /**
     * Static so that loadParticipantCache can pass it as a Consumer; it converts all rows and adds
     * them to the cache in one call.
     */
    public static void buildParticipantCache(List<ParticipantChannelDB> dbList) throws Exception {
        MemoryCache.participantCache().putAll(ModelConverter.toParticipantChannelList(dbList));
        Logger.info("构建群成员缓存完成");
    }

    /**
     * Merges the member lists of every reply into one list and emits it as a single item; an empty
     * dtoList emits an empty list.
     */
    public static ObservableSource flattenParticipants(List<ParticipantListDto> dtoList) throws Exception {
        List<ParticipantChannel> participants = new ArrayList<>();
        for (ParticipantListDto dto : dtoList) {
            participants.addAll(dto.participants);
        }

        return Observable.just(participants);
    }

    /**
     * Same merge for the per-channel replies collected by fetchParticipants.
     */
    public static ObservableSource collectParticipants(List<ParticipantListDto> participantListDtos) throws Exception {
        List<ParticipantChannel> data = new ArrayList<>();
        for (ParticipantListDto dto : participantListDtos) {
            data.addAll(dto.participants);
        }
        return Observable.just(data);
    }

    public void saveParticipantsAsync(final List<ParticipantChannelDB> dbList) {
        // Goes to an io thread only when called on the main thread; otherwise the save is
        // synchronous.
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<List<ParticipantChannelDB>>() {
                @Override
                public List<ParticipantChannelDB> call() {
                    saveParticipants(dbList);
                    return dbList;
                }
            }).subscribe(new EmptyObserver());
        } else {
            saveParticipants(dbList);
        }
    }

    public void loadParticipantCache() {
        // Subscribes at once: the full table load and the cache build both run on an io thread.
        loadParticipantDbs()
                .doOnNext((Consumer<List<ParticipantChannelDB>>) ParticipantRepository::buildParticipantCache)
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    public final <T> Observable<T> runInBackground(CallableOnSubscribe<T> runnable) {
        return Observable.create(runnable).subscribeOn(Schedulers.io());
    }

    /**
     * 邀请好友加入一个频道
     *
     * @param channelId
     * @param userId
     * @return
     */
    public Observable<Boolean> inviteToChannel(final String channelId, final String userId) {
        // Sends the invite on behalf of the current session user; the call emits true only after
        // the channel and its members have been fetched and saved, and false for any other status.
        return ApiClient.getChatApi().inviteUsers(channelId, userId, 2,
                Collections.singletonList(UserSessionManager.getCurrentUserId()), "")
                .flatMap(new Function<InviteApplyResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull InviteApplyResponse response) throws Exception {
                        // 状态 3 表示已加入，此时同步频道及群成员
                        if (response.getStatus() == 3) {
                            // The steps depend on each other: the channel is saved before its
                            // member list is requested, and the member list is saved before the
                            // stored members are read back.
                            return ApiClient.getChatApi().fetchChannel(channelId)
                                    .flatMap(this::saveChannelLocally)
                                    .flatMap(channel ->
                                            fetchParticipantsFor(channelId, channel));
                        }

                        return Observable.just(false);
                    }

                    /**
                     * 保存群成员信息到本地数据库
                     *
                     * @param channelId
                     * @param channel
                     * @return
                     * @throws Exception
                     */
                    private ObservableSource<Boolean> fetchParticipantsFor(String channelId, ChannelBean channel) throws Exception {
                        return ApiClient.getChatApi().fetchParticipantList(channelId)
                                //合并数据
                                .flatMap((Function<ParticipantListDto, ObservableSource<ParticipantListDto>>) dto -> {
                                    // A reply with no member list saves nothing; the members
                                    // stored earlier for the channel are still read back below.
                                    if (dto != null && dto.participants != null) {
                                        LocalRepository.getInstance().saveParticipantChannels(dto.participants);
                                    }
                                    // The result is rebuilt from the database rather than from the
                                    // reply, so it holds every stored member of the channel, not
                                    // just the members in this reply.
                                    List<ParticipantChannel> participants = new ArrayList<>();
                                    List<ParticipantChannelDB> participantChannelDBList = LocalRepository
                                            .getInstance().getChannelParticipants(channelId);
                                    for (ParticipantChannelDB db : participantChannelDBList) {
                                        participants.add(ModelConverter.toParticipantChannel(db));
                                    }
                                    ParticipantListDto result = new ParticipantListDto();
                                    result.participants = participants;
                                    return RxSchedulers.toObservable(result);
                                })
                                .map(dto -> true);
                    }

                    /**
                     * 保存频道信息到本地数据库
                     *
                     * @param channel
                     * @return
                     * @throws Exception
                     */
                    private ObservableSource<ChannelBean> saveChannelLocally(ChannelBean channel) throws Exception {
                        // Converts the server channel to its database form, saves it, and passes
                        // the same channel on unchanged to the member fetch.
                        LocalRepository.getInstance().saveChannel(
                                ModelConverter.toChannelBeanDB(channel));
                        return RxSchedulers.toObservable(channel);
                    }
                });
    }

    public final ParticipantChannel saveParticipant(ParticipantChannel u) throws Exception {
        // The user row is updated first and then the membership row, both from the same server
        // object; the input is returned so fetchParticipant can emit it.
        UserRepository.getInstance().updateUser(ModelConverter.toMUserInfoDB(u.getUser()));
        saveParticipants(Collections.singletonList(ModelConverter.toParticipantChannelDB(u)));
        return u;
    }

    /**
     * Marks the user as no longer a member of the channel (status 19) in the database and the
     * cache; nothing happens when the member is not stored.
     */
    public void updateState(String channelId, String userId) {
        // Reads the row from the database rather than the cache, so a member who is only in the
        // cache is left unchanged.
        ParticipantChannelDB participant = DatabaseManager.getParticipantDao().findByChannelAndUser(channelId, userId);
        if (participant == null) {
            return;
        }
        participant.setStatus(19);
        // Saving through saveParticipants updates the cache too, so cached lookups see status 19
        // at once.
        saveParticipants(Collections.singletonList(participant));
    }

    /**
     * 清除所有的群成员
     */
    public Observable<Boolean> clearAllParticipants() {
        // Cold: nothing is cleared until the Observable is subscribed, and then the database and
        // the cache are emptied on an io thread.
        return runInBackground(new CallableOnSubscribe<Boolean>() {
            @Override
            public Boolean call() {
                DatabaseManager.getParticipantDao().clearAll();
                MemoryCache.participantCache().clear();
                return true;
            }
        });
    }

    /**
     * 删除某个频道的群成员
     *
     * @param channelId
     */
    public void deleteParticipantsByChannel(String channelId) {
        DatabaseManager.getParticipantDao().deleteByChannelId(channelId);
        // The cache gets an empty list instead of losing the key; getParticipants treats an empty
        // list as a miss, finds no rows in the database and returns a new empty list.
        MemoryCache.participantCache().putParticipants(channelId, Collections.emptyList());
    }

    public void deleteParticipants(List<String> ids) {
        // The same ids are used as database keys and cache keys.
        DatabaseManager.getParticipantDao().deleteList(ids);
        MemoryCache.participantCache().remove(ids);
    }

    /**
     * 删除一个群成员
     *
     * @param channelId
     * @param userId
     */
    public void deleteParticipant(String channelId, String userId) {
        // The member key is the channel id and the user id joined with no separator, e.g. channel
        // "c1" and user "u2" give "c1u2".
        deleteParticipants(Collections.singletonList(channelId + userId));
    }



    public Observable<List<ParticipantChannelDB>> loadParticipantDbs() {
        return runInBackground(new CallableOnSubscribe<List<ParticipantChannelDB>>() {
            @Override
            public List<ParticipantChannelDB> call() {
                return DatabaseManager.getParticipantDao().loadAll();
            }
        });
    }



    /**
     * 通道中状态为 10 或 18 的群成员，最多 limit 个（limit 不大于 0 时取 9）
     *
     * @param channelId
     * @param limit
     * @return
     */
    public List<ParticipantChannel> getActiveParticipants(String channelId, int limit) {
        // Example: limit 2 with statuses 10, 5, 18, 10 gives the first and third members; the loop
        // stops on reaching the fourth, once the list is full.
        limit = limit <= 0 ? 9 : limit;
        // Uses the cache-then-database lookup, so an unknown channel yields an empty list and
        // therefore an empty result.
        List<ParticipantChannel> channels = getParticipants(channelId);
        List<ParticipantChannel> list = new ArrayList<>();
        for (ParticipantChannel channel : channels) {
            if (channel.getStatus() == 10
                    || channel.getStatus() == 18) {
                if (list.size() < limit) {
                    list.add(channel);
                } else {
                    break;
                }
            }
        }
        return list;
    }

    public ParticipantChannel getParticipant(String channelId, String userId) {
        // Cache first; a database hit is converted, cached and returned, and null means the member
        // is in neither place.
        ParticipantChannel cachedParticipant = MemoryCache.participantCache().getParticipant(channelId, userId);
        if (cachedParticipant != null) {
            return cachedParticipant;
        }
        ParticipantChannelDB dbParticipant = DatabaseManager.getParticipantDao()
                .findByChannelAndUser(channelId, userId);
        if (dbParticipant != null) {
            ParticipantChannel participantChannel = ModelConverter.toParticipantChannel(dbParticipant);
            MemoryCache.participantCache().put(participantChannel);
            return participantChannel;
        }
        return null;
    }

    public List<ParticipantChannel> getParticipants(String channelId) {
        // An empty cached list counts as a miss, so the database is queried again.
        List<ParticipantChannel> cachedParticipants = MemoryCache.participantCache().getParticipants(channelId);
        if (CollectionUtil.isNotEmpty(cachedParticipants)) {
            return cachedParticipants;
        }
        List<ParticipantChannelDB> dbParticipants = DatabaseManager.getParticipantDao().findByChannelId(channelId);
        if (CollectionUtil.isNotEmpty(dbParticipants)) {
            List<ParticipantChannel> participantList = ModelConverter.toParticipantChannelList(dbParticipants);
            // The converted list is cached under the channel id, so later calls for this channel
            // skip the database.
            MemoryCache.participantCache().putParticipants(channelId, participantList);
            return participantList;
        }
        return new ArrayList<>();
    }

    /** The channel of the last getParticipants(channelId, fromServer); searchParticipants looks in it. */
    private String searchChannelId;

    /** The members of a channel, from the server when fromServer, else from the local store. */
    public Observable<ParticipantListDto> getParticipants(String channelId, boolean fromServer) {
        // Set before either branch, even when the members come from the server, so a later search
        // uses this channel.
        searchChannelId = channelId;
        if (fromServer) {
            return ApiClient.getInstance().getParticipants(channelId);
        }
        // fromCallable defers the lookup until subscription, so the cache and database are read on
        // the subscriber's thread.
        return Observable.fromCallable(() -> {
            ParticipantListDto dto = new ParticipantListDto();
            dto.channelId = channelId;
            dto.participants = getParticipants(channelId);
            return dto;
        });
    }

    /** The stored members of the last loaded channel that match the keyword. */
    public Observable<List<GroupParticipantSearchResult>> searchParticipants(String keyword) {
        // The channel id is read when this method is called, not when the Observable is
        // subscribed; with no earlier load, SearchRepository gets a null list.
        String channelId = searchChannelId;
        return Observable.fromCallable(() -> SearchRepository.searchParticipants(keyword,
                channelId == null ? null : getParticipants(channelId)));
    }

    /**
     * One database read on an io thread, repeated on each subscription; nothing is cached.
     */
    public Observable<ParticipantChannelDB> observeParticipantDb(String channelId, String userId) {
        return runInBackground(new CallableOnSubscribe<ParticipantChannelDB>() {
            @Override
            public ParticipantChannelDB call() {
                return DatabaseManager.getParticipantDao().findByChannelAndUser(channelId, userId);
            }
        });
    }

    public Observable<ParticipantChannel> fetchParticipant(String channelId, String member) {
        return ApiClient.getChatApi()
                .fetchParticipant(channelId, UserSessionManager.getCurrentUserId(), member)
                .map(this::saveParticipant);
    }

    public Observable<List<ParticipantChannel>> fetchParticipantsBatch(List<String> pList) {
        // At most 20 ids per request, e.g. 45 ids give three requests of 20, 20 and 5.
        List<List<String>> partitions = ListUtils.partition(pList, 20);
        List<Observable<List<ParticipantListDto>>> allRequests = new ArrayList<>();
        for (List<String> pSubList : partitions) {
            allRequests.add(ApiClient.getChatApi().fetchParticipantsByIds(pSubList));
        }
        // All batch requests run at once; an error is reported only after the others finish, and
        // since nothing catches it the collected result is dropped.
        return Observable.mergeDelayError(allRequests)
                .<List<ParticipantListDto>>collect(ArrayList::new, List::addAll)
                .flatMapObservable(ParticipantRepository::flattenParticipants);
    }

    public Observable<List<ParticipantChannel>> fetchParticipants(List<String> channelIds) {
        List<Observable<ParticipantListDto>> channelRequests = new ArrayList<>();
        for (String channelId : channelIds) {
            Observable<ParticipantListDto> request = ApiClient.getChatApi().fetchParticipantList(channelId);
            // A null request is skipped, so that channel simply adds no members.
            if (request != null) {
                channelRequests.add(request);
            }
        }
        // At most 4 requests run at a time. If any fails, the delayed error is swapped for
        // completion, so the collect still emits the replies that had arrived.
        return Observable.mergeDelayError(channelRequests, 4)
                .onErrorResumeNext(Observable.empty())
                .<List<ParticipantListDto>>collect(ArrayList::new, List::add)
                .flatMapObservable(ParticipantRepository::collectParticipants);
    }

    public final void saveParticipants(List<ParticipantChannelDB> dbList) {
        // The database is written with replaceList before the cache, the same order used by every
        // write in this class.
        DatabaseManager.getParticipantDao().replaceList(dbList);
        MemoryCache.participantCache().putAll(ModelConverter.toParticipantChannelList(dbList));
    }
}
