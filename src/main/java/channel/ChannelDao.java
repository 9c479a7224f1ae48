/*
 * Declares channel row storage on top of BaseDao: lookup by one id or many, bulk delete by ids,
 * and session rows or their ids.
 */
package channel;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;

import java.util.List;

import app.dao.BaseDao;

public interface ChannelDao extends BaseDao<ChannelBeanDB> {

    ChannelBeanDB findById(String channelId);

    List<ChannelBeanDB> findByIds(List<String> channelId);

    void deleteByIds(List<String> channelId);

    List<String> getIds();

    List<ChannelBeanDB> findSessions();
}
