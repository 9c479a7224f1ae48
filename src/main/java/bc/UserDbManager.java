/*
 * Process-wide singleton that passes single-user reads and writes to the user repository. Saving
 * first converts the bean to its database form with ModelConverter, so callers only ever hand over
 * and receive MUserInfo beans.
 */
package bc;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.utils.ModelConverter;

/**
 * Reads and writes single users of the signed-in account's database, through the user cache.
 */
public class UserDbManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final UserDbManager INSTANCE = new UserDbManager();

    public static UserDbManager getInstance() {
        return INSTANCE;
    }

    /** The user from the cache, else from the database; null when it is in neither. */
    public MUserInfo getUser(String userId) {
        return UserRepository.getInstance().findUser(userId);
    }

    /** Stores the user in the database and the cache. */
    public void saveUserInfo(MUserInfo userInfo) {
        UserRepository.getInstance().saveUser(ModelConverter.toMUserInfoDB(userInfo));
    }
}
