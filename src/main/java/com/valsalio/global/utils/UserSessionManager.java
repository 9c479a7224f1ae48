/*
 * Keeps the signed-in account's session state and preferences behind static methods that delegate
 * to AccountManager, except message progress, which lives in SpUtils. Login state comes only from
 * whether the stored token is non-empty, and the user ID is kept in memory in cachedUserId.
 * Structured values such as user info, settings, activity and version data are stored as JSON
 * strings and parsed back with Gson type tokens. Logout runs in order through logout,
 * unbindPushClient and performLogoutCleanup. The last step tears down chat, sockets, caches,
 * cookies and temp files, then starts the launcher activity in a cleared task.
 */
package com.valsalio.global.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.CacheDataBase;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.CountryManager;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ActivityBean;
import com.valsalio.global.model.bean.AppVersionBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MUserSetting;
import com.valsalio.global.model.bean.RemindSettingNewDto;
import com.valsalio.global.model.bean.UrlBean;
import com.valsalio.global.model.bean.common.LoginOutReason;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.voip.BlackCubeCallKit;

import java.util.Map;

import app.debug.Logger;
import jb.MessageProgress;
import api.ApiClient;
import callback.ResultCallback;
import callback.StringResultCallback;
import analytics.Analytics;
import ub.PushApi;
import api.UserApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * 用户会话与偏好设置的统一管理工具类。
 * <p>负责用户登录态、Token、基本信息、缓存、推送解绑以及登出清理等逻辑。</p>
 */
public class UserSessionManager {

    /** 本地缓存的当前登录用户 ID，减少重复的偏好读取。 */
    public static String cachedUserId = "";

