package app.contact.data;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.utils.UserSessionManager;

import java.util.List;

import database.DatabaseManager;
import jj.k_2;

/**
 * This class keeps no state of its own. Every call gets the DAO again through getContactDao.
 */
public class ContactRepositoryImpl implements ContactRepository {

    public static final ContactRepositoryImpl INSTANCE = new ContactRepositoryImpl();

    public static ContactRepositoryImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void save(ContactDBBean contactDBBean) {
        getContactDao().l0(contactDBBean);
    }

    @Override
    public void insert(ContactDBBean contactDBBean) {
        getContactDao().N(contactDBBean);
    }

    @Override
    public void insertAll(List<ContactDBBean> contactDBBeans) {
        getContactDao().m(contactDBBeans);
    }

    @Override
    public void update(ContactDBBean contactDBBean) {
        getContactDao().o0(contactDBBean);
    }

    @Override
    public void updateAll(List<ContactDBBean> contactDBBeans) {
        getContactDao().L(contactDBBeans);
    }

    @Override
    public void deleteAll() {
        getContactDao().h();
    }

    @Override
    public List<ContactDBBean> findAll() {
        return getContactDao().R();
    }

    @Override
    public List<ContactDBBean> searchByTargetName(String targetName) {
        k_2<ContactDBBean> queryBuilder = getContactDao().b0();
        // The name is wrapped in % on both sides, so "ann" becomes "%ann%" and null becomes
        // "%null%". Results are limited to contacts whose SourceUserId is the current user.
        return queryBuilder.M(
                queryBuilder.b(ContactDBBeanDao
                                .Properties
                                .TargetUserName
                                .j("%" + targetName + "%"),
                        ContactDBBeanDao
                                .Properties
                                .SourceUserId
                                .b(UserSessionManager.getCurrentUserId())
                )
        ).v();
    }

    @Override
    public void deleteByKeys(List<String> targetUserIds) {
        getContactDao().j(targetUserIds);
    }

    @Override
    public ContactDBBean findByKey(String targetUserId) {
        return getContactDao().Q(targetUserId);
    }

    /**
     * The DAO is not cached, so each call uses whatever session DatabaseManager holds at that
     * moment.
     */
    public final ContactDBBeanDao getContactDao() {
        return DatabaseManager.getInstance(AppContext.getContext())
                .getDaoSession()
                .getContactDBBeanDao();
    }

}
