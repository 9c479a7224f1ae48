/*
 * Defines the callbacks through which a presenter hands results, messages and state changes back
 * to a screen, with T as the type of the delivered data. Every method has an empty default body,
 * so calling one the screen did not override does nothing and raises no error. The callbacks fall
 * into three groups: those taking a T, those taking a String, and those taking no value or mixed
 * arguments, two of which have their own type parameter E.
 */
package app.ui.contract;

import android.view.View;

/**
 * 应当含有的方法
 *  展示结果
 * <p>
 * The view side of a presenter. Every callback is a default no-op, so a screen implements only
 * the ones its presenter calls; T is the type of the data the presenter delivers.
 */
public interface MvpView<T> {
    /**
     * 获取数据成功，做成功数据的动态展示
     * @param t
     */
    default void onSuccess3(T t) {
    }

    /**
     * Reports failure as a String whatever T is, so a presenter can signal an error without
     * building a data object.
     */
    default void onError(String info) {
    }

    // ---- data callbacks (T) ----

    default void showData(T data) {
    }

    default void showSearchResult(T data) {
    }

    default void onDataLoaded(T data) {
    }

    default void onSuccess(T data) {
    }

    default void onSuccess2(T data) {
    }

    default void onResult(T data) {
    }

    default void onData(T data) {
    }

    default void onDataReceived(T data) {
    }

    default void onInfoLoaded(T data) {
    }

    default void onEvent(T event) {
    }

    default void onSettingChanged(T data) {
    }

    default void onSettingEvent(T data) {
    }

    default void onMessagesLoaded(T data) {
    }

    default void onQrBitmapReady(T data) {
    }

    default void onResultsLoaded(T data) {
    }

    default void onSearchResult(T data) {
    }

    default void onConversationsLoaded(T data) {
    }

    default void onParticipantsLoaded(T data) {
    }

    default void onContactsLoaded(T data) {
    }

    default void showConversations(T data) {
    }

    default void showContacts(T data) {
    }

    default void showFeedbackTypes(T data) {
    }

    default void showEmojiPackages(T data) {
    }

    default void onGameCreated(T data) {
    }

    default void onHomepageLoaded(T data) {
    }

    default void onRefreshSuccess(T data) {
    }

    default void onDeleteSuccess(T data) {
    }

    // ---- text callbacks ----

    default void showMessage(String message) {
    }

    default void showError(String message) {
    }

    default void onMessage(String message) {
    }

    default void onFail(String message) {
    }

    default void onFailed(String message) {
    }

    default void onLoadError(String message) {
    }

    default void onStringEvent(String event) {
    }

    default void onTextChanged(String text) {
    }

    default void onChatTagChanged(String channelId) {
    }

    // ---- state callbacks ----

    default void onLoadFinished() {
    }

    default void onLoadingDone() {
    }

    default void resetLoading() {
    }

    default void refreshSwitches() {
    }

    default void updateViews() {
    }

    default void releaseChannel() {
    }

    /**
     * Both arguments are Strings, so the compiler cannot catch a swap; the caller must pass the
     * channel id first and the new owner id second.
     */
    default void onTransferSuccess(String channelId, String newOwnerId) {
    }

    default void onSwitchCheckedChanged(View view, boolean checked) {
    }

    /**
     * E is inferred per call and is independent of T, so one view can receive extras of any type
     * alongside a named event.
     */
    default <E> void onMessageEvent(String event, E extra) {
    }

    /**
     * Overloads onEvent(T) by argument count, so a one-argument call reaches the T version and a
     * two-argument call reaches this one.
     */
    default <E> void onEvent(String event, E data) {
    }
}
