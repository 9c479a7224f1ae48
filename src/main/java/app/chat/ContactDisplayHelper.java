/*
 * Looks up display facts about a user id: whether it is the signed-in user, whether it is a
 * friend, and its names and avatar. Each method reads a singleton repository on every call.
 * getDisplayName combines getRevisedName and getNickName, preferring a friend's revised name.
 */
package app.chat;

import android.text.TextUtils;

import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.repository.ContactRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.utils.UserSessionManager;

public class ContactDisplayHelper {

    /**
     * TextUtils.equals is null-safe, so a null id matches only when the current user id is also
     * null.
     */
    public static boolean isSelf(String userId) {
        String selfId = UserSessionManager.getCurrentUserId();
        return TextUtils.equals(userId, selfId);
    }

    public static boolean isFriendTarget(ContentBean contentBean) {
        return contentBean != null && contentBean.getTargetUser() != null && contentBean.getTargetUser().isFriend();
    }

    /**
     * Applies the same friend test as isFriendTarget to the contact that the repository finds for
     * the id. An unknown id gives false.
     */
    public static boolean isFriendInContent(String userId) {
        ContentBean contentBean = ContactRepository.getInstance().findContact(userId);
        return contentBean != null && contentBean.getTargetUser() != null && contentBean.getTargetUser().isFriend();
    }

    public static boolean hasLocalRecord(String userId) {
        return LocalRepository.getInstance().getBlackListEntity(userId) != null;
    }

    /**
     * A missing user or an empty nickname yields "" here, while getUsername yields null, so
     * callers of the two must test for emptiness differently.
     */
    public static String getNickName(String userId) {
        MUserInfo userBean = UserRepository.getInstance().findUser(userId);
        if (userBean != null && !TextUtils.isEmpty(userBean.getNickName())) {
            return userBean.getNickName();
        }
        return "";
    }

    public static String getUsername(String userId) {
        MUserInfo userBean = UserRepository.getInstance().findUser(userId);
        if (userBean != null && !TextUtils.isEmpty(userBean.getUsername())) {
            return userBean.getUsername();
        }
        return null;
    }

    public static String getUserAvatarId(String userId) {
        MUserInfo userBean = UserRepository.getInstance().findUser(userId);
        return userBean != null ? userBean.getPhotoFileId() : null;
    }

    /**
     * A name comes back only for a friend whose contact record has the revise flag set. That name
     * may still be empty, which getDisplayName treats as absent.
     */
    public static String getRevisedName(String userId) {
        MUserInfo userBean = UserRepository.getInstance().findUser(userId);
        if (userBean != null && userBean.isFriend()) {
            ChatContactDto contactDto = userBean.getChatContactDto();
            if (contactDto != null && contactDto.getReviseFlag()) {
                return contactDto.getTargetUserName();
            }
        }
        return null;
    }

    /**
     * Example: a friend revised as "Boss" shows "Boss", a non-friend with nickname "Li" shows
     * "Li", and an unknown id shows "".
     */
    public static String getDisplayName(String userId) {
        String name = getRevisedName(userId);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return getNickName(userId);
    }
}
