package messagedb;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.gen.MyMessageDBDao;

import java.util.List;

import database.DatabaseManager;
import jj.k_2;

/**
 * One shared instance; getInstance always returns the same INSTANCE object.
 */
public class MessageDBStoreImpl implements MessageDBStore {

    public static final MessageDBStoreImpl INSTANCE=new MessageDBStoreImpl();
    public static MessageDBStoreImpl getInstance(){
        return INSTANCE;
    }
    /**
     * Fetches the DAO through DatabaseManager on every call instead of keeping a reference, so
     * each operation uses the current session.
     */
    public final MyMessageDBDao getDao(){
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getMyMessageDBDao();
    }

    @Override
    public void update(MyMessageDB model) {
        getDao().l0(model);
    }

    @Override
    public void insert(MyMessageDB model) {
        getDao().N(model);
    }

    @Override
    public void delete(MyMessageDB model) {
        getDao().o0(model);
    }

    @Override
    public void insertAll(List<MyMessageDB> datas) {
        getDao().m(datas);
    }

    @Override
    public MyMessageDB findById(String id) {
        return getDao().Q(id);
    }

    @Override
    public List<MyMessageDB> findAll() {
        return getDao().R();
    }

    @Override
    public MyMessageDB findFirstById(String id){
        // Returns the first row whose Id matches. Returns null when the query result is null or
        // empty.
        k_2<MyMessageDB> qb = getDao().b0();
        List<MyMessageDB> all = qb.M(MyMessageDBDao.Properties.Id.b(id)).v();
        if(all != null && !all.isEmpty()){
            return all.get(0);
        }
        return null;
    }

    @Override
    public void deleteByChannelAndTime(String channelId, long maxTime) {
        // The channel and creation-time conditions are passed together to one qb.b clause, and the
        // query is then built and run in one chain.
        k_2<MyMessageDB> qb = getDao().b0();
        qb.M(
                qb.b(
                        MyMessageDBDao.Properties.ChannelId.b(channelId),
                        MyMessageDBDao.Properties.CreatedAt.i(maxTime)
                )
        ).h().g();
    }

    @Override
    public void deleteAll(List<MyMessageDB> datas) {
        getDao().L(datas);
    }
}
