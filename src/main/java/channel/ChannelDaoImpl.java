/*
 * Implements ChannelDao over greenDAO's ChannelBeanDBDao, which is fetched anew from
 * DatabaseManager on each call. Listings filter on type 2, and findSessions also requires status
 * 10; both return the newest CreatedAtLong first. getIds reuses findSessions.
 */
package channel;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.gen.ChannelBeanDBDao;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelDaoImpl implements ChannelDao {
    /**
     * Created eagerly at class load; getInstance always returns this one object.
     */
    public static final ChannelDaoImpl INSTANCE = new ChannelDaoImpl();

    public static ChannelDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void save(ChannelBeanDB element) {
        getDao().save(element);
    }

    @Override
    public void delete(ChannelBeanDB element) {
        getDao().delete(element);
    }

    @Override
    public void update(ChannelBeanDB element) {
        getDao().update(element);
    }

    @Override
    public void saveAll(List<ChannelBeanDB> list) {
        // saveInTx inserts or updates the whole list in one transaction. updateAll uses
        // insertOrReplaceInTx instead, which also inserts rows that are not yet stored.
        getDao().saveInTx(list);
    }

    @Override
    public void updateAll(List<ChannelBeanDB> list) {
        getDao().insertOrReplaceInTx(list);
    }

    @Override
    public ChannelBeanDB findById(String channelId) {
        // Loads by primary key; greenDAO returns null when no row has that id.
        return getDao().load(channelId);
    }

    @Override
    public List<ChannelBeanDB> findAll() {
        // Despite the name, only type 2 rows come back, whatever their status.
        return getDao().queryBuilder().where(ChannelBeanDBDao.Properties.Type.eq(2))
                .orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong)
                .list();
    }

    @Override
    public List<ChannelBeanDB> findByIds(List<String> id) {
        return getDao().queryBuilder().where(ChannelBeanDBDao.Properties.Id.in(id)).list();
    }

    @Override
    public void deleteByIds(List<String> id) {
        getDao().deleteByKeyInTx(id);
    }

    @Override
    public List<String> getIds() {
        // The ids therefore cover only type 2, status 10 rows, in the same newest-first order.
        List<ChannelBeanDB> dbBeans = findSessions();

        List<String> ids = new ArrayList<>();
        for (ChannelBeanDB dbBean : dbBeans) {
            ids.add(dbBean.getId());
        }
        return ids;
    }

    @Override
    public List<ChannelBeanDB> findSessions() {
        QueryBuilder<ChannelBeanDB> queryBuilder = getDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(ChannelBeanDBDao.Properties.Type.eq(2), ChannelBeanDBDao.Properties.Status.eq(10)))
                .orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong).list();
    }

    public final ChannelBeanDBDao getDao() {
        // Nothing is cached here; each DAO call looks the session up through DatabaseManager using
        // the application context.
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getChannelBeanDBDao();
    }

}
