/*
 * Data-access contract for participant-channel rows, extending BaseDao with lookups by channel, by
 * user within a channel and by local id, plus bulk soft deletes by channel, by local ids or for
 * all rows.
 */
package participant;

import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import app.dao.BaseDao;

import java.util.List;

public interface ParticipantChannelRepository extends BaseDao<ParticipantChannelDB> {

    ParticipantChannelDB findByChannelAndUser(String channelId, String userId);

    List<ParticipantChannelDB> listByChannel(String channelId);

    void markDeletedByChannel(String channelId);

    ParticipantChannelDB findByLocalId(String localId);

    void markAllDeleted();

    void markDeletedByLocalIds(List<String> localIds);

    List<ParticipantChannelDB> findByLocalIds(List<String> localId);
}
