/*
 * Contact storage contract that adds name search, bulk and keyed deletion, and lookup by target
 * user id to BaseDao.
 */
package app.contact.data;

import com.valsalio.global.model.dbmodel.user.ContactDBBean;

import java.util.List;

import app.dao.BaseDao;

public interface ContactRepository extends BaseDao<ContactDBBean> {

    List<ContactDBBean> searchByTargetName(String targetName);

    void deleteAll();

    void deleteByKeys(List<String> targetUserIds);

    ContactDBBean findByKey(String targetUserId);


}
