/*
 * Shows a user's profile page, either another user's or the signed-in user's own, and acts on it:
 * add a friend, open a chat or private chat, start a voice or video call, mute the chat and open
 * the moments page. initData reads the intent extras. For a private page it resolves the stored
 * conversation, and it works out the friend-request source from the page that opened this one.
 * loadData asks NewFriendInfoPresenter to refresh the user. The presenter answers through the
 * public callbacks (onUserInfoLoaded, onScanUserLoaded, onAddFriendResult and others). Event-bus
 * handlers also replace or patch userInfo. After each such change, updateChatChannelFlag must run
 * before updateViews, because chatWithUser and goToChat read hasChatChannel.
 */
package com.valsalio.global.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.ScanUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.TokboxBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ContactRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.presenter.NewFriendInfoPresenter;
import com.valsalio.global.ui.activity.moment.MomentUserPageActivity;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.global.widget.imagevideo.ImageViewerOptions;
import com.valsalio.global.widget.imagevideo.TransitionViewsRef;
import com.valsalio.global.widget.imagevideo.ViewerHelper;

import app.chat.ContactDisplayHelper;
import app.chat.ConversationHelper;
import app.event.DestructBeanHolder;
import app.event.FriendAddedEvent;
import app.event.ParticipantChannelChangedEvent;
import app.event.UserInfoHolder;
import app.event.UserInfoState;
import app.debug.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * The view half of an MVP pair. The public methods below are called back by
 * NewFriendInfoPresenter, and the private ones handle clicks and bus events.
 */
public class NewFriendInfoActivity extends BaseMvpActivity<NewFriendInfoPresenter> implements MvpView {

