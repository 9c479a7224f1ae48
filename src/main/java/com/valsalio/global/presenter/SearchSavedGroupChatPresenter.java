/*
 * Searches the same saved-group set that SavedGroupListPresenter lists, off the main thread. Every
 * saved channel is converted to a conversation, and GroupChatSearchResult.initData decides from
 * the text and the channel whether it matches. The matches go to showSearchResults together with
 * the text that produced them.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.repository.GroupChatSearchRepository;
import com.valsalio.global.ui.activity.SearchSavedGroupChatActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

/** Searches the groups saved to contacts by name, group number or member. */
public class SearchSavedGroupChatPresenter extends BasePresenter<SearchSavedGroupChatActivity> {

    public SearchSavedGroupChatPresenter(SearchSavedGroupChatActivity view) {
        this.view = view;
    }

    public void search(String text) {
        // Blank input clears the results without searching. The text is passed on as given, which
        // may be null or only spaces.
        if (text == null || text.trim().isEmpty()) {
            if (view != null) {
                view.clearSearchResults(text);
            }
            return;
        }
        addDisposable(Single.fromCallable(() -> {
                    List<GroupChatSearchResult> results = new ArrayList<>();
                    for (ChannelBean channel : SavedGroupListPresenter.savedChannels()) {
                        GroupChatSearchResult result = new GroupChatSearchResult();
                        result.bcConversation = GroupChatSearchRepository.getInstance().convertToConversation(channel);
                        // The text is used untrimmed for matching; for example, " tea" is searched
                        // with its leading space.
                        if (result.initData(text, channel)) {
                            results.add(result);
                        }
                    }
                    return results;
                })
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(results -> {
                    if (view != null) {
                        view.showSearchResults(text, results);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }
}
