package channel;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.gen.ChannelBeanDBDao;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;

import jj.k_2;

public class ChannelDaoImpl implements ChannelDao {
    public static final ChannelDaoImpl INSTANCE = new ChannelDaoImpl();

    public static ChannelDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void save(ChannelBeanDB element) {
        getDao().l0(element);
    }

    @Override
    public void delete(ChannelBeanDB element) {
        getDao().N(element);
    }

    @Override
    public void update(ChannelBeanDB element) {
        getDao().o0(element);
    }

    @Override
    public void saveAll(List<ChannelBeanDB> list) {
        getDao().m(list);
    }

    @Override
    public void updateAll(List<ChannelBeanDB> list) {
        getDao().L(list);
    }

    @Override
    public ChannelBeanDB findById(String channelId) {
        return getDao().Q(channelId);
    }

    @Override
    public List<ChannelBeanDB> findAll() {
        // Only rows with Type 2 are returned, ordered by CreatedAtLong.
        return getDao().b0().M(ChannelBeanDBDao.Properties.Type.b(2))
                .E(ChannelBeanDBDao.Properties.CreatedAtLong)
                .v();
    }

    @Override
    public List<ChannelBeanDB> findByIds(List<String> id) {
        // This is a single IN-style query over the given ids. Ids with no row are simply absent.
        return getDao().b0().M(ChannelBeanDBDao.Properties.Id.e(id)).v();
    }

    @Override
    public void deleteByIds(List<String> id) {
        getDao().j(id);
    }

    @Override
    public List<String> getIds() {
        // The ids follow the findSessions filter and order, not every stored channel.
        List<ChannelBeanDB> dbBeans = findSessions();

        List<String> ids = new ArrayList<>();
        for (ChannelBeanDB dbBean : dbBeans) {
            ids.add(dbBean.getId());
        }
        return ids;
    }

    @Override
    public List<ChannelBeanDB> findSessions() {
        k_2<ChannelBeanDB> queryBuilder = getDao().b0();
        // Two conditions, Type 2 and Status 10, are combined by queryBuilder.b, and the result is
        // ordered by CreatedAtLong.
        return queryBuilder.M(queryBuilder.b(ChannelBeanDBDao.Properties.Type.b(2), ChannelBeanDBDao.Properties.Status.b(10)))
                .E(ChannelBeanDBDao.Properties.CreatedAtLong).v();
    }

    /**
     * The dao is looked up on every call, so each operation uses the current database session.
     */
    public final ChannelBeanDBDao getDao() {
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getChannelBeanDBDao();
    }

}
