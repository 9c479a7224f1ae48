/*
 * Persists participant-channel rows through the generated ParticipantChannelDBDao and keeps
 * MemoryCache in step for removals and soft deletes. Reads go straight to the DAO; insert, update
 * and their bulk forms use save or insert-or-replace and leave the cache untouched. The three
 * mark-deleted methods share one pattern: load the target rows, set status 19 on each, write them
 * back in one transaction, then push the converted list to MemoryCache. A shared instance is
 * exposed through instance and getInstance().
 */
package participant;

import cache.MemoryCache;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.gen.ParticipantChannelDBDao;
import com.valsalio.global.utils.ModelConverter;
import database.DatabaseManager;

import java.util.Collections;
import java.util.List;

public class ParticipantChannelStore implements ParticipantChannelRepository {

    public static final ParticipantChannelStore instance = new ParticipantChannelStore();
    public static ParticipantChannelStore getInstance() {
        return instance;
    }

    @Override
    public ParticipantChannelDB findByChannelAndUser(String channelId, String userId) {

        // the local id of a participant row is the channel id followed by the user id
        return dao().load(channelId+userId);
    }

    /**
     * The DAO is fetched from DatabaseManager on every call rather than cached, so each operation
     * uses whatever session the manager currently returns.
     */
    public final ParticipantChannelDBDao dao() {
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getParticipantChannelDBDao();
    }

    @Override
    public void update(ParticipantChannelDB participantChannelDB) {

        // greenDAO save inserts when the entity has no key and updates otherwise.
        dao().save(participantChannelDB);
    }

    @Override
    public void insert(ParticipantChannelDB participantChannelDB) {

        // Insert-or-replace overwrites any existing row with the same key instead of failing.
        dao().insertOrReplace(participantChannelDB);
    }

    @Override
    public void delete(ParticipantChannelDB participantChannelDB) {

        dao().delete(participantChannelDB);
        // Only delete evicts a cache entry, keyed by local id, and only after the database delete;
        // inserts and updates leave MemoryCache as it is.
        MemoryCache.participantCache().remove(Collections.singletonList(participantChannelDB.getLocalId()));
    }

    @Override
    public void insertAll(List<ParticipantChannelDB> participantList) {

        dao().insertOrReplaceInTx(participantList);
    }

    @Override
    public List<ParticipantChannelDB> listByChannel(String channelId) {

        // Owner descending puts rows with owner 1 first; ties sort by LastSeen then Id, both
        // ascending. No status filter applies, so rows marked 19 are still returned.
        return dao()
                .queryBuilder()
                .where(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId))
                .orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id)
                .list();
    }

    @Override
    public List<ParticipantChannelDB> listAll() {

        // Returns every row, soft-deleted ones included, which markAllDeleted relies on.
        return dao().loadAll();
    }

    @Override
    public void markDeletedByChannel(String channelId) {

        // Reuses listByChannel, so rows already at status 19 are rewritten too; an unknown channel
        // yields an empty list, an empty transaction and an empty cache update.
        List<ParticipantChannelDB> list = this.listByChannel(channelId);

        for (ParticipantChannelDB dto : list) {
            dto.setStatus(19);
        }
        // The cache is refreshed only after this transactional write returns, so an exception here
        // leaves MemoryCache unchanged.
        dao().updateInTx(list);

        // This refresh is scoped to the channel, while the other two soft deletes use the unscoped
        // updateParticipants.
        MemoryCache.getInstance().updateChannelParticipants(channelId, ModelConverter.toParticipantChannelList(list));
    }

    @Override
    public ParticipantChannelDB findByLocalId(String localId) {

        // Primary-key load; findByChannelAndUser is the same lookup with the key built from
        // channel and user ids.
        return dao().load(localId);
    }

    @Override
    public void markAllDeleted() {

        // Marks every stored row with status 19 and, like the other soft deletes, refreshes
        // MemoryCache from the same list.
        List<ParticipantChannelDB> participantList = this.listAll();

        for (ParticipantChannelDB dto : participantList) {
            dto.setStatus(19);
        }
        dao().updateInTx(participantList);

        MemoryCache.getInstance().updateParticipants(ModelConverter.toParticipantChannelList(participantList));
    }

    @Override
    public void updateAll(List<ParticipantChannelDB> participantList) {

        // Identical to insertAll: rows are inserted or replaced in one transaction, with no cache
        // change.
        dao().insertOrReplaceInTx(participantList);
    }

    @Override
    public void markDeletedByLocalIds(List<String> localIds) {

        // Local ids with no matching row are silently skipped, so only found rows are marked and
        // cached.
        List<ParticipantChannelDB> list = this.findByLocalIds(localIds);

        for (ParticipantChannelDB dto : list) {
            dto.setStatus(19);
        }
        dao().updateInTx(list);

        MemoryCache.getInstance().updateParticipants(ModelConverter.toParticipantChannelList(list));
    }

    @Override
    public List<ParticipantChannelDB> findByLocalIds(List<String> localId) {

        // An IN query with no ordering; each stored row matching any given id appears once.
        return dao().queryBuilder().where(ParticipantChannelDBDao.Properties.LocalId.in(localId)).list();
    }
}
