/*
 * Drives the screen for muting chosen group members. It loads the participants through
 * ParticipantRepository, caches them locally and shows them; it searches participants by a query;
 * and it mutes or unmutes one member. The mute flow calls the remote API first and then, inside
 * flatMap, updates that member's local row before the view is told. Network results return through
 * ResultObserver after RxSchedulers.applySchedulers. A HUD is shown before loading or muting and
 * is dismissed in both callbacks.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.ui.activity.GroupDesignateMemberShutupActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import ui.player.ProgressHudHelper;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class GroupDesignateMemberShutupPresenter extends BasePresenter<GroupDesignateMemberShutupActivity> {

    public ParticipantRepository participantRepository;

    public GroupDesignateMemberShutupPresenter(GroupDesignateMemberShutupActivity view) {
        this.view = view;

        participantRepository = new ParticipantRepository();

    }

    public void loadMembers(String group) {

        KProgressHUD hud = ProgressHudHelper.createAndShow((BaseActivity) view);

        participantRepository.getParticipants(group, true)
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<ParticipantListDto>() {
            @Override
            public void onSuccess(ParticipantListDto channels) {

                // The HUD is dismissed first. The full participant list is then cached locally and
                // passed to showNonAdminMembers, with no filtering done here.
                hud.dismiss();

                //本地缓存
                LocalRepository.getInstance().saveParticipantChannels(channels.participants);

                view.showNonAdminMembers(channels.participants);
            }

            @Override
            public void onFailure(String error) {
                hud.dismiss();
                // Load errors are handed to the view instead of being toasted here.
                view.showError(error);
            }
        });
    }

    public void searchMembers(String query) {

        // A null, empty or whitespace-only query skips the request and sends the view an empty
        // result list.
        if (query == null || query.trim().isEmpty()) {
            ((GroupDesignateMemberShutupActivity) view).showSearchResults(new ArrayList<>());
            return;
        }

        participantRepository.searchParticipants(query)
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<List<GroupParticipantSearchResult>>() {
            @Override
            public void onSuccess(List<GroupParticipantSearchResult> searchResults) {
                view.showSearchResults(searchResults);
            }

            @Override
            public void onFailure(String error) {
                // A search failure reaches only the base observer handling, and the view is not
                // called.
                super.onFailure(error);
            }
        });
    }

    public void shutUpMember(boolean cancelShutUp, final String channel, final String user) {
        final KProgressHUD hud = ProgressHudHelper.createAndShow((BaseActivity) view);

        // The API takes a list of users, so the single user is wrapped in a one-element list.
        final List<String> users = new ArrayList<>();
        users.add(user);

        //更新远程
        ApiClient.getInstance().setMembersShutUp(cancelShutUp, channel, 1, users).flatMap(new Function<Map, ObservableSource<Map>>() {
            @Override
            public ObservableSource<Map> apply(Map map) throws Exception {
                // This runs only after the remote call emits. The first local row with this user
                // id gets disableSendMsg set to 1 and is saved, and the loop stops there. If no
                // row matches, nothing is saved locally.
                List<ParticipantChannelDB> members = LocalRepository.getInstance().getChannelParticipants(channel);
                for (ParticipantChannelDB pc : members) {
                    if (user.equals(pc.getUserId())) {
                        pc.setDisableSendMsg(1);
                        LocalRepository.getInstance().saveParticipant(pc);
                        break;
                    }
                }
                return RxSchedulers.toObservable(map);
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                hud.dismiss();
                view.onShutupResult(cancelShutUp, user, channel);
            }

            @Override
            public void onFailure(String error) {
                // On failure only the HUD is dismissed. super.onFailure is not called, the view
                // gets no callback and no message is shown.
                hud.dismiss();
            }
        });
    }
}
