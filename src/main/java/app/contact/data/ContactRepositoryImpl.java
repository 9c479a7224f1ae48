/*
 * Stores contacts through the greenDAO ContactDBBean DAO behind one shared instance. Each method
 * gets the DAO afresh from getContactDao, which goes through DatabaseManager with the app context,
 * so the class holds no DAO or session. insert, insertAll and updateAll all use insert-or-replace,
 * so a bean whose key already exists overwrites that row instead of failing.
 */
package app.contact.data;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.utils.UserSessionManager;

import java.util.List;

import database.DatabaseManager;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactRepositoryImpl implements ContactRepository {

    public static final ContactRepositoryImpl INSTANCE = new ContactRepositoryImpl();

    public static ContactRepositoryImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void save(ContactDBBean contactDBBean) {
        getContactDao().save(contactDBBean);
    }

    @Override
    public void insert(ContactDBBean contactDBBean) {
        getContactDao().insertOrReplace(contactDBBean);
    }

    @Override
    public void insertAll(List<ContactDBBean> contactDBBeans) {
        getContactDao().insertOrReplaceInTx(contactDBBeans);
    }

    @Override
    public void update(ContactDBBean contactDBBean) {
        getContactDao().update(contactDBBean);
    }

    @Override
    public void updateAll(List<ContactDBBean> contactDBBeans) {
        // Because this is insert-or-replace in one transaction, beans not yet stored are inserted
        // rather than skipped.
        getContactDao().insertOrReplaceInTx(contactDBBeans);
    }

    @Override
    public void deleteAll() {
        getContactDao().deleteAll();
    }

    @Override
    public List<ContactDBBean> findAll() {
        return getContactDao().loadAll();
    }

    @Override
    public List<ContactDBBean> searchByTargetName(String targetName) {
        QueryBuilder<ContactDBBean> queryBuilder = getContactDao().queryBuilder();
        // Matches names that contain targetName anywhere, limited to rows whose SourceUserId is
        // the current session's user id; for example, ann becomes %ann% and finds Joanna, and any
        // % or _ typed in also acts as a LIKE wildcard.
        return queryBuilder.where(
                queryBuilder.and(ContactDBBeanDao
                                .Properties
                                .TargetUserName
                                .like("%" + targetName + "%"),
                        ContactDBBeanDao
                                .Properties
                                .SourceUserId
                                .eq(UserSessionManager.getCurrentUserId())
                )
        ).list();
    }

    @Override
    public void deleteByKeys(List<String> targetUserIds) {
        // Keys are target user ids, and all deletions run in one transaction.
        getContactDao().deleteByKeyInTx(targetUserIds);
    }

    @Override
    public ContactDBBean findByKey(String targetUserId) {
        // greenDAO load returns null when no row has this key.
        return getContactDao().load(targetUserId);
    }

    public final ContactDBBeanDao getContactDao() {
        return DatabaseManager.getInstance(AppContext.getContext())
                .getDaoSession()
                .getContactDBBeanDao();
    }

}
