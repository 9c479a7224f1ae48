/*
 * Reports named analytics events to Umeng's MobclickAgent from a single background HandlerThread.
 * postEvent and its shorthands start the thread on demand, drop empty names and pass the event to
 * sendEvent on that thread; sendEvent forwards it only if the name is listed in REPORTABLE_EVENTS.
 * Timed events pair beginTimedEvent, which stores a start time per name in timeAnchors, with
 * endTimedEvent or endTimedEventAsync, which turn the elapsed time into a seconds or minutes label
 * and post it under the key time. Sign-in and sign-off pass the user profile to MobclickAgent.
 */
package com.valsalio.global.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.valsalio.framework.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.debug.Logger;

public class AnalysisEvent {
    /**
     * Event IDs sent to the analytics service; sendEvent forwards a name only if it appears in
     * REPORTABLE_EVENTS, so a new constant must be added there too.
     */
    public static final String NEW_LOGIN_ACCOUNT_EVENT = "new_login_account";
    public static final String NEW_REGISTER_ACCOUNT_EVENT = "new_register_account";
    public static final String LOGIN_PAGE_EVENT = "login_login_page";
    public static final String LOGIN_PHONE_NEXT_EVENT = "login_phone_next_btn";
    public static final String LOGIN_PHONE_CODE_PAGE_EVENT = "login_phone_code_page";
    public static final String LOGIN_EMAIL_WAY_EVENT = "login_email_way_btn";
    public static final String LOGIN_EMAIL_NEXT_EVENT = "login_emial_next_btn";
    public static final String REGISTER_USER_INFO_EVENT = "register_user_info";
    public static final String REGISTER_CHAT_EVENT = "register_chat_btn";
    public static final String REGISTER_AVATAR_EVENT = "register_add_avator_btn";
    public static final String LOGIN_PAGE_TIME_EVENT = "login_login_page_time";
    public static final String NEAR_TARICON_EVENT = "near_taricon_btn";
    public static final String NEW_SECRET_CHAT_EVENT = "new_secret_chat_btn";
    public static final String ENTER_MOMENT_PAGE_EVENT = "enter_moment_page";
    public static final String ENTER_NEARBY_PAGE_EVENT = "enter_people_nearby_page";
    /**
     * APP_SESSION_EVENT is in SESSION_EVENTS but not in REPORTABLE_EVENTS, so passing it to
     * postEvent sends nothing.
     */
    public static final String APP_SESSION_EVENT = "app_session";
    public static final String MOMENT_USER_INFO_EVENT = "moment_userInfo";
    public static final String NEAR_USER_ADD_FRIEND_EVENT = "near_userInfo_addFriend";
    public static final String NEAR_USER_GO_CHAT_EVENT = "near_userInfo_goChat";
    public static final String NEAR_USER_MOMENT_HOME_EVENT = "near_userInfo_momentHome";
    public static final String MOMENT_USER_ADD_FRIEND_EVENT = "moment_userInfo_addFriend";
    public static final String MOMENT_USER_GO_CHAT_EVENT = "moment_userInfo_goChat";
    public static final String MOMENT_NEW_MOMENT_EVENT = "moment_newMoment";
    public static final String MOMENT_SHOW_LOCATION_EVENT = "moment_showLocation";
    public static final String MOMENT_ADD_ATTACHS_EVENT = "moment_addAttachs";
    public static final String MOMENT_DELETE_ATTACH_EVENT = "moment_deleteAttach";
    public static final String MOMENT_PUSH_EVENT = "moment_push";
    public static final String MOMENT_LOAD_MORE_EVENT = "moment_loadMore";
    public static final String MOMENT_REFRESH_EVENT = "moement_refresh";
    public static final String INVITE_SMS_NEXT_EVENT = "Invite_SMS_nextBtn";
    public static final String INVITE_FACEBOOK_EVENT = "invite_facebookBtn";
    public static final String INVITE_EMAIL_EVENT = "invite_emailBtn";
    public static final String INVITE_EMAIL_NEXT_EVENT = "invite_email_nextBtn";
    public static final String MOMENT_PUBLISH_SUCCESS_EVENT = "moment_publish_successful";
    public static final String ENTER_GAME_EVENT = "enterGame";
    public static final String DISCOVER_ENTER_MYPLUS_EVENT = "discover_enter_myplus";
    public static final String SEND_VERIFICATION_EVENT = "send_verification";
    public static final String TAG = "UmengEvent";
    /**
     * Null until ensureThreadStarted builds it, so every post through it must follow a call to
     * ensureThreadStarted.
     */
    public static Handler eventHandler;
    /**
     * One worker thread, so events posted through eventHandler are sent one at a time in posting
     * order.
     */
    public static HandlerThread eventThread = new HandlerThread("UmentEventPostWork");
    /**
     * Allow-list checked by sendEvent with contains, a linear scan over its 36 names.
     */
    public static final List<String> REPORTABLE_EVENTS = new ArrayList<String>() {
        {
            add(NEW_REGISTER_ACCOUNT_EVENT);
            add(NEW_LOGIN_ACCOUNT_EVENT);
            add(LOGIN_PAGE_EVENT);
            add(LOGIN_PHONE_NEXT_EVENT);
            add(LOGIN_PHONE_CODE_PAGE_EVENT);
            add(LOGIN_EMAIL_WAY_EVENT);
            add(LOGIN_EMAIL_NEXT_EVENT);
            add(REGISTER_USER_INFO_EVENT);
            add(REGISTER_CHAT_EVENT);
            add(REGISTER_AVATAR_EVENT);
            add(LOGIN_PAGE_TIME_EVENT);
            add(NEAR_TARICON_EVENT);
            add(NEW_SECRET_CHAT_EVENT);
            add(ENTER_MOMENT_PAGE_EVENT);
            add(ENTER_NEARBY_PAGE_EVENT);
            add(MOMENT_USER_INFO_EVENT);
            add(NEAR_USER_ADD_FRIEND_EVENT);
            add(NEAR_USER_GO_CHAT_EVENT);
            add(NEAR_USER_MOMENT_HOME_EVENT);
            add(MOMENT_USER_ADD_FRIEND_EVENT);
            add(MOMENT_USER_GO_CHAT_EVENT);
            add(MOMENT_NEW_MOMENT_EVENT);
            add(MOMENT_SHOW_LOCATION_EVENT);
            add(MOMENT_ADD_ATTACHS_EVENT);
            add(MOMENT_DELETE_ATTACH_EVENT);
            add(MOMENT_PUSH_EVENT);
            add(MOMENT_LOAD_MORE_EVENT);
            add(MOMENT_REFRESH_EVENT);
            add(INVITE_SMS_NEXT_EVENT);
            add(INVITE_FACEBOOK_EVENT);
            add(INVITE_EMAIL_EVENT);
            add(INVITE_EMAIL_NEXT_EVENT);
            add(MOMENT_PUBLISH_SUCCESS_EVENT);
            add(ENTER_GAME_EVENT);
            add(DISCOVER_ENTER_MYPLUS_EVENT);
            add(SEND_VERIFICATION_EVENT);
        }
    };

