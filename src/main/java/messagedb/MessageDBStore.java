/*
 * Extends the generic BaseDao contract for MyMessageDB records with two lookups by id and a delete
 * of one channel's messages up to a time limit.
 */
package messagedb;

import app.dao.BaseDao;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;

public interface MessageDBStore extends BaseDao<MyMessageDB> {
    public MyMessageDB findById(String id);
    public MyMessageDB findFirstById( String id);
    public void deleteByChannelAndTime( String channelId, long maxTime);
}
