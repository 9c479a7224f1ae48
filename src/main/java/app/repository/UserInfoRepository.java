/*
 * User info data access: BaseDao operations plus lookups by user id and phone number.
 */
package app.repository;

import com.valsalio.global.model.dbmodel.user.MUserInfoDB;

import app.dao.BaseDao;

public interface UserInfoRepository extends BaseDao<MUserInfoDB> {

    MUserInfoDB findById(String userId);

    MUserInfoDB findByPhone(String phone);

}
