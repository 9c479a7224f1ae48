/*
 * search runs searchChannel off the main thread through RxSchedulers.ioToMain. It hands the list
 * to onSearchResult, or the error message to showMessage. searchChannel is public and static, so
 * it can run without a presenter. It asks LocalRepository for the channel's messages that match
 * the keyword, converts each row to a MyMessage, and keeps only those whose display text contains
 * the keyword.
 */
package com.valsalio.global.presenter;

import android.text.TextUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.GroupInnerChatContent;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import io.reactivex.Observable;
import schedulers.RxSchedulers;

/**
 * Searches the text messages of one 1:1 chat in the local database; the matches go to the view
 * (onSearchResult) as a list of GroupInnerChatContent rows with the keyword highlighted.
 */
public class SingleChatPresenter extends BasePresenter<MvpView> {

    public SingleChatPresenter(MvpView view) {
        this.view = view;
    }

    public void search(String channelId, String keyword) {
        addDisposable(RxSchedulers.ioToMain(Observable.fromCallable(() -> searchChannel(channelId, keyword)))
                .subscribe(results -> {
                    if (view != null) {
                        view.onSearchResult(results);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    /** The channel's messages whose visible text contains the keyword, as highlighted rows. */
    public static List<Object> searchChannel(String channelId, String keyword) {
        List<Object> results = new ArrayList<>();
        // A missing channel id or a blank keyword returns an empty list without touching the
        // database; for example, "  " counts as blank once trimmed.
        if (TextUtils.isEmpty(channelId) || keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return results;
        }
        for (MyMessageDB db : LocalRepository.getInstance().searchChannelMessages(channelId, keyword)) {
            MyMessage message = ModelConverter.toMyMessage(db);
            // The database match is checked again against the converted message's display text,
            // ignoring case. Rows whose display text lacks the keyword are dropped, as are rows
            // that convert to null.
            if (message != null && StringUtils.containsIgnoreCase(message.getDisplayText(), keyword)) {
                // The keyword is kept untrimmed in each row for highlighting.
                results.add(new GroupInnerChatContent(keyword, message));
            }
        }
        return results;
    }
}