    public static final List<String> SESSION_EVENTS = new ArrayList<String>() {
        {
            add(NEW_LOGIN_ACCOUNT_EVENT);
            add(NEW_REGISTER_ACCOUNT_EVENT);
            add(APP_SESSION_EVENT);
        }
    };
    /**
     * Keyed by event name, so only one timing per name can be open at a time.
     */
    public static Map<String, TimeAnchor> timeAnchors = new HashMap<>();

    /**
     * getLooper() blocks until the thread has started, and returns null only when the thread is
     * not alive. This check-then-start is synchronized.
     */
    public static synchronized void ensureThreadStarted() {
        // The first call starts the thread and builds eventHandler on its Looper; later calls find
        // a Looper and do nothing.
        if (eventThread.getLooper() == null) {
            eventThread.start();
            eventHandler = new Handler(eventThread.getLooper());
        }
    }

    /**
     * Runs on whichever thread calls it. A null context falls back to the application context.
     * Without attributes the event name itself is passed as the label; with a map, its entries
     * become the event's attributes.
     */
    public static void sendEvent(Context context, final String event, final Map<String, String> values) {
        if (!TextUtils.isEmpty(event) && REPORTABLE_EVENTS.contains(event)) {
            if (values == null) {
                MobclickAgent.onEvent(context == null ? BaseApplication.getAppContext() : context, event, event);
            } else {
                MobclickAgent.onEvent(context == null ? BaseApplication.getAppContext() : context, event, values);
            }
        }
    }

