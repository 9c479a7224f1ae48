/*
 * Shows the "more" settings for another user's profile: remark name, block switch, complaint,
 * shared contact and friend deletion. initData reads the user and an optional channel from the
 * intent, and loadData shows or hides the friend-only rows through updateUserInfo. Click handlers
 * open other screens or call the presenter. Public methods such as addToBlackList,
 * removeFromBlackList, updateBlackState and onDeleteFriend update the switch and the local black
 * list store and post events on the shared EventBus. The activity also listens on that bus for
 * UserInfoState updates and black list strings, so events it posts itself come back to it.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.BlackUserBean;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.FriendInfoMorePresenter;
import com.valsalio.global.ui.activity.share.SharedContactActivity;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

import app.event.DraftState;
import app.event.UserInfoHolder;
import app.event.UserInfoState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * 好友信息界面中的更多
 *
 */

public class FriendInfoMoreActivity extends BaseMvpActivity<FriendInfoMorePresenter>
        implements MvpView {

    /**
     * Posted after a local add; onBlackListEvent also reacts to the literal
     * "remove_some_black_list" that removeFromBlackList posts.
     */
    public static final String blackListChangeEvent = "black_list_change_event";
    @BindView(R.id.topBar)
    TopBarView topBarView;

    @BindView(R.id.ll_remark_name)
    SettingList slRemarkName;
    @BindView(R.id.ss_setting_black)
    SettingSwitch mSsBlack;

    @BindView(R.id.ll_complaint)
    SettingList mLlComplaint;

    @BindView(R.id.ll_delete)
    FrameLayout llDelete;

    @BindView(R.id.ll_shared_contact)
    SettingList llSharedContact;

    public MUserInfo userInfo;
    public ChannelBean channel;
    /**
     * Set when the user is added to or found on the black list; removeFromBlackList deletes the
     * local entry only while this is set.
     */
    public BlackListUserBean blackListUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frend_info_more;
    }

    @Override
    public void initData() {
        // Both extras are null when the launcher did not supply them.
        userInfo = (MUserInfo) getIntent().getSerializableExtra("UserInfo");
        channel = (ChannelBean) getIntent().getSerializableExtra("Channel");
        // With no user there is nothing to look up, and the switch stays unchecked.
        if (userInfo != null) {
            mPresenter.loadBlackState(userInfo);
        }
    }

    @Override
    public void initView() {
        // Switch toggling is turned off here, so the checked state shown follows the setChecked
        // calls in this class after each action.
        mSsBlack.setSwitchEnable(false);
        mSsBlack.setOnClickListener(this::onBlackSwitchClick);
        mLlComplaint.setOnClickListener(this::onComplaintClick);
        llDelete.setOnClickListener(this::onDeleteClick);
        slRemarkName.setOnClickListener(this::onRemarkClick);
        llSharedContact.setOnClickListener(this::onShareContactClick);

        // Observed on the main thread because the handlers touch views; addDisposable ties the
        // subscription to the activity's disposables.
        addDisposable(EventBus.getDefault().observe(UserInfoState.class)
                //订阅Rxbus
                .observeOn(AndroidSchedulers.mainThread()) //指定在主线程观察
                .subscribe(this::onFriendInfoEvent));
        // Every String posted on the bus arrives here, and onBlackListEvent filters out the black
        // list ones.
        addDisposable(EventBus.getDefault().observe(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlackListEvent));
    }

    @Override
    public void loadData() {
        // Uses the intent's user; a null user hides the shared contact row and leaves the other
        // rows as laid out.
        updateUserInfo(userInfo);
    }

    public final void onBlackListEvent(String event) throws Exception {
        // Both adds and removals reload the state, including the events this activity posts itself
        // in addToBlackList and removeFromBlackList.
        if (blackListChangeEvent.equals(event) || "remove_some_black_list".equals(event)) {
            mPresenter.loadBlackState(userInfo);
        }
    }

    /**
     * 设置黑名单开关关闭
     */
    public void setBlackSwitchOff() {
        mSsBlack.setChecked(false);
    }

    /**
     * 添加到黑名单
     */
    public void addToBlackList() {
        BlackListUserBean bean = new BlackListUserBean();
        // The two times come from separate clock reads and can differ by a millisecond.
        bean.setBlockTimeLong(System.currentTimeMillis());
        bean.setBlockTime(new Timestamp(System.currentTimeMillis()));
        BlackUserBean user = new BlackUserBean();
        user.setTitle(userInfo.getDisplayName(""));
        user.setUserNamePinyin(userInfo.getUserNamePinyin());
        user.setUsername(userInfo.getUsername());
        user.setPhotoFileId(userInfo.getPhotoFileId());
        user.setPhotoBackground(userInfo.getPhotoBackground());
        // The channel is copied only when both the contact record and its channel exist.
        if (userInfo.getChatContactDto() != null) {
            if (userInfo.getChatContactDto().getChatChannelDto() != null) {
                user.setChatChannelDto(userInfo.getChatContactDto().getChatChannelDto());
            }
        }
        user.setPhoneHidden(userInfo.isPhoneHidden());
        user.setPhone(userInfo.getPhone());
        user.setPhoneCode(userInfo.getPhoneCode());
        user.setNickname(userInfo.getNickName());
        user.setFirstName(userInfo.getFirstName());
        user.setLastName(userInfo.getLastName());
        user.setId(userInfo.getId());
        user.setGender(userInfo.getGender());
        user.setContactNumber(userInfo.getContactNumber());
        bean.setUser(user);
        // Kept so that a later removeFromBlackList can delete this same entry.
        blackListUser = bean;
        // The entry is saved before the event is posted, so the reload triggered through
        // onBlackListEvent can see it.
        LocalRepository.getInstance().saveBlackListEntity(ModelConverter.toBlackListEntityDB(bean));
        EventBus.getDefault().post(blackListChangeEvent);
        mSsBlack.setChecked(true);
    }

    /**
     * 更新在黑名单状态
     *
     * @param isInBlackList 是否在黑名单中
     * @param bean          黑名单对象
     */
    public void updateBlackState(boolean isInBlackList, BlackListUserBean bean) {
        // A false result changes neither the switch nor blackListUser; unchecking happens only in
        // setBlackSwitchOff and removeFromBlackList.
        if (isInBlackList && bean != null) {
            blackListUser = bean;
        }
        if (isInBlackList) {
            mSsBlack.setChecked(true);
        }
    }

    @Override
    public void onStringEvent(String event) {
        //do nothing.
    }

    public void onBlackListAdded() {
        mSsBlack.setChecked(true);
    }

    /**
     * 移出黑名单
     */
    public void removeFromBlackList() {
        // Without a stored bean, only the event and the switch update happen.
        if (blackListUser != null) {
            BlackListEntityDB blackListEntity = ModelConverter.toBlackListEntityDB(blackListUser);
            LocalRepository.getInstance().deleteBlackListEntity(blackListEntity);
        }
        // The event is still posted, so listeners reload even when no local entry was deleted.
        EventBus.getDefault().post("remove_some_black_list");
        mSsBlack.setChecked(false);
    }

    public void onBlackListRestored() {
        mSsBlack.setChecked(true);
    }


    /**
     * 删除好友后关闭界面
     * 删除自定义关系
     */
    public void onDeleteFriend() {
        // Closes the profile screen and this one, then updates the in-memory user so that
        // listeners receive a non-friend with no remark.
        AppContext.getActivityManager().finishActivity(NewFriendInfoActivity.class);
        finishActivityWithAnim();
        userInfo.setFriend(false);
        ChatContactDto chatContactDto = userInfo.getChatContactDto();
        if (chatContactDto != null) {
            chatContactDto.setReviseFlag(false);
            chatContactDto.setTargetUserName("");
        }
        // Posts a DraftState whose text holds the user's id with sending false, then the updated
        // user wrapped in a UserInfoHolder.
        DraftState draftState = new DraftState();
        draftState.sending = false;
        draftState.text = userInfo.getId();
        EventBus.getDefault().post(draftState);
        EventBus.getDefault().post(new UserInfoHolder(userInfo));
    }

    @Override
    public void onEvent(Object event) {
        //do nothing
    }

    public final void onFriendInfoEvent(UserInfoState userInfoState) throws Exception {
        updateUserInfo(userInfoState.userInfo);
    }

    @Override
    public FriendInfoMorePresenter createPresenter() {
        return new FriendInfoMorePresenter(this);
    }

    /**
     * The parameter hides the field. Visibility follows the incoming user, while the remark fields
     * are merged into this.userInfo so that onRemarkClick and onDeleteChoice see the latest
     * values. For example, an incoming reviseFlag of true with the name "Ann" shows "Ann", and a
     * false flag shows the is_not_set text.
     */
    public final void updateUserInfo(MUserInfo userInfo) {
        if (userInfo != null) {
            if (userInfo.isFriend()) {
                slRemarkName.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.VISIBLE);
                if (userInfo.getChatContactDto() != null) {
                    if (this.userInfo.getChatContactDto() == null) {
                        this.userInfo.setChatContactDto(userInfo.getChatContactDto());
                    } else {
                        this.userInfo.getChatContactDto().setReviseFlag(userInfo.getChatContactDto().getReviseFlag());
                        this.userInfo.getChatContactDto().setTargetUserName(userInfo.getChatContactDto().getTargetUserName());
                    }
                    if (userInfo.getChatContactDto().getReviseFlag()) {
                        slRemarkName.setLanguageDes(userInfo.getChatContactDto().getTargetUserName());
                    } else {
                        slRemarkName.setLanguageDes(getString(R.string.is_not_set));
                    }
                } else {
                    slRemarkName.setLanguageDes(getString(R.string.is_not_set));
                }
            } else {
                slRemarkName.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        }
        // The share row appears only for a friend, and a null user hides it.
        if (userInfo != null && userInfo.isFriend()) {
            llSharedContact.setVisibility(View.VISIBLE);
        } else {
            llSharedContact.setVisibility(View.GONE);
        }
    }

    /**
     * Any index other than 1 deletes. Deletion needs the contact record: a null user or a missing
     * ChatContactDto makes this do nothing.
     */
    public final void onDeleteChoice(int which) {
        switch (which) {
            case 1: // cancel
                break;
            default: // delete
                if (userInfo != null) {
                    if (userInfo.getChatContactDto() != null) {
                        // Uses the contact's channel when present, otherwise the passed channel,
                        // otherwise an empty id.
                        String channelId = channel != null ? channel.getId() : "";
                        // For example, a passed channel "c1" and a contact channel "c2" send "c2".
                        if (userInfo.getChatContactDto().getChatChannelDto() != null) {
                            channelId = userInfo.getChatContactDto().getChatChannelDto().getId();
                        }
                        String userId = userInfo.getId();
                        mPresenter.deleteFriend(userId, channelId);
                    }
                }
                break;
        }
    }

    private void onRemarkClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mActivity, EditRemarkActivity.class);
        intent.putExtra("intentFrom", "ChatActivity");
        // The editor receives the current merged userInfo, so it starts from the latest remark.
        intent.putExtra("UserInfo", userInfo);
        startActivityWithAnim(intent);
    }

    private void onDeleteClick(View v) {
        if (userInfo != null) {
            List<String> argList = new ArrayList<>();
            // The dialog's only option is the red delete label, and cancel is passed as a separate
            // button text.
            argList.add("<font size=\"10\" color=\"red\">" + getString(R.string.delete_friend) + "</font>");
            DialogUtils.showChoiceDialog(mContext, null, argList, getString(R.string.cancel),
                    this::onDeleteChoice, FriendInfoMoreActivity::dismissDialog);
        }
    }


    private void onComplaintClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, ComplaintActivity.class);
        String channelId = "";
        // Here the passed channel wins over the contact's channel, the reverse of onDeleteChoice.
        // With "c1" passed and "c2" on the contact, the complaint gets "c1", and with neither it
        // gets an empty string.
        if (channel != null) {
            channelId = channel.getId();
        } else if (userInfo.getChatContactDto() != null &&
                userInfo.getChatContactDto().getChatChannelDto() != null) {
            channelId = userInfo.getChatContactDto().getChatChannelDto().getId();
        }
        intent.putExtra("complaint_type_by", 1);
        intent.putExtra("complaint_channel", channelId);
        intent.putExtra("complaint_user", userInfo);
        startActivityWithAnim(intent);
    }

    /**
     * Static so that it fits as a method reference for the dialog's dismiss callback.
     */
    public static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    private void onBlackSwitchClick(View v) {
        // Adding to the black list first asks for confirmation in a bottom dialog, while removal
        // goes to the presenter at once.
        if (!mSsBlack.isChecked()) {
            EasyDialogFragment.newInstance(R.layout.dialog_common_bottom)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(DialogViewHolder holder, final BaseDialogFragment dialog) {
                            holder.setViewVisible(R.id.btn_negative, true);
                            holder.setText(R.id.tv_title, R.string.tips_add_block_title);
                            holder.setText(R.id.tv_message, R.string.tips_add_block_list);
                            // The dialog is dismissed before the presenter call, whether or not a
                            // user is present.
                            holder.setOnClickListener(R.id.btn_positive, v -> {
                                dialog.dismiss();
                                if (userInfo != null) {
                                    mPresenter.toggleBlackList(true, userInfo);
                                }
                            });
                        }
                    }).setCancelOutside(true)
                    .show(getSupportFragmentManager());
        } else {
            if (userInfo != null) {
                mPresenter.toggleBlackList(false, userInfo);
            }
        }
    }

    private void onShareContactClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SharedContactActivity.class);
        MyMessage msg = new MyMessage();
        // The whole user is sent as JSON in a card-type message from the signed-in user, with the
        // display name as the share text.
        msg.setMessage(JSONUtil.toJson(userInfo));
        msg.setType(ChatType.Card_CHAT.getValue());
        msg.setUser(UserSessionManager.getUserInfo());
        msg.setShareText(userInfo.getDisplayName(""));
        intent.putExtra("Share_Message", msg);
        startActivityWithAnim(intent);
    }
}
