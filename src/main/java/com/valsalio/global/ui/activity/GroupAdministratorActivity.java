/*
 * Shows a channel's administrators in a list and lets the user open a member's profile, add
 * administrators up to a cap of five, and remove them one at a time or as a batch. Loading and
 * removal go through the presenter; onAdminsLoaded and onAdminsRemoved then rewrite adminList in
 * place, refresh the adapter and recompute the "n/5" label. The mode field switches the screen
 * between browsing and a delete mode with checkboxes, a bottom delete bar and a cancel control,
 * and updateMode keeps all of those views in step with it. A ConversationDetailState subscription
 * reloads the list when a matching channel event with online set arrives, and a removal posts such
 * an event itself.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.presenter.GroupAdministratorPresenter;
import com.valsalio.global.ui.adapter.GroupAdministratorAdapter;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;

import app.ui.contract.MvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupAdministratorActivity extends BaseMvpActivity<GroupAdministratorPresenter> implements MvpView {

    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.item_add_admin)
    SettingList itemAddAdmin;
    @BindView(R.id.rv_admin)
    RecyclerView mRvAdmin;
    /**
     * adminList is the list handed to the adapter's constructor. It is only assigned in
     * initIntentData; after that it is cleared and refilled in place, never replaced.
     */
    public GroupAdministratorAdapter adapter;
    public List<FriendApplication> adminList;
    public String channelId;
    @BindView(R.id.v_delete_line)
    View vDeleteLine;

    @BindView(R.id.fl_bottom)
    LinearLayout mFlBottom;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.add_number)
    TextView mAddNumber;


    /**
     * Holds modeNormal or modeDelete. Change it only through updateMode, so that the top bar, the
     * bottom bar and the adapter's edit state match it.
     */
    public int mode;
    public final int modeNormal = 1;
    public final int modeDelete = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_administrator;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        channelId = getIntent().getStringExtra("ChannelId");
        adminList = new ArrayList<>();
        adapter = new GroupAdministratorAdapter(adminList);
        mode = modeNormal;

    }

    @Override
    public void initListener() {
        // Row child clicks are handled by id. fl_msg opens the member's profile, fl_delete asks
        // the presenter to remove that one admin, and ll_admin toggles the row's checkbox.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.fl_msg:
                    ParticipantChannel participant = adminList.get(position).getExtraData();
                    Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                    intent.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
                    intent.putExtra("UserInfo", participant.getUser());
                    startActivityWithAnim(intent);
                    break;
                case R.id.fl_delete:
                    // The list is not changed here. The row disappears only when onAdminsRemoved
                    // filters it out.
                    ParticipantChannel items = adminList.get(position).getExtraData();
                    List<String> removedUserIds = new ArrayList<>();
                    removedUserIds.add(items.getUserId());
                    presenter.removeAdmins(channelId, removedUserIds);
                    break;
                case R.id.ll_admin:
                    // The checkbox is looked up inside the clicked row, and its new state is
                    // copied into the item. The checked flags in adminList, not the views, drive
                    // countChecked and the removal lists.
                    CheckBox cb = view.findViewById(R.id.cb_add);
                    cb.setChecked(!cb.isChecked());
                    adminList.get(position).setChecked(cb.isChecked());
                    updateDeleteButton(countChecked());
                    break;
            }
        });

        // In normal mode, the right top-bar text enters delete mode, but only when there is at
        // least one admin. In delete mode, it gathers the checked user ids: with none checked it
        // returns to normal mode, otherwise it requests their removal.
        topBarView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == modeNormal) {
                    if (!adminList.isEmpty()) {
                        updateMode(modeDelete);
                    }

                } else if (mode == modeDelete) {
                    if (!adminList.isEmpty()) {
                        List<String> removedUserIds = new ArrayList<>();
                        for (FriendApplication user : adminList) {
                            if (user.isChecked()) {
                                removedUserIds.add(user.getExtraData().getUserId());
                            }
                        }
                        if (removedUserIds.isEmpty()) {
                            updateMode(modeNormal);
                        } else {
                            presenter.removeAdmins(channelId, removedUserIds);
                        }

                    }
                }
            }
        });
        topBarView.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // tv_cancel is visible only in delete mode (see updateMode). So back first leaves
                // delete mode, and only a second press finishes the activity.
                if (topBarView.getTv_cancel().getVisibility() == View.VISIBLE) {
                    updateMode(modeNormal);
                } else {
                    finishActivityWithAnim();
                }
            }
        });
        // Events are moved onto the main thread before onChannelChanged runs. The subscription is
        // handed to addDisposable.
        addDisposable(EventBus.getInstance().toObservable(ConversationDetailState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onChannelChanged(event)));
    }


    @Override

    public void initView() {
        topBarView.getTv_right().setVisibility(View.VISIBLE);
        // updateAdminCount, a few lines below, rewrites this label from the real list size.
        itemAddAdmin.setLanguageDes("0/5");
        mRvAdmin.setAdapter(adapter);
        mRvAdmin.setLayoutManager(new LinearLayoutManager(this));
        updateMode(modeNormal);
        updateAdminCount(adminList.size());
    }

    /**
     * The right top-bar text turns grey at zero admins and blue otherwise. At exactly five, the
     * add row is dimmed and made unclickable. The label reads count over five, e.g. a count of 3
     * gives "3/5".
     */
    public final void updateAdminCount(int count) {

        if (count == 0) {
            topBarView.getTv_right().setTextColor(getResources().getColor(R.color.c_ADAFB3));
        } else {
            topBarView.getTv_right().setTextColor(getResources().getColor(R.color.c_2865FF));
        }
        //更新上面的文字状态
        if (count == 5) {
            itemAddAdmin.setTitleColor(getResources().getColor(com.valsalio.framework.R.color.c_80333333));
            itemAddAdmin.setClickable(false);
        } else {
            itemAddAdmin.setTitleColor(getResources().getColor(com.valsalio.framework.R.color.c_e6333333));
            itemAddAdmin.setClickable(true);
        }
        itemAddAdmin.setLanguageDes(count + "/" + "5");
    }

    @Override
    public void loadData() {
        super.loadData();
        // super.loadData runs first, then the presenter is asked for the admins of channelId.
        presenter.loadAdmins(channelId);
    }

    /**
     * Wraps each participant in an unchecked FriendApplication of item type 1, holding the
     * participant as extra data. A null or empty input yields an empty list rather than null.
     */
    public final List<FriendApplication> toFriendApplications(List<ParticipantChannel> data) {
        List<FriendApplication> datas = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (ParticipantChannel value : data) {
                FriendApplication application = new FriendApplication();
                application.setChecked(false);
                application.setItemType(1);
                application.setExtraData(value);
                datas.add(application);
            }
        }
        return datas;
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Drops the given user ids from adminList, refreshes the adapter and the count, leaves delete
     * mode and shows a toast. It then posts a ConversationDetailState for channelId with online
     * set; if that event's groupId equals channelId, onChannelChanged reloads the list from the
     * presenter as well.
     */
    public void onAdminsRemoved(List<String> userIds) {
        List<FriendApplication> filterResult = excludeUsers(adminList, userIds);
        adminList.clear();
        adminList.addAll(filterResult);
        adapter.notifyDataSetChanged();
        updateAdminCount(adminList.size());
        if (mode == modeDelete) {
            updateMode(modeNormal);
        }
        ToastUtils2.showToast(getResources().getString(R.string.group_admin_remove_toast));
        ConversationDetailState emitter = new ConversationDetailState(channelId);
        emitter.online = true;
        EventBus.getInstance().post(emitter);
    }

    /**
     * Returns a new list that keeps the order of context, testing each element with a linear
     * contains on excludeList. For example, ids A, B, C with excludeList [B] give A, C.
     */
    public final List<FriendApplication> excludeUsers(List<FriendApplication> context, List<String> excludeList) {
        List<FriendApplication> result = new ArrayList<>();
        for (FriendApplication e : context) {
            String userId = e.getExtraData().getUserId();
            if (!excludeList.contains(userId)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Replaces the whole list with new wrappers that start unchecked, so any selection made before
     * the reload is dropped. mode is left as it was.
     */
    public void onAdminsLoaded(List<ParticipantChannel> value) {
        adminList.clear();
        adminList.addAll(toFriendApplications(value));
        adapter.notifyDataSetChanged();
        updateAdminCount(adminList.size());
    }

    @Override
    public void onSuccess(Object value) {

    }

    /**
     * Counts the checked items in adminList; the result sizes the delete badge.
     */
    public final int countChecked() {
        int count = 0;
        for (FriendApplication item : adminList) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reloads only when channelId is not blank, equals the event's groupId, and the event has
     * online set. Every other event is ignored.
     */
    public final void onChannelChanged(ConversationDetailState o) throws Exception {
        if (StringUtils.isNotBlank(channelId) && channelId.equals(o.groupId) && o.online) {
            presenter.loadAdmins(channelId);
        }
    }

    /**
     * Stores the mode and sets every dependent view to match it. A value other than the two modes
     * changes only the field.
     */
    public final void updateMode(int mode) {
        this.mode = mode;
        if (mode == modeNormal) {
            // Leaving delete mode discards the selection before the views are reset.
            clearChecked();
            topBarView.getIv_goback().setVisibility(View.VISIBLE);
            topBarView.getTv_cancel().setVisibility(View.INVISIBLE);
            topBarView.getTv_right().setVisibility(View.VISIBLE);
            topBarView.getTv_right().setText(getResources().getText(R.string.friend_edit));
            itemAddAdmin.setTitleColor(getResources().getColor(com.valsalio.framework.R.color.c_e6333333));
            itemAddAdmin.setClickable(true);
            adapter.setEditMode(false);
            vDeleteLine.setVisibility(View.GONE);
            mFlBottom.setVisibility(View.GONE);
            // The count is always zero here because clearChecked ran above, so this hides the
            // badge and disables delete.
            updateDeleteButton(countChecked());
        } else if (mode == modeDelete) {

            topBarView.getIv_goback().setVisibility(View.INVISIBLE);
            topBarView.getTv_cancel().setVisibility(View.VISIBLE);
            topBarView.getTv_right().setVisibility(View.INVISIBLE);
            topBarView.getTv_right().setText(getResources().getText(R.string.me_top_rtitle));
            itemAddAdmin.setTitleColor(getResources().getColor(com.valsalio.framework.R.color.c_80333333));
            itemAddAdmin.setClickable(false);
            adapter.setEditMode(true);
            vDeleteLine.setVisibility(View.VISIBLE);
            mFlBottom.setVisibility(View.VISIBLE);
            updateDeleteButton(countChecked());
        }
    }

    public final void clearChecked() {
        for (FriendApplication e : adminList) e.setChecked(false);
    }


    @Override
    public GroupAdministratorPresenter createPresenter() {
        return new GroupAdministratorPresenter(this);
    }

    /**
     * When selected is above zero, the delete text is enabled and the count is shown, e.g. 2 shows
     * "2". At zero, the count is hidden and emptied.
     */
    public final void updateDeleteButton(int selected) {
        if (selected > 0) {
            mTvDelete.setEnabled(true);

            mAddNumber.setVisibility(View.VISIBLE);
            mAddNumber.setText("" + selected);
        } else {
            mTvDelete.setEnabled(false);
            mAddNumber.setVisibility(View.GONE);
            mAddNumber.setText("");
        }
    }

    @OnClick(R.id.item_add_admin)
    public void onClickAddAdmin() {
        // updateMode(modeNormal) makes the add row clickable again even with five admins, so this
        // size check is what keeps the add screen closed at the cap.
        if (adminList.size() >= 5) return;
        // Leaving delete mode first clears any selection before the add screen opens.
        if (mode == modeDelete) {
            updateMode(modeNormal);
        }
        Intent intent = new Intent(mContext, GroupAdminAddActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    @OnClick(R.id.fl_bottom)
    public void onClickRemove() {
        // Collects ids the same way as the top-bar confirm. The countChecked guard makes a click
        // with no selection do nothing.
        int count = countChecked();
        if (count > 0) {
            List<String> removedUserIds = new ArrayList<>();
            for (FriendApplication user : adminList) {
                if (user.isChecked()) {
                    removedUserIds.add(user.getExtraData().getUserId());
                }
            }
            if (removedUserIds.isEmpty()) {
                updateMode(modeNormal);
            } else {
                presenter.removeAdmins(channelId, removedUserIds);
            }
        }
    }
}