    /**
     * Used by postEvent for the queued runnable; it behaves exactly as sendEvent.
     */
    public static void dispatchEvent(Context context, final String event, final Map<String, String> values) {
        sendEvent(context, event, values);
    }

    /**
     * 上报事件
     *
     * @param context
     * @param event
     * @param values  属性
     */
    public static void postEvent(final Context context, final String event, final Map<String, String> values) {
        // The thread is started before the empty check, so even an empty event starts the worker.
        ensureThreadStarted();
        if (TextUtils.isEmpty(event)) {
            return;
        }

        //已在上报线程中则直接上报
        if (Thread.currentThread().equals(eventThread)) {
            sendEvent(context, event, values);
        } else {
            // From any other thread the call is queued, so context, event and values are read
            // later on the worker; the caller should not change the values map after posting.
            eventHandler.post(() -> dispatchEvent(context, event, values));
        }
    }

    /**
     * 上报事件，没有参数
     *
     * @param event
     */
    public static void postSimpleEvent(final String event) {
        postEvent(null, event, null);
    }

    /**
     * Same as postSimpleEvent: no context and no attributes, so the application context is used
     * and the name doubles as the label.
     */
    public static void reportSimpleEvent(String event) {
        postEvent(null, event, null);
    }

    /**
     * 用户登录时调用
     *
     * @param userId
     */
    public static void onSignIn(String userId) {
        // Profile sign-in is sent at once on the calling thread; the login event is queued to the
        // worker afterwards.
        MobclickAgent.onProfileSignIn(userId);
        postSimpleEvent(AnalysisEvent.NEW_LOGIN_ACCOUNT_EVENT);
    }

    /**
     * 登出时调用
     */
    public static void onSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    //上报事件，不含属性
    public static void onEvent(Context context, String event) {
        AnalysisEvent.postEvent(context, event, null);
    }

    /**
     * Holds one timing; startTime and endTime are milliseconds from System.currentTimeMillis, and
     * endTime stays 0 until endTimedEvent runs.
     */
    public static class TimeAnchor {
        public String eventName;       //事件名称
        public long startTime;
        public long endTime;

        public static TimeAnchor createAnchor(String event) {
            TimeAnchor anchor = new TimeAnchor();
            anchor.eventName = event;
            return anchor;
        }

        @Override
        public String toString() {
            return "TimeAnchor{" +
                    "event='" + eventName + '\'' +
                    ", start=" + startTime +
                    ", end=" + endTime +
                    '}';
        }
    }

    /**
     * Calling again for a name that is still open replaces its anchor, so the earlier start time
     * is lost and timing restarts. Runs on the caller's thread.
     */
    public static void beginTimedEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (timeAnchors.containsKey(event)) {
            timeAnchors.remove(event);
        }

        TimeAnchor anchor = TimeAnchor.createAnchor(event);
        anchor.startTime = System.currentTimeMillis();
        timeAnchors.put(event, anchor);
    }

    /**
     * Returns at once; the end time is taken when the worker runs endTimedEvent, so work queued
     * ahead of it adds to the measured duration.
     */
    public static void endTimedEventAsync(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ensureThreadStarted();
        eventHandler.post(() -> endTimedEvent(event));
    }

    /**
     * An unknown or already ended name is only logged. Duration is whole seconds by integer
     * division; under 60 it is written as seconds, otherwise as whole minutes rounded down.
     * Example: start 1000, end 75500 gives 74 s, and 74 / 60 gives the label 1m; 59999 ms gives
     * 59s. The label is posted under time and reaches the service only if the name is in
     * REPORTABLE_EVENTS.
     */
    public static void endTimedEvent(String event) {
        TimeAnchor anchor = timeAnchors.remove(event);
        if (anchor == null) {
            Logger.log(TAG, "unregister the event:" + event);
        } else {
            anchor.endTime = System.currentTimeMillis();
            long duration = (anchor.endTime - anchor.startTime) / 1000;
            String durationDesc;
            if (duration < 60) {
                durationDesc = String.format("%ss", duration);
            } else {
                durationDesc = String.format("%sm", duration / 60);
            }
            Map<String, String> tagTime = new HashMap<>();
            tagTime.put("time", durationDesc);
            postEvent(BaseApplication.getAppContext(), anchor.eventName, tagTime);
        }
    }

    /**
     * Source retention means the compiler discards the annotation, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyTag {
    }
}
