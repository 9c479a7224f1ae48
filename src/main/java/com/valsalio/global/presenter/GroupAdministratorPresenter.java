/*
 * Manages a group's administrator list. It fetches the participants through ChatInfoRepository,
 * keeps the admins who are not the owner, and shows them. Removing admins calls the remote API
 * first. Then, inside flatMap, it rewrites the matching local participant rows with the admin flag
 * cleared, before the view hears of success. Both network flows switch threads with
 * RxSchedulers.applySchedulers.
 */
package com.valsalio.global.presenter;

import android.text.TextUtils;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ChatInfoRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.GroupAdministratorActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import ui.player.ProgressHudHelper;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class GroupAdministratorPresenter extends BasePresenter<GroupAdministratorActivity> {

    /**
     * Created once in the constructor and reused for every admin load.
     */
    public ChatInfoRepository chatInfoRepository;

    public GroupAdministratorPresenter(GroupAdministratorActivity view) {
        this.view = view;

        chatInfoRepository = new ChatInfoRepository();

    }

    public void loadAdmins(String group) {

        // A null or empty group id returns before any request is made.
        if (TextUtils.isEmpty(group)) return;

        chatInfoRepository.fetchParticipants(group, true)
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<ParticipantListDto>() {
            @Override
            public void onSuccess(ParticipantListDto channels) {

                List<ParticipantChannel> admins = new ArrayList<>();
                // The owner is skipped before the admin check, so an owner who is also flagged as
                // admin never appears. Example: owner O (admin), A (admin) and M (member) give
                // [A].
                for (ParticipantChannel p : channels.participants) {
                    if (p.isOwner()) {
                        continue;
                    }
                    if (p.isAdmin()) {
                        admins.add(p);
                    }
                }
                view.onAdminsLoaded(admins);
            }

            @Override
            public void onFailure(String error) {
                // A load failure goes only to the base ResultObserver handling, and the view is
                // not called.
                super.onFailure(error);
            }
        });
    }

    public void removeAdmins(String group, List<String> users) {

        if (TextUtils.isEmpty(group)) return;

        final KProgressHUD hud = ProgressHudHelper.createAndShow(view);

        ApiClient.getInstance().removeAdmins(group, users).flatMap(new Function<Map, ObservableSource<Map>>() {
            @Override
            public ObservableSource<Map> apply(Map map) throws Exception {
                List<ParticipantChannel> list = new ArrayList<>();
                // This runs only after the remote call emits. Each local member whose id appears
                // in users is copied with admin set to false. A user listed twice is added twice,
                // and ids with no local row are ignored.
                List<ParticipantChannelDB> members = LocalRepository.getInstance().getChannelParticipants(group);
                for (ParticipantChannelDB pc : members) {
                    for (String u : users) {
                        if (u.equals(pc.getUserId())) {
                            ParticipantChannel p = ModelConverter.toParticipantChannel(pc);
                            p.setAdmin(false);
                            list.add(p);
                        }
                    }
                }
                // The rows are saved before the server map is emitted again, so the local cache
                // already shows the demotion when onAdminsRemoved runs.
                LocalRepository.getInstance().saveParticipantChannels(list);
                return RxSchedulers.toObservable(map);
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                hud.dismiss();
                view.onAdminsRemoved(users);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                hud.dismiss();
            }
        });
    }
}
