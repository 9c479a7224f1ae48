/*
 * Backs MessageDBStore with the greenDAO MyMessageDBDao. Each method fetches the DAO through
 * getDao and runs a single DAO call or query on it, and the shared INSTANCE is the only state
 * kept. Inserts overwrite rows that have the same key, and the list operations run in one
 * transaction each.
 */
package messagedb;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.gen.MyMessageDBDao;

import java.util.List;

import database.DatabaseManager;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDBStoreImpl implements MessageDBStore {

    public static final MessageDBStoreImpl INSTANCE=new MessageDBStoreImpl();
    public static MessageDBStoreImpl getInstance(){
        return INSTANCE;
    }
    /**
     * Looks the DAO up again on each call through DatabaseManager with the application context,
     * rather than caching it in a field.
     */
    public final MyMessageDBDao getDao(){
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getMyMessageDBDao();
    }

    @Override
    public void update(MyMessageDB model) {
        getDao().save(model);
    }

    @Override
    public void insert(MyMessageDB model) {
        // insertOrReplace overwrites any row with the same primary key, so inserting a duplicate
        // id replaces the old record instead of failing.
        getDao().insertOrReplace(model);
    }

    @Override
    public void delete(MyMessageDB model) {
        getDao().delete(model);
    }

    @Override
    public void insertAll(List<MyMessageDB> datas) {
        getDao().insertOrReplaceInTx(datas);
    }

    @Override
    public MyMessageDB findById(String id) {
        // load fetches by primary key and returns null when no row matches.
        return getDao().load(id);
    }

    @Override
    public List<MyMessageDB> findAll() {
        return getDao().loadAll();
    }

    @Override
    public MyMessageDB findFirstById(String id){
        QueryBuilder<MyMessageDB> qb = getDao().queryBuilder();
        List<MyMessageDB> all = qb.where(MyMessageDBDao.Properties.Id.eq(id)).list();
        // Takes the first row of the Id query, or returns null when the result is null or empty.
        if(all != null && !all.isEmpty()){
            return all.get(0);
        }
        return null;
    }

    @Override
    public void deleteByChannelAndTime(String channelId, long maxTime) {
        QueryBuilder<MyMessageDB> qb = getDao().queryBuilder();
        // Removes the channel's rows whose CreatedAt is at or below maxTime, since le is
        // inclusive. The delete runs directly in the database, and entities already loaded in
        // memory are not detached.
        qb.where(
                qb.and(
                        MyMessageDBDao.Properties.ChannelId.eq(channelId),
                        MyMessageDBDao.Properties.CreatedAt.le(maxTime)
                )
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteAll(List<MyMessageDB> datas) {
        getDao().deleteInTx(datas);
    }
}