    /**
     * Intent extra keys. EXTRA_USER_INFO and EXTRA_CHANNEL are also written when launching
     * FriendInfoMoreActivity. EXTRA_COMMON_GROUP_LABEL carries the whole userInfo to
     * CommonGroupActivity.
     */
    public static final String EXTRA_USER_INFO = "UserInfo";
    public static final String EXTRA_CHANNEL = "Channel";
    public static final String EXTRA_INTENT_FROM = "intentFrom";
    public static final String EXTRA_IS_PRIVATE = "is_private";
    public static final String EXTRA_PROHIBIT_VIEWING = "prohibit_viewing";
    public static final String EXTRA_COMMON_GROUP_LABEL = "common_group_label";
    /**
     * Shown by updateViews as an overlay whenever prohibitViewing is set.
     */
    @BindView(R.id.fl_prohibit_viewing)
    FrameLayout flProhibitViewing;
    @BindView(R.id.btn_common_group)
    FrameLayout btnCommonGroup;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView nameView;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_phone)
    View llPhoneContainer;
    @BindView(R.id.tv_phone_num_label)
    TextView tvPhoneNumLabel;
    @BindView(R.id.tv_phone_alert)
    TextView mTvPhoneAlert;
    @BindView(R.id.ll_email)
    View llEmailContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.layout_moment_img)
    LinearLayout layoutMomentImg;
    @BindView(R.id.tv_common_group)
    TextView tvCommonGroup;
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    @BindView(R.id.ll_secret_create)
    AppCompatTextView llSecretCreate;
    @BindView(R.id.ll_friend_send)
    AppCompatTextView llFriendSend;
    @BindView(R.id.ll_add_friend)
    AppCompatTextView llAddFriend;
    @BindView(R.id.ll_voice_phone)
    AppCompatTextView llVoicePhone;
    @BindView(R.id.ll_voice_video)
    AppCompatTextView llVoiceVideo;
    @BindView(R.id.ll_functional_zone)
    ConstraintLayout llFunctionalZone;
    @BindView(R.id.iv_chat_block)
    ImageView ivChatBlock;
    @BindView(R.id.tv_chat_block)
    TextView tvChatBlock;
    @BindView(R.id.ss_setting_msg)
    SettingSwitch ssSettingMsg;


    /**
     * The profile being shown. It is replaced by onUserInfoLoaded, onScanUserLoaded and
     * onUserInfoChanged, so code reads it fresh rather than caching it.
     */
    public MUserInfo userInfo;
    /**
     * Set only by onScanUserLoaded. Its channel is the first choice goToChat uses when there is no
     * chat-contact channel.
     */
    public ScanUserInfo scanUserInfo;
    /**
     * The result of the last friend request. It is the last fallback for a channel id in
     * startTokboxCall and goToChat.
     */
    public ContentBean contentBean;
    /**
     * Set in initView. It is the key of the avatar entry in the shared "page_main" map and the
     * createdAt of the avatar image message.
     */
    public long pageOpenTime;
    /**
     * Filled by bindProfile. The avatar click opens the viewer only while this is not blank.
     */
    public String photoFileId;
    /**
     * 来源页面
     */
    public String fromPage = "";
    /**
     * 是否是私密频道
     */
    public boolean isPrivate = false;
    /**
     * 是否禁止查看详情
     */
    public boolean prohibitViewing = false;
    /**
     * The private channel, used only when isPrivate. It comes from the intent, but is replaced by
     * the resolved conversation's channel when one is found.
     */
    public ChannelBean channel;
    /**
     * 添加好友的来源
     */
    public String addSource = "";
    /**
     * 是否是自己
     */
    public boolean isSelfUser;
    /**
     * 是否存在聊天通道
     */
    public boolean hasChatChannel = false;
    /**
     * Resolved only on private pages. chatWithUser returns it directly in that case.
     */
    public BCConversation conversation;
    /**
     * 添加好友后是否进入聊天页面
     */
    public boolean pendingChat = false;
    /**
     * 私密频道无法发起通话，一旦置位不再重置
     */
    public boolean inCall = false;


    /**
     * 用户名，用户为空时返回空字符串
     */
    public final String getUsername(MUserInfo userInfo) {
        return userInfo == null ? "" : userInfo.getUsername();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend_info;
    }

    /**
     * Runs before any user data is refreshed: every value set here comes from the intent or local
     * stores.
     */
    @Override
    public void initData() {
        prohibitViewing = getIntent().getBooleanExtra(EXTRA_PROHIBIT_VIEWING, false);
        isPrivate = getIntent().getBooleanExtra(EXTRA_IS_PRIVATE, false);
        // Looks up the stored conversation first. If there is none, it accepts the chat manager's
        // current conversation, but only when its channel id equals this channel's id.
        if (isPrivate) {
            channel = (ChannelBean) getIntent().getSerializableExtra(EXTRA_CHANNEL);
            if (channel != null) {
                conversation = ConversationHelper.findConversation(channel.getId());
                if (conversation == null) {
                    BCConversation current = ChatManger.getInstance().getCurrentConversation();
                    // Checks channel.getId() for null first, so that equals is never called on a
                    // null id.
                    if (current != null && channel.getId() != null && channel.getId().equals(current.getChannelId())) {
                        conversation = current;
                    }
                }
                // From here on, the channel field is the one held by the found conversation, not
                // the deserialized extra.
                if (conversation != null) {
                    channel = conversation.getChannel();
                }
            }
        }
        // EXTRA_INTENT_FROM must be supplied. The switch below and the one in loadData switch on
        // this string, and a null String switch throws NullPointerException.
        fromPage = getIntent().getStringExtra(EXTRA_INTENT_FROM);
        userInfo = (MUserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        isSelfUser = MUserInfo.isSameUser(UserSessionManager.getUserInfo(), userInfo);
        if (userInfo != null) {
            // The friend flag is recomputed from the local contact list instead of trusting the
            // serialized value.
            userInfo.setFriend(ContactDisplayHelper.isFriendInContent(userInfo.getId()));
            // Fills a missing chat contact from the contact repository, so that
            // updateChatChannelFlag can find a chat channel for a known contact.
            if (userInfo.getChatContactDto() == null) {
                ContentBean content = ContactRepository.getInstance().getContentByUserId(userInfo.getId());
                if (content != null) {
                    userInfo.setChatContactDto(content.getTargetUser().getChatContactDto());
                }
            }
        }
        // Maps the opening page to a friend-request source: "moment" and "NearbyFragment" give
        // "NEARBY", "QRCodeScanActivity" gives "QR_CODE", "GroupMemberActivity" gives "GROUP" and
        // "SyncContactsActivity" gives "CALL_HISTORY". An unknown page leaves "", which
        // onViewClicked later turns into "GROUP".
        switch (fromPage) {
            case "moment":
            case "NearbyFragment":
                addSource = "NEARBY";
                break;
            case "ChatActivity":
                // From a chat, the "from_label" extra is taken only for a stranger who is not the
                // current user. A blank label keeps addSource empty.
                if (userInfo != null && !isSelfUser && !userInfo.isFriend()) {
                    String label = getIntent().getStringExtra("from_label");
                    if (StringUtils.isNotBlank(label)) {
                        addSource = label;
                    }
                }
                break;
            case "QRCodeScanActivity":
                addSource = "QR_CODE";
                break;
            case "GroupMemberActivity":
                addSource = "GROUP";
                break;
            case "SyncContactsActivity":
                addSource = "CALL_HISTORY";
                break;
            default:
                Logger.log("未知信息");
                break;
        }
        // Computed after the chat contact may have been filled in above.
        updateChatChannelFlag();
    }

    /**
     * Hands the current user and channel to the more-options page. A null channel on a non-private
     * page is passed as it is.
     */
    private void openMoreActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.setClass(mActivity, FriendInfoMoreActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * Every bus handler below touches views, so each stream is switched to the main thread. Every
     * subscription goes through addDisposable.
     */
    @Override
    public void initListener() {
        topBarView.getFl_right().setOnClickListener(this::openMoreActivity);
        addDisposable(EventBus.getInstance().toObservable(UserInfoHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFriendDeleted));
        addDisposable(EventBus.getInstance().toObservable(UserInfoState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoChanged));
        addDisposable(EventBus.getInstance().toObservable(DestructBeanHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onChannelChanged));
        // Any String posted on the bus arrives here; onBlackListChanged keeps only the two
        // blacklist events.
        addDisposable(EventBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBlackListChanged));
        // A toggle does nothing while chatWithUser returns null. Otherwise the presenter gets the
        // chat's channel id, the new checked value and the chat itself.
        ssSettingMsg.setOnSettingItemClickListener((view, checked) -> {
            BCConversation chat = chatWithUser();
            if (chat != null) {
                mPresenter.setMuteNotification(chat.getChannelId(), checked, chat);
            }
        });
    }

    /** The stored chat with this user (the private chat on a private page), or null when there is none. */
    private BCConversation chatWithUser() {
        if (isPrivate) {
            return conversation;
        }
        // Relies on hasChatChannel, which updateChatChannelFlag sets only when both the chat
        // contact and its channel dto are present.
        return hasChatChannel ? ConversationHelper.findConversation(userInfo.getChatContactDto().getChatChannelDto().getId()) : null;
    }

    private void onBlackListChanged(String event) throws Exception {
        // Only these two event strings reload the blacklist state. Any other string is ignored.
        if ("black_list_change_event".equals(event) || "remove_some_black_list".equals(event)) {
            mPresenter.loadBlacklistState(userInfo);
        }
    }

    @Override
    public void initView() {
        // The more button is shown by default. updateViews hides it again for the user's own
        // profile or when viewing is prohibited.
        topBarView.getFl_right().setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        updateViews();
        // The avatar view is stored under this timestamp in the shared "page_main" map. The avatar
        // image message reuses the same timestamp, and onDestroy removes the entry.
        pageOpenTime = System.currentTimeMillis();
        TransitionViewsRef.INSTANCE.getViews("page_main").put(pageOpenTime, ivAvatar);
    }

    @Override
    public void loadData() {
        // Without a user nothing is requested.
        if (userInfo == null) return;
        // In each handled branch, common groups are loaded first. The user's own profile renders
        // from local data, and anyone else is refreshed through the presenter, except that nearby
        // or moment friends already in contacts just hide the spinner. "SyncContactsActivity"
        // reaches default here and loads nothing.
        switch (fromPage) {
            case "moment":
            case "NearbyFragment":
                mPresenter.loadCommonGroups(userInfo.getId());
                if (isSelfUser) {
                    updateViews();
                    progressBar.setVisibility(View.GONE);
                } else if (!ContactDisplayHelper.isFriendInContent(userInfo.getId())) {
                    mPresenter.refreshUserInfo(userInfo.getId(), null);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case "ChatActivity":
            case "GroupMemberActivity":
                mPresenter.loadCommonGroups(userInfo.getId());
                if (isSelfUser) {
                    // For the user's own profile from a chat or group page, the profile is
                    // reloaded from UserRepository before rendering.
                    userInfo = UserRepository.getInstance().findUser(userInfo.getId());
                    updateViews();
                    progressBar.setVisibility(View.GONE);
                } else {
                    mPresenter.refreshUserInfo(userInfo.getId(), null);
                }
                break;
            case "QRCodeScanActivity":
                mPresenter.loadCommonGroups(userInfo.getId());
                if (isSelfUser) {
                    progressBar.setVisibility(View.GONE);
                    updateViews();
                } else {
                    mPresenter.refreshUserInfo(userInfo.getId(), null);
                }
                break;
            default:
                Logger.log("未知信息");
                break;
        }
    }

    /**
     * 开启个人主页面
     */
    public final void openMomentPage() {
        // Needs a non-null userInfo. Only the nearby origin posts an analytics event.
        Intent intent = new Intent(mContext, MomentUserPageActivity.class);
        intent.putExtra("userId", userInfo.getId());
        startActivityWithAnim(intent);
        if ("NearbyFragment".equals(fromPage)) {
            AnalysisEvent.postSimpleEvent("near_userInfo_momentHome");
        }
    }

    /**
     * The event's content is not read, so every UserInfoHolder event clears the friend state on
     * this page.
     */
    public final void onFriendDeleted(UserInfoHolder event) throws Exception {
        if (userInfo != null) {
            // 取消好友状态
            userInfo.setFriend(false);
            ChatContactDto chat = userInfo.getChatContactDto();
            if (chat != null) {
                // Clearing the revise flag and target name makes bindProfile fall back to the
                // plain nickname.
                chat.setReviseFlag(false);
                chat.setTargetUserName("");
            }
            updateViews();
        }
    }

    public final void onUserInfoChanged(UserInfoState event) throws Exception {
        // The event's user replaces the current one. The flag is recomputed before rendering
        // because chatWithUser depends on it.
        userInfo = event.userInfo;
        updateChatChannelFlag();
        updateViews();
    }

    @Override
    public void showError(String message) {
    }

    public final void onChannelChanged(DestructBeanHolder event) throws Exception {
        // Reacts only on a private page with a channel, and only to changes made by another user.
        // The destruct settings are copied only when the event's channel id matches this channel's
        // id.
        if (isPrivate && channel != null && !event.destruct.getUserId().equals(UserSessionManager.getCurrentUserId())) {
            if (event.destruct.getChannel().getId().equals(channel.getId())) {
                syncChannelSettings(event.destruct.getChannel());
            }
        }
    }

    /**
     * 发起通话，0 为视频，其他为语音
     */
    @SuppressLint("CheckResult")
    private void startTokboxCall(int appearance) {
        TokboxBean bean = new TokboxBean();
        if (appearance == 0) {
            bean.setType("VIDEO");
        } else {
            bean.setType("AUDIO");
        }
        // Needs a non-null userInfo. Any appearance other than 0, for example 1, gives an audio
        // call.
        bean.setUserName(userInfo.getDisplayName(""));
        bean.setPhotoFileId(userInfo.getPhotoFileId());
        // The blocked state is read from the block label's visibility, which setChatBlockVisible
        // controls.
        bean.setBlack(tvChatBlock.getVisibility() == View.VISIBLE);
        // Channel id search order: the private channel, then the chat contact's channel, then the
        // last friend-request result's private channel, then the private channel of the locally
        // stored contact.
        if (isPrivate) {
            bean.setChannelId(channel.getId());
        } else if (userInfo.getChatContactDto() != null && userInfo.getChatContactDto().getChatChannelDto() != null) {
            bean.setChannelId(userInfo.getChatContactDto().getChatChannelDto().getId());
        } else if (contentBean != null && contentBean.getPrivateChannel() != null) {
            bean.setChannelId(contentBean.getPrivateChannel().getId());
        } else {
            ContactDBBean localContact = LocalRepository.getInstance().getContact(userInfo.getId());
            if (localContact != null) {
                ContentBean content = ModelConverter.toContentBeanFromDB(localContact);
                if (content != null && content.getPrivateChannel() != null) {
                    bean.setChannelId(content.getPrivateChannel().getId());
                }
            }
        }
        // When none of the sources yields an id, no call is started and nothing is shown.
        if (StringUtils.isNotBlank(bean.getChannelId())) {
            IntentLauncher.startCallWithPermission(mActivity, bean);
        }
    }

    @OnClick({R.id.iv_avatar, R.id.ll_friend_send, R.id.ll_voice_phone, R.id.ll_voice_video, R.id.ll_secret_create, R.id.ll_add_friend, R.id.btn_common_group, R.id.btn_moment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_common_group: {
                Intent intent = new Intent(mActivity, CommonGroupActivity.class);
                // The whole user object travels under the common-group key.
                intent.putExtra(EXTRA_COMMON_GROUP_LABEL, userInfo);
                startActivityWithAnim(intent);
                break;
            }
            case R.id.btn_moment:
                openMomentPage();
                break;
            case R.id.iv_avatar:
                // Tests the photoFileId field filled by bindProfile, while the local variable of
                // the same name holds the full URL built from userInfo.
                if (StringUtils.isNotBlank(photoFileId)) {
                    String photoFileId = userInfo == null ? "" : UrlUtils.toFullUrl(userInfo.getPhotoFileId());
                    MyMessage message = new MyMessage();
                    message.setLoadNet(true);
                    message.setType(ChatType.IMAGE_CHAT.getValue());
                    message.setMessage(photoFileId);
                    // The timestamp matches the key stored in the "page_main" map in initView.
                    message.setCreatedAt(String.valueOf(pageOpenTime));
                    List<MyMessage> datas = new ArrayList<>();
                    datas.add(message);
                    ImageViewerOptions options = new ImageViewerOptions();
                    // The viewer's download button follows the looping flag; the other buttons are off by default.
                    options.setLooping(false);
                    ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, message, datas, options).show();
                }
                break;
            case R.id.ll_add_friend:
                if ("NearbyFragment".equals(fromPage)) {
                    AnalysisEvent.postSimpleEvent("near_userInfo_addFriend");
                }
                if ("moment".equals(fromPage)) {
                    AnalysisEvent.postSimpleEvent("moment_userInfo_addFriend");
                }
                // Add button sends type 1 with a source that falls back to "GROUP".
                // onAddFriendResult shows a toast and marks the user as a friend only for types
                // other than 2.
                if (StringUtils.isBlank(addSource)) {
                    addSource = "GROUP";
                }
                mPresenter.sendFriendRequest(userInfo, 1, addSource);
                break;
            case R.id.ll_friend_send:
                if (userInfo != null) {
                    if ("NearbyFragment".equals(fromPage)) {
                        AnalysisEvent.postSimpleEvent("near_userInfo_goChat");
                    }
                    if ("moment".equals(fromPage)) {
                        AnalysisEvent.postSimpleEvent("moment_userInfo_goChat");
                    }
                    // A contact already in the list opens the chat at once. Otherwise a type-2
                    // request is sent, and pendingChat makes onAddFriendResult open the chat
                    // afterwards.
                    if (ContactDisplayHelper.isFriendInContent(userInfo.getId())) {
                        goToChat();
                    } else {
                        pendingChat = true;
                        if (StringUtils.isBlank(addSource)) {
                            addSource = "GROUP";
                        }
                        mPresenter.sendFriendRequest(userInfo, 2, addSource);
                    }
                }
                break;
            case R.id.ll_secret_create:
                // A visible block label stops the private chat with a toast, and the method
                // returns before the presenter is called.
                if (tvChatBlock.getVisibility() == View.VISIBLE) {
                    ToastUtils2.show("你已将对方添加至黑名单，无法发起私密聊天");
                    return;
                }
                if (userInfo != null) {
                    mPresenter.openConversation(userInfo);
                }
                break;
            case R.id.ll_voice_phone: {
                // On a private page a call is refused when there is no stored conversation, when
                // its status is 14, or when the other user has been offline long. Example: a
                // stored conversation with status 14 sets inCall, and since inCall is never
                // cleared, every later voice or video tap on this page does nothing.
                if (isPrivate) {
                    // Needs channel to be non-null whenever isPrivate is true.
                    BCConversationDB conversation = LocalRepository.getInstance().getConversationDb(channel.getId());
                    if (conversation != null) {
                        if (conversation.getStatus() == 14) {
                            inCall = true;
                        }
                        if (ChatManger.getInstance().isUserOfflineLong(conversation.getChannelId())) {
                            inCall = true;
                        }
                    } else {
                        inCall = true;
                    }
                    if (!inCall) {
                        // 1 selects an audio call in startTokboxCall.
                        startTokboxCall(1);
                    }
                } else {
                    startTokboxCall(1);
                }
                break;
            }
            case R.id.ll_voice_video: {
                if (isPrivate) {
                    BCConversationDB conversation = LocalRepository.getInstance().getConversationDb(channel.getId());
                    if (conversation != null) {
                        if (conversation.getStatus() == 14) {
                            inCall = true;
                        }
                        if (ChatManger.getInstance().isUserOfflineLong(conversation.getChannelId())) {
                            inCall = true;
                        }
                    } else {
                        inCall = true;
                    }
                    if (!inCall) {
                        // 0 selects a video call in startTokboxCall.
                        startTokboxCall(0);
                    }
                } else {
                    startTokboxCall(0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the conversation handed to ChatActivity. With a chat-contact channel, a stored
     * conversation that has a channel is reused with the title set to the display name. Without a
     * chat-contact channel, the scan result's channel is tried, then the stored contact, then
     * contentBean. When nothing matches, an empty BCConversation with no channel is still passed
     * on.
     */
    public final void goToChat() {
        if (userInfo == null) return;
        BCConversation conversation;
        if (hasChatChannel) {
            if (userInfo.getChatContactDto() != null && userInfo.getChatContactDto().getChatChannelDto() != null) {
                BCConversationDB localConversation = LocalRepository.getInstance().getConversationDb(userInfo.getChatContactDto().getChatChannelDto().getId());
                if (localConversation != null && localConversation.getChannel() != null) {
                    conversation = ModelConverter.toBCConversationFromDB(localConversation);
                    conversation.setTitle(userInfo.getDisplayName(""));
                } else {
                    // No usable stored conversation, so one is built from the chat contact's
                    // channel, with the profile user as the public user.
                    conversation = new BCConversation();
                    conversation.setTitle(userInfo.getDisplayName(""));
                    conversation.setImageUrl(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setChannelId(userInfo.getChatContactDto().getChatChannelDto().getId());
                    conversation.setChannel(userInfo.getChatContactDto().getChatChannelDto());
                    conversation.setPublicUser(userInfo);
                }
            } else {
                conversation = new BCConversation();
                ChannelBean scanChannel = scanUserInfo == null ? null : scanUserInfo.getChannel();
                if (scanChannel != null) {
                    conversation.setTitle(userInfo.getDisplayName(""));
                    conversation.setImageUrl(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setChannelId(scanChannel.getId());
                    conversation.setChannel(scanChannel);
                    conversation.setPublicUser(userInfo);
                } else {
                    ContactDBBean localContact = LocalRepository.getInstance().getContact(userInfo.getId());
                    if (localContact != null) {
                        ContentBean content = ModelConverter.toContentBeanFromDB(localContact);
                        conversation.setTitle(content.getTargetUserName());
                        conversation.setImageUrl(UrlUtils.toFullUrl(content.getTargetUser().getPhotoFileId()));
                        conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                        conversation.setChannelId(content.getPrivateChannel().getId());
                        conversation.setChannel(content.getPrivateChannel());
                        conversation.setPublicUser(content.getTargetUser());
                    } else if (contentBean != null) {
                        conversation.setTitle(userInfo.getDisplayName(""));
                        conversation.setImageUrl(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                        conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                        conversation.setChannelId(contentBean.getPrivateChannel().getId());
                        conversation.setChannel(contentBean.getPrivateChannel());
                        conversation.setPublicUser(userInfo);
                    }
                }
            }
        } else {
            // No chat-contact channel: the channel from a QR scan result comes first.
            conversation = new BCConversation();
            ChannelBean scanChannel = scanUserInfo == null ? null : scanUserInfo.getChannel();
            if (scanChannel != null) {
                conversation.setTitle(userInfo.getDisplayName(""));
                conversation.setImageUrl(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                conversation.setChannelId(scanChannel.getId());
                conversation.setChannel(scanChannel);
                conversation.setPublicUser(userInfo);
            } else {
                ContentBean content = ModelConverter.toContentBeanFromDB(LocalRepository.getInstance().getContact(userInfo.getId()));
                if (content != null && content.getPrivateChannel() != null) {
                    // The title and image URL come from the stored contact's target user, while
                    // the image id still comes from the shown profile.
                    conversation.setTitle(content.getTargetUserName());
                    conversation.setImageUrl(UrlUtils.toFullUrl(content.getTargetUser().getPhotoFileId()));
                    conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    ChannelBean privateChannel = content.getPrivateChannel();
                    conversation.setChannelId(privateChannel.getId());
                    conversation.setChannel(privateChannel);
                    conversation.setPublicUser(content.getTargetUser());
                } else if (contentBean != null && contentBean.getPrivateChannel() != null) {
                    conversation.setTitle(userInfo.getDisplayName(""));
                    conversation.setImageUrl(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setImageId(UrlUtils.toFullUrl(userInfo.getPhotoFileId()));
                    conversation.setChannelId(contentBean.getPrivateChannel().getId());
                    conversation.setChannel(contentBean.getPrivateChannel());
                    conversation.setPublicUser(userInfo);
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        startActivityWithAnim(intent);
    }

    public final void bindPhoneText(MUserInfo userInfo) {
        // Example: phone code 1 and phone 2345 are shown as "+1 2345".
        String phoneCode = "+" + userInfo.getPhoneCode() + " " + userInfo.getPhone();
        mTvPhoneAlert.setText(phoneCode);
    }

    /**
     * 更新数据
     */
    public final void updateViews() {
        // The spinner is hidden on every render, whatever the state of userInfo.
        progressBar.setVisibility(View.GONE);
        // 禁止查看详情的处理
        if (prohibitViewing) {
            llFunctionalZone.setElevation(0);
            flProhibitViewing.setVisibility(View.VISIBLE);
            topBarView.getFl_right().setVisibility(View.GONE);
        }
        if (userInfo == null) return;
        if (isSelfUser) {
            showSelfProfile();
        } else {
            bindProfile();
            llFriendSend.setVisibility(View.VISIBLE);
            // 个性签名
            tvSignature.setText(userInfo.getProfiles());
            // 共同群组数量
            if (userInfo.getChatChannelDtoList() != null && !userInfo.getChatChannelDtoList().isEmpty()) {
                tvCommonGroup.setText(String.valueOf(userInfo.getChatChannelDtoList().size()));
            } else {
                tvCommonGroup.setText(String.valueOf(ConversationUtils.getActiveChannelIds(userInfo.getId()).size()));
            }
            // 是否是朋友
            if (userInfo != null && userInfo.isFriend()) {
                llAddFriend.setVisibility(View.GONE);
                llSecretCreate.setVisibility(View.VISIBLE);
                llVoicePhone.setVisibility(View.VISIBLE);
                llVoiceVideo.setVisibility(View.VISIBLE);
            } else {
                llAddFriend.setVisibility(View.VISIBLE);
                llSecretCreate.setVisibility(View.GONE);
                llVoicePhone.setVisibility(View.GONE);
                llVoiceVideo.setVisibility(View.GONE);
            }
            bindContactVisibility(userInfo);
            // The mute switch shows the stored chat's state; it is hidden while there is no chat.
            BCConversation chat = chatWithUser();
            ssSettingMsg.setVisibility(chat == null ? View.GONE : View.VISIBLE);
            if (chat != null) {
                ssSettingMsg.setChecked(chat.isMuteNotifications());
            }
            // The blacklist state is reloaded on every render of another user's profile.
            mPresenter.loadBlacklistState(userInfo);
        }
    }

    /**
     * 绑定朋友联系方式
     */
    public final void bindContactVisibility(MUserInfo userInfo) {
        // With no user, the phone label shows the R.string.no_time text and nothing else is
        // changed.
        if (userInfo == null) {
            mTvPhoneAlert.setText(R.string.no_time);
        } else {
            boolean showPhone = false;
            boolean showEmail = false;
            // The user's own page shows whatever is bound. Another user's phone or email needs
            // both the show flag and the bound flag: bound but hidden stays hidden.
            if (isSelfUser) {
                showPhone = userInfo.isBindPhone();
                showEmail = userInfo.isBindEmail();
            } else {
                if (userInfo.isShowPhone() && userInfo.isBindPhone()) {
                    showPhone = true;
                }
                if (userInfo.isShowEmail() && userInfo.isBindEmail()) {
                    showEmail = true;
                }
            }
            // The spacer is shown when at least one of phone or email is shown, and hidden when
            // neither is.
            if (showPhone || showEmail) {
                space.setVisibility(View.VISIBLE);
            } else {
                space.setVisibility(View.GONE);
            }
            if (showPhone) {
                llPhoneContainer.setVisibility(View.VISIBLE);
                bindPhoneText(userInfo);
            } else {
                llPhoneContainer.setVisibility(View.GONE);
            }
            if (showEmail) {
                llEmailContainer.setVisibility(View.VISIBLE);
                bindEmail(userInfo);
            } else {
                llEmailContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void bindEmail(MUserInfo userInfo) {
        tvEmail.setText(userInfo.getEmail());
    }

    /**
     * 同步频道的阅后即焚设置
     */
    public void syncChannelSettings(ChannelBean newChannel) {
        // Copies only the three burn-after-reading fields onto the existing channel object. Every
        // other field is kept, and this.channel must not be null.
        this.channel.setDestruct(newChannel.isDestruct());
        this.channel.setNeedClick(newChannel.isNeedClick());
        this.channel.setDestructType(newChannel.getDestructType());
    }

    /**
     * 进入聊天页面并关闭当前页面
     */
    public void startChatAndFinish(ChannelBean channel, MUserInfo user) {
        // Closes any open ChatActivity first, so the new chat replaces it instead of stacking on
        // top.
        AppContext.getActivityStack().finishActivity(ChatActivity.class.getSimpleName());
        // Mutates the passed channel: its name becomes the user's own display name for them and
        // its thumbnail becomes their photo. The conversation is built with status 10, and this
        // page finishes after launching.
        channel.setName(user.getMyDisplayName());
        channel.setThumbnailId(user.getPhotoFileId());
        BCConversation conversation = new BCConversation();
        conversation.setTitle(channel.getName());
        conversation.setImageId(channel.getThumbnailId());
        conversation.setChannelId(channel.getId());
        conversation.setChannel(channel);
        conversation.setPublicUser(user);
        conversation.setType(channel.getType());
        conversation.setStatus(10);
        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        startActivityWithAnim(intent);
        finish();
    }

    public void onAddFriendResult(ContentBean result, int addType) {
        // Type 2 comes from the chat button: it shows no toast, keeps the user marked as a
        // non-friend and skips the re-render.
        if (addType != 2) {
            ToastUtils2.show(getString(R.string.add_friend_success));
        }
        this.contentBean = result;
        if (addType != 2) {
            // The chat contact from the result is used only when the user has none yet.
            if (userInfo.getChatContactDto() == null && result.getTargetUser() != null) {
                userInfo.setChatContactDto(result.getTargetUser().getChatContactDto());
            }
            userInfo.setFriend(true);
            updateViews();
            // Posted after the re-render, so other screens learn that a friend was added.
            EventBus.getInstance().post(new FriendAddedEvent());
        } else {
            userInfo.setFriend(false);
        }
        // pendingChat is set only by the chat button and is not cleared here.
        if (pendingChat) {
            goToChat();
        }
    }

    /**
     * 更新群昵称
     */
    public void onParticipantChannelChanged(ParticipantChannel bean) {
        // A null record is ignored. The group nickname text is set only when the revise flag is 1
        // and the name is not blank; otherwise the line is hidden. The record is always re-posted
        // on the bus.
        if (bean == null) return;
        if (bean.getReviseFlag() == 1 && StringUtils.isNotBlank(bean.getUserName())) {
            tvThird.setText(getString(R.string.group_nick_name) + ":" + bean.getUserName());
        } else {
            tvThird.setVisibility(View.GONE);
        }
        EventBus.getInstance().post(new ParticipantChannelChangedEvent(bean));
    }

    public void onUserInfoLoaded(boolean isSelf, MUserInfo result) {
        // The presenter decides whether this is the signed-in user, replacing the value computed
        // in initData.
        isSelfUser = isSelf;
        progressBar.setVisibility(View.GONE);
        userInfo = result;
        updateChatChannelFlag();
        updateViews();
    }

    public void onScanUserLoaded(ScanUserInfo result) {
        progressBar.setVisibility(View.GONE);
        // The scan result is kept so that goToChat can use its channel. Whether this is the user's
        // own profile is recomputed from the scanned user.
        scanUserInfo = result;
        userInfo = result.getUser();
        isSelfUser = MUserInfo.isSameUser(UserSessionManager.getUserInfo(), userInfo);
        updateChatChannelFlag();
        updateViews();
    }

    public void onDataEmpty() {
    }

    public void setChatBlockVisible(boolean visible) {
        // The visibility set here is also read as the blocked state by startTokboxCall and by the
        // private-chat click.
        if (visible) {
            ivChatBlock.setVisibility(View.VISIBLE);
            tvChatBlock.setVisibility(View.VISIBLE);
        } else {
            ivChatBlock.setVisibility(View.GONE);
            tvChatBlock.setVisibility(View.GONE);
        }
    }

    public void showMomentImages(List<String> list) {
        // Old thumbnails are removed first, so repeated calls do not stack images.
        layoutMomentImg.removeAllViews();
        if (list != null && !list.isEmpty()) {
            int width = layoutMomentImg.getWidth();
            // Each square side is a quarter of the row's current width minus 5dp. Example: 1080px
            // wide with 5dp = 15px gives 270 - 15 = 255px, and at most 4 images are added.
            int length = width / 4 - SizeUtils.dp2px(5.0F);
            int size = Math.min(list.size(), 4);
            for (int i = 0; i < size; i++) {
                ShapeableImageView shapeableImageView = new ShapeableImageView(this);
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                shapeableImageView.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment()).setAllCornerSizes(SizeUtils.dp2px(10.0F)).build());
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(length, length);
                params.setMarginEnd(SizeUtils.dp2px(5.0F));
                shapeableImageView.setLayoutParams(params);
                layoutMomentImg.addView(shapeableImageView);
                GlideUtils.loadUrlWithListener(mContext, list.get(i), shapeableImageView);
            }
        }
    }

    public void toggleMuteNotifications(BCConversation conversation) {
        // Flips the flag on the passed conversation and mirrors the new value onto the chat
        // manager's in-memory copy, if there is one. It then saves to local storage and
        // re-renders. Example: muted true becomes false in both places.
        BCConversation oldConversation = ChatManger.getInstance().findConversation(conversation.getChannelId());
        conversation.setMuteNotifications(!conversation.isMuteNotifications());
        boolean muteNotification = conversation.isMuteNotifications();
        if (oldConversation != null) {
            oldConversation.setMuteNotifications(muteNotification);
        }
        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(conversation, false));
        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same timestamp key that initView stored, so the map drops this page's avatar
        // view.
        TransitionViewsRef.INSTANCE.getViews("page_main").remove(pageOpenTime);
    }

    @Override
    public void showData(Object extra) {
    }

    @Override
    public NewFriendInfoPresenter createPresenter() {
        return new NewFriendInfoPresenter(this);
    }

    public final void showSelfProfile() {
        // The user's own profile hides the more button, the common-group button and the functional
        // zone. The chat button stays only on a private page.
        topBarView.getFl_right().setVisibility(View.GONE);
        bindProfile();
        bindContactVisibility(userInfo);
        if (!isPrivate) {
            llFriendSend.setVisibility(View.GONE);
        }
        btnCommonGroup.setVisibility(View.GONE);
        llFunctionalZone.setVisibility(View.GONE);
    }

    /**
     * 绑定用戶信息
     */
    public final void bindProfile() {
        // A non-blank username is shown as the remark line in ": name" form.
        String remark = getUsername(userInfo);
        photoFileId = userInfo.getPhotoFileId();
        GlideUtils.loadImage(mContext, photoFileId, ivAvatar, R.drawable.user_default_head);
        String name;
        // A friend whose chat contact has the revise flag shows the revised name, with the
        // nickname on a second line. Everyone else shows the nickname alone.
        if (userInfo.getChatContactDto() != null && userInfo.isFriend() && userInfo.getChatContactDto().getReviseFlag()) {
            name = userInfo.getChatContactDto().getTargetUserName();
            nameView.setText(name);
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText(String.format("%s:%s", getString(R.string.nick), userInfo.getNickName()));
        } else {
            name = userInfo.getNickname();
            nameView.setText(name);
            tvSecond.setVisibility(View.GONE);
        }
        // 处理群昵称
        if (ChatManger.getInstance().currentConversation != null &&
                ChatManger.getInstance().currentConversation.getChannel() != null &&
                ChatManger.getInstance().currentConversation.getChannel().getType() == 2) {
            String channelId = ChatManger.getInstance().currentConversation.getChannelId();
            if (StringUtils.isNotBlank(channelId)) {
                ParticipantChannelDB localParticipant = LocalRepository.getInstance().getParticipantChannel(channelId, userInfo.getId());
                if (localParticipant != null) {
                    ParticipantChannel gPartner = ModelConverter.toParticipantChannel(localParticipant);
                    if (gPartner.getReviseFlag() == 1 && StringUtils.isNotBlank(gPartner.getUserName())) {
                        String groupPartnerReName = gPartner.getUserName();
                        tvThird.setVisibility(View.VISIBLE);
                        tvThird.setText(getString(R.string.group_nick_name) + ":" + groupPartnerReName);
                    }
                    mPresenter.loadParticipantChannel(channelId, userInfo.getId());
                }
            }
        } else {
            tvThird.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(remark)) {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(String.format(": %s", remark));
        } else {
            tvFirst.setVisibility(View.GONE);
        }
        Drawable drawable = null;
        // "M" selects the male icon, any other non-blank gender selects the female icon, and a
        // blank gender gets no icon.
        if (StringUtils.isNotBlank(userInfo.getGender())) {
            if ("M".equals(userInfo.getGender())) {
                drawable = getResources().getDrawable(R.mipmap.icon_gender_male);
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_gender_female);
            }
        }
        if (drawable == null) {
            nameView.setText(name);
        } else {
            // setCompoundDrawables draws using the drawable's own bounds, so a 16dp square is set
            // first.
            drawable.setBounds(0, 0, AppContext.dp2px(16.0F), AppContext.dp2px(16.0F));
            nameView.setText(name);
            nameView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public final void updateChatChannelFlag() {
        // True only when the user, the chat contact and its channel dto are all present.
        // chatWithUser and goToChat branch on this flag.
        hasChatChannel = userInfo != null && userInfo.getChatContactDto() != null && userInfo.getChatContactDto().getChatChannelDto() != null;
    }
}