    /**
     * 清空 WebView 的 Cookie，避免保留登录态。
     */
    public static void clearWebCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // 删除会话 Cookie 与全部 Cookie
        cookieManager.removeSessionCookies(UserSessionManager::onSessionCookiesRemoved);
        // Both removals run asynchronously and report to the empty callbacks below, so the caller
        // continues before the cookies are actually gone.
        cookieManager.removeAllCookies(UserSessionManager::onAllCookiesRemoved);
    }

    /**
     * 登出入口：挂断当前通话，被挤下线时提示用户，然后解绑推送并执行清理。
     *
     * @param reason 登出原因，被挤下线时用于提示用户。
     */
    public static void logout(LoginOutReason reason) {
        // The active call is ended before the login check, so a call is hung up even when no token
        // is stored and the method then returns early.
        if (CallManager.getInstance().getCallSession() != null) {
            CallManager.getInstance().hangUp(4);
            BlackCubeCallKit.getCallService().terminateCall();
        }

        if (!isLoggedIn()) {
            return;
        }

        Logger.log("退出登录 --> reason:" + reason);

        // Only the CrowdedOffline reason counts as a kick. It triggers the toast here and is
        // passed through unbindPushClient to performLogoutCleanup.
        boolean showKickDialog = (reason == LoginOutReason.CrowdedOffline);
        if (showKickDialog) {
            ToastUtils2.show(AppContext.get().getString(R.string.kick_chat));
        }

        unbindPushClient(showKickDialog);
    }

    /**
     * 解绑推送并完成登出清理流程。
     *
     * @param isKickOffline 是否为被踢下线。
     */
    @SuppressLint("CheckResult")
    public static void unbindPushClient(boolean isKickOffline) {
        // Unbinding is attempted only when push is on and a client ID is available. The request is
        // not awaited: its observer only logs, and cleanup below starts right away.
        if (PushManager.getInstance().isPushTurnedOn(AppContext.get())) {
            String targetCID = PushManager.getInstance().getClientid(AppContext.get());

            if (targetCID != null) {

                PushApi.getInstance().unbindClientId(targetCID).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<Map<String, Object>>() {
                    @Override
                    public void onFailure(String message) {
                        Logger.log("退出推送：接口调用失败，对方已经重新注册了");
                        super.onFailure(message);
                    }

                    @Override
                    public void onResult(Map<String, Object> stringObjectMap) {
                        if (stringObjectMap != null) {
                            Logger.log("退出推送：" + JSONUtil.toJson(stringObjectMap));
                        }
                    }
                });

            } else {
                Logger.log("退出推送：没有拿到targetCID");
            }
        } else {
            Logger.log("退出推送：推送没有注册成功或者登录方注册成功 这边就关闭了");
        }

        // Called on every path through the push branches and without waiting for the unbind
        // request, so logout cleanup does not depend on the push service answering.
        performLogoutCleanup(isKickOffline);
    }



    /**
     * WebCookie 会话级别清理完成回调。
     *
     * @param value 清理是否成功。
     */
    public static void onSessionCookiesRemoved(Boolean value) {
    }

    /**
     * WebCookie 全量清理完成回调。
     *
     * @param value 清理是否成功。
     */
    public static void onAllCookiesRemoved(Boolean value) {
    }

    /**
     * 删除缓存键值。
     *
     * @param key 配置项名称。
     */
    public static void removeCacheItem(String key) {
        // Removes the key from the account store, not from SpUtils, so message progress entries
        // are unaffected.
        AccountManager.getInstance().remove(key);
    }

    /**
     * 获取偏好配置的字符串值。
     */
    public static String getPrefStringWithContext(Context context, String key) {
        // Reads through the store bound to the given context instead of the shared instance, and
        // returns null when the key is absent.
        return AccountManager.from(context).getStringOrDefault(key, null);
    }

    public static String getPrefString(String key) {
        // The default is null, so callers must handle a missing key themselves.
        return AccountManager.getInstance().getStringOrDefault(key, null);
    }

    public static String getPrefStringOrDefault(String key, String defaultValue) {
        return AccountManager.getInstance().getStringOrDefault(key, defaultValue);
    }

    public static ActivityBean getActivityInfo() {
        // The ActivityUrl key holds the bean as JSON written by saveActivityInfo;
        // ensureActivityLoaded treats a non-null result here as already loaded.
        return JSONUtil.parseObject(AccountManager.getInstance().getString("ActivityUrl"), ActivityBean.class);
    }



    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return AccountManager.getInstance().getBoolean(key, defaultValue);
    }

    public static int getPrefInt(String key, int defaultValue) {
        return AccountManager.getInstance().getInt(key, defaultValue);
    }

    public static long getPrefLong(String key, long defaultValue) {
        return AccountManager.getInstance().getLong(key, defaultValue);
    }

    /**
     * 判断偏好配置是否包含指定键。
     */
    public static boolean containsPref(String key) {
        return AccountManager.getInstance().contains(key);
    }


    /**
     * 写入偏好配置的字符串值。
     */

    public static void putPrefString(String key, String value) {
        // Uses the same account store that the getters above read, so a value written here is
        // visible to getPrefString.
        AccountManager.getInstance().putString(key, value);
    }


    public static void saveActivityInfo(ActivityBean data) {
        AccountManager.getInstance().putString("ActivityUrl", JSONUtil.toJson(data));
    }

    public static void putPrefBoolean(String key, boolean value) {
        AccountManager.getInstance().putBoolean(key, value);
    }

    public static void putPrefInt(String key, int value) {
        AccountManager.getInstance().putInt(key, value);
    }

    public static void putPrefLong(String key, long value) {
        AccountManager.getInstance().putLong(key, value);
    }


    public static boolean isLoggedIn() {
        // Being logged in means only that a non-empty token is stored; no expiry or server check
        // is made here.
        return StringUtils.isNotEmpty(UserSessionManager.getUserToken());
    }

    public static void setCurrentUserId(String currentUserId) {
        // Memory and storage are updated together, so getCurrentUserId returns the new ID without
        // reading storage.
        UserSessionManager.cachedUserId = currentUserId;
        AccountManager.getInstance().setUserId(currentUserId);
    }

    public static String getCurrentUserId() {
        // Returns the in-memory ID when set; otherwise it reads storage, caches that value and
        // maps null to an empty string. Example: after performLogoutCleanup empties cachedUserId,
        // the next call falls through to AccountManager.getUserId.
        if (StringUtils.isNotEmpty(cachedUserId)) {
            return cachedUserId;
        }
        String stored = AccountManager.getInstance().getUserId();
        cachedUserId = stored;
        return stored == null ? "" : stored;
    }


    public static String getLastAccount() {
        return AccountManager.getInstance().getLastAccount();
    }

    public static String getShareUrl() {
        return AccountManager.getInstance().getString("ValsaLioShareUrl");
    }

    public static void saveShareUrl(String data) {
        AccountManager.getInstance().putString("ValsaLioShareUrl", data);
    }

    public static void setUserToken(String token) {
        // The token set here is what isLoggedIn and both logout guards test.
        AccountManager.getInstance().setToken(token);
    }

    public static void saveUserInfo(MUserInfo userInfo) {
        // A null userInfo is still passed to the serializer and stored, but it leaves the secure
        // flag as it was.
        AccountManager.getInstance().putString("userInfo", JSONUtil.toJson(userInfo));
        // The screens follow the user's screen-content protection (BaseActivity applies FLAG_SECURE).
        if (userInfo != null && AppContext.getInstance() != null) {
            AppContext.getInstance().setSecureFlag(userInfo.getScreenContentProtection());
        }
    }

    public static void saveUserSetting(MUserSetting setting) {
        String userId = AccountManager.getInstance().getUserId();
        // Settings are keyed per user as userSetting: followed by the ID; when no user ID is
        // stored nothing is written.
        if (!TextUtils.isEmpty(userId)) {
            AccountManager.getInstance().putString("userSetting:" + userId, JSONUtil.toJson(setting));
        }
    }


    public static MUserInfo getUserInfo() {
        // Returns null when nothing is stored; otherwise it parses the JSON written by
        // saveUserInfo.
        String json = AccountManager.getInstance().getString("userInfo");
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            return (MUserInfo) JSONUtil.fromJson(json, new TypeToken<MUserInfo>() {
            }.getType());
        }
    }


    public static MUserSetting getUserSetting() {
        String userId = AccountManager.getInstance().getUserId();
        String json = AccountManager.getInstance().getString("userSetting:" + userId);
        if (StringUtils.isEmpty(json)) {
            // A missing entry yields defaults, which are persisted for the current user so later
            // reads parse the same values. A stored entry lacking remind settings is patched in
            // memory only and is not saved back.
            MUserSetting defaultSetting = MUserSetting.createDefault();
            if (!TextUtils.isEmpty(userId)) {
                AccountManager.getInstance().putString("userSetting:" + userId, JSONUtil.toJson(defaultSetting));
            }
            return defaultSetting;
        } else {
            MUserSetting stored = (MUserSetting) JSONUtil.fromJson(json, new TypeToken<MUserSetting>() {
            }.getType());
            if (stored.getRemindSettingNewDto() == null) {
                stored.setRemindSettingNewDto(RemindSettingNewDto.createDefault());
            }
            return stored;
        }
    }

    public static AppVersionBean getAppVersion() {
        // Returns null when no version data is stored; otherwise it parses the JSON written by
        // saveAppVersion.
        String json = AccountManager.getInstance().getString("version_update");
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            return (AppVersionBean) JSONUtil.fromJson(json, new TypeToken<AppVersionBean>() {
            }.getType());
        }
    }

    public static void saveAppVersion(AppVersionBean data) {
        AccountManager.getInstance().putString("version_update", JSONUtil.toJson(data));
    }


    public static String getUserToken() {
        return AccountManager.getInstance().getToken();
    }

    public static MessageProgress getMessageProgress(String messageId) {
        Map<String, MessageProgress> map = UserSessionManager.getMessageProgressMap();
        // Returns null when no progress is stored for that message ID.
        return map.get(messageId);
    }

    public static void saveMessageProgress(MessageProgress progress) {
        Map<String, MessageProgress> map = UserSessionManager.getMessageProgressMap();

        // The whole map is read, changed and re-serialized under one key, so each save rewrites
        // every stored entry.
        map.put(progress.messageId, progress);

        SpUtils.getInstance().putString("message_progress", JSONUtil.toJson(map));
    }


    public static void removeMessageProgress(String messageId) {
        Map<String, MessageProgress> map = UserSessionManager.getMessageProgressMap();
        // Removing an absent ID still rewrites the unchanged map.
        map.remove(messageId);

        SpUtils.getInstance().putString("message_progress", JSONUtil.toJson(map));
    }

    public static Map<String, MessageProgress> getMessageProgressMap() {
        // A missing key falls back to the JSON text {}, so with no saved progress the parse starts
        // from an empty object.
        String json = SpUtils.getInstance().getString("message_progress", "{}");

        return (Map<String, MessageProgress>) JSONUtil.fromJson(json, new TypeToken<Map<String, MessageProgress>>() {
        }.getType());
    }


    /**
     * 清理账号相关的缓存数据库。
     */
    public static void clearUserCache() {
        CacheDataBase.clear(CacheDataBase.ClearType.ClearTypeUser);
    }

    public static boolean isAutoImageDownload() {
        MUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Setting 0 downloads automatically only when the network type equals 1; setting 1
            // always downloads; any other value, or missing user info, turns it off. Example:
            // config 0 with a network type of 2 gives false.
            int config = userInfo.getAutoImageDownload();
            if (config == 0) {
                return AppContext.getNetworkType(AppContext.get()) == 1;
            } else if (config == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isAutoVideoDownload() {
        MUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Same rule as image download, applied to the video setting.
            int config = userInfo.getAutoVideoDownload();
            if (config == 0) {
                return AppContext.getNetworkType(AppContext.get()) == 1;
            } else if (config == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isAutoFileDownload() {
        MUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Same rule as image download, applied to the file setting.
            int config = userInfo.getAutoFileDownload();
            if (config == 0) {
                return AppContext.getNetworkType(AppContext.get()) == 1;
            } else if (config == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void ensureActivityLoaded(ResultCallback callback) {
        // A cached ActivityBean skips the request. A fetched bean is stored before the callback
        // runs, so later calls hit the cache.
        if (UserSessionManager.getActivityInfo() != null) {
            callback.onSuccess();
        } else {
            UserApi.getInstance().getActivity().compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<ActivityBean>() {

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                }

                @Override
                public void onResult(ActivityBean activityBean) {
                    if (activityBean != null) {
                        saveActivityInfo(activityBean);
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * 请求指定链接对应的 surl，并保存为分享链接。
     */
    public static void fetchShareUrl(String url, StringResultCallback<String> callback) {
        // A null bean or an empty surl is reported as a failure with code 0 and an empty message.
        // A valid surl is saved as the share URL before success is delivered with it, and a null
        // callback is allowed.
        ApiClient.getInstance().getShortUrl(url).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<UrlBean>() {
            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(0, message);
                }
            }

            @Override
            public void onResult(UrlBean urlBean) {
                if (urlBean == null || !StringUtils.isNotEmpty(urlBean.getSurl())) {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                    return;
                }
                saveShareUrl(urlBean.getSurl());
                if (callback != null) {
                    callback.onSuccess(urlBean.getSurl());
                }
            }
        });
    }

    public static void fetchDownloadUrl(ResultCallback callback) {
        final String url = "https://www.messenger.example/download";
        // Same flow as fetchShareUrl for a fixed link, except that success carries no value; the
        // resulting short link is still stored as the share URL.
        ApiClient.getInstance().getShortUrl(url).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<UrlBean>() {
            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(0, message);
                }
            }

            @Override
            public void onResult(UrlBean urlBean) {
                if (urlBean == null || !StringUtils.isNotEmpty(urlBean.getSurl())) {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                    return;
                }
                saveShareUrl(urlBean.getSurl());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void performLogoutCleanup(boolean isKickOffline) {
        // Skips all teardown when no token is stored, which also covers a direct call that
        // bypasses logout.
        if (!isLoggedIn()) {
            return;
        }

        Analytics.onEvent("user_logout");

        // In-memory state is dropped first: the repository, emoji packages, chat and group chat.
        // After that, push is turned off and the user-scoped cache database is cleared.
        LocalRepository.reset();
        EmojiManager.getInstance().getPackages().clear();

        ChatManger.getInstance().reset();

        GroupChatHandler.getInstance().destroy();

        PushManager.getInstance().turnOffPush(AppContext.get());
        clearUserCache();

        // Emptying the in-memory ID makes the next getCurrentUserId read storage instead of
        // returning the previous account's ID.
        cachedUserId = "";

        GlideUtils.clearGlideDiskCache();

        // Cookie removal is posted to the main looper, since its callbacks need a Looper thread.
        ThreadUtils2.postToMainThread(UserSessionManager::clearWebCookies);

        // Everything under the temp directory is deleted recursively, along with the directory
        // entries it contains.
        FileUtils.deleteRecursively(StorageDirs.getTempDir());

        // The socket is shut down after the local state is cleared and before the launcher
        // activity is started.
        StompWebSocketManger.getInstance().onDestroy();

        Intent intent = new Intent();
        intent.setClass(AppContext.get(), CountryManager.getLauncherActivity());
        // NEW_TASK is required because the activity is started from the application context, and
        // CLEAR_TASK removes the old session's activities so back navigation cannot return to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.get().startActivity(intent);
    }
}
