/*
 * Holds group channels in a process-wide singleton that reads and writes the channel table. Loaded
 * and saved channels are also kept in an in-memory map by id. Every access goes through dao(),
 * which empties that map whenever DatabaseManager returns a different DaoSession, so cached
 * channels never outlive the session they came from. All public methods are synchronized on the
 * single instance, which also guards the map and the session check.
 */
package com.valsalio.global.model.repository;

import app.db.DaoSession;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.gen.ChannelBeanDBDao;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseManager;

/**
 * Group channels (type 2) of the signed-in account: stored in the channel table and kept in
 * memory by id once read or saved.
 */
public class ChannelRepository {

    /**
     * Only rows whose Type column equals this value are returned by getChannels.
     */
    private static final int TYPE_GROUP = 2;

    private static final ChannelRepository INSTANCE = new ChannelRepository();

    /**
     * Not thread-safe by itself; it is only touched inside the synchronized public methods.
     */
    private final Map<String, ChannelBean> cache = new LinkedHashMap<>();

    public static ChannelRepository getInstance() {
        return INSTANCE;
    }

    /** Session the cached channels were read from; another session means another account. */
    private DaoSession cachedSession;

    /**
     * The session is compared by identity. Obtaining a new session, for example after switching
     * accounts, empties the cache before any lookup.
     */
    private ChannelBeanDBDao dao() {
        DaoSession session = DatabaseManager.getInstance(AppContext.getContext()).getDaoSession();
        if (session != cachedSession) {
            cache.clear();
            cachedSession = session;
        }
        return session.getChannelBeanDBDao();
    }

    /** The channel with this id from memory, else from the database; null when it is in neither. */
    public synchronized ChannelBean getChannel(String channelId) {
        if (channelId == null) {
            return null;
        }
        ChannelBeanDBDao dao = dao();
        // dao() runs before the cache lookup, so a session change clears stale channels first.
        ChannelBean channel = cache.get(channelId);
        if (channel == null) {
            // A channel missing from the database is not cached, so asking for the same absent id
            // queries the database again each time.
            channel = ModelConverter.toChannelBean(dao.load(channelId));
            if (channel != null) {
                cache.put(channelId, channel);
            }
        }
        return channel;
    }

    /** Every stored group channel, oldest first. */
    public synchronized List<ChannelBean> getChannels() {
        // Always reads from the database rather than the cache, then refreshes the cache with what
        // it found.
        List<ChannelBeanDB> dbList = dao().queryBuilder()
                .where(ChannelBeanDBDao.Properties.Type.eq(TYPE_GROUP))
                .orderAsc(ChannelBeanDBDao.Properties.CreatedAtLong)
                .list();
        List<ChannelBean> channels = ModelConverter.toChannelBeanList(dbList);
        for (ChannelBean channel : channels) {
            cache.put(channel.getId(), channel);
        }
        // Returns a new list, so callers may change it without touching anything held here.
        return new ArrayList<>(channels);
    }

    /** Stores the channels, replacing rows with the same id, and refreshes them in memory. */
    public synchronized void saveAll(List<ChannelBeanDB> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        // Writes to the database in one transaction before updating the cache, so the cache only
        // reflects channels that were stored.
        dao().insertOrReplaceInTx(channels);
        for (ChannelBeanDB channelDb : channels) {
            ChannelBean channel = ModelConverter.toChannelBean(channelDb);
            if (channel != null) {
                cache.put(channel.getId(), channel);
            }
        }
    }
}
