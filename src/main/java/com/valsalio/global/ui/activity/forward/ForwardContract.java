/*
 * Declares what the share picker's view must accept: the result list for a query or an error
 * message, plus a request to let go of its presenter.
 */
package com.valsalio.global.ui.activity.forward;

import java.util.List;

import app.ui.contract.MvpView;

/** The share-to-chat picker: its view gets search results over sessions, groups and contacts. */
public interface ForwardContract {

    interface IView extends MvpView<Object> {
        /** searchText is blank when the recent chats are shown. */
        void showSearchResults(String searchText, List<Object> results);

        void onSearchError(String message);

        void detachPresenter();
    }
}
