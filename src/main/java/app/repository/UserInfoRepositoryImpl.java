/*
 * Stores user info rows through the generated MUserInfoDBDao from DatabaseManager's shared
 * session, exposed as one eagerly created instance. Each method fetches the DAO anew through
 * getDao.
 */
package app.repository;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.gen.MUserInfoDBDao;

import java.util.List;

import database.DatabaseManager;

public class UserInfoRepositoryImpl implements UserInfoRepository {

    public static final UserInfoRepositoryImpl INSTANCE = new UserInfoRepositoryImpl();

    public static UserInfoRepositoryImpl getInstance() {
        return INSTANCE;
    }

    public final MUserInfoDBDao getDao() {
        return DatabaseManager.getInstance(AppContext.getContext()).getDaoSession().getMUserInfoDBDao();
    }

    @Override
    public void save(MUserInfoDB data) {
        getDao().save(data);
    }

    @Override
    public void insert(MUserInfoDB data) {
        // insertOrReplace overwrites a row with the same key instead of failing on the duplicate.
        getDao().insertOrReplace(data);
    }

    @Override
    public void delete(MUserInfoDB data) {
        getDao().delete(data);
    }

    @Override
    public void saveAll(List<MUserInfoDB> dataList) {
        // Writes the whole list in one transaction.
        getDao().saveInTx(dataList);
    }

    @Override
    public List<MUserInfoDB> loadAll() {
        return getDao().loadAll();
    }

    @Override
    public MUserInfoDB findById(String userId) {
        return getDao().load(userId);
    }

    @Override
    public MUserInfoDB findByPhone(String phone) {
        final List<MUserInfoDB> list = getDao().queryBuilder()
                .where(MUserInfoDBDao.Properties.Phone.eq(phone))
                .list();
        // When several rows share the phone number, the first row the query returns is used; no
        // match gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void updateAll(List<MUserInfoDB> dataList) {
        // Unlike saveAll, this inserts or replaces each row, also within a single transaction.
        getDao().insertOrReplaceInTx(dataList);
    }
}
