/*
 * Backs the per-contact chat settings screen: it shows the other user's header, remark and
 * common-group count, and the mute, pin-to-top, blacklist and burn-after-read controls, and it can
 * start clear-history, complaint, search and share flows. Launch extras are read in onViewReady.
 * Later steps depend on those fields: initObserver asks the view model for user and blacklist
 * data, initListener decides whether the burn-after-read section is shown, and onPostInit wires
 * the controls. Each control sends a request through ChatMessageSetViewModel, and the LiveData
 * observers in initData apply the results to the screen and to local storage. EventBus
 * subscriptions keep userInfo, the blacklist state and other users' burn-after-read changes in
 * step while the screen is open.
 */
package com.valsalio.global.module.chat.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.valsalio.code.response.UIObserver
import com.valsalio.code.widget.dialog.BaseDialogFragment
import com.valsalio.code.widget.dialog.DialogViewHolder
import com.valsalio.code.widget.dialog.EasyDialogFragment
import com.valsalio.code.widget.dialog.ViewConvertListener
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityChatMessageSetBinding
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.BlackListUserBean
import com.valsalio.global.model.bean.BlackUserBean
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.ChannelBean
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.module.chat.state.ChatMessageSetViewModel
import com.valsalio.global.ui.activity.CommonGroupActivity
import com.valsalio.global.ui.activity.ComplaintActivity
import com.valsalio.global.ui.activity.EditRemarkActivity
import com.valsalio.global.ui.activity.NewFriendInfoActivity
import com.valsalio.global.ui.activity.search.singlechat.SingleChatActivity
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.framework.utils.DialogUtils
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UserSessionManager
import com.valsalio.global.widget.seekbar.BubbleSeekBar
import app.event.DestructBeanHolder
import app.event.FriendAddedEvent
import app.event.UserInfoState
import app.chat.ConversationHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.sql.Timestamp
import java.util.Locale

/**
 * 聊天设置
 */
class ChatMessageSetActivity : BaseVmActivity<ActivityChatMessageSetBinding>(ActivityChatMessageSetBinding::inflate) {
    /** 此activity的viewModel*/
    lateinit var mState: ChatMessageSetViewModel

    /**
     * The extra keys are used both to read the launch intent and to pass the same values on to
     * NewFriendInfoActivity and EditRemarkActivity from onViewClick.
     */
    companion object {
        /** Intent 参数键*/
        const val EXTRA_USER_INFO = "UserInfo"
        const val EXTRA_CHANNEL = "Channel"
        const val EXTRA_FROM_LABEL = "from_label"
        const val EXTRA_IS_PRIVATE = "is_private"

        /**
         * Plain entry point that always opens the screen with the burn-after-read section
         * disabled, because it passes isPrivate as false.
         */
        @JvmStatic
        fun start(context: Context, userInfo: MUserInfo, channelBean: ChannelBean, fromLabel: String?) {
            startWithPrivacy(context, userInfo, channelBean, fromLabel, false)
        }

        /**
         * ChannelBean and MUserInfo go into the intent as Serializable extras, and onViewReady
         * casts them back with the same keys, so both types must stay Serializable.
         */
        @JvmStatic
        fun startWithPrivacy(context: Context, userInfo: MUserInfo, channelBean: ChannelBean, fromLabel: String?, isPrivate: Boolean) {
            val intent = Intent(context, ChatMessageSetActivity::class.java)
            intent.putExtra(EXTRA_CHANNEL, channelBean)
            intent.putExtra(EXTRA_USER_INFO, userInfo)
            intent.putExtra(EXTRA_FROM_LABEL, fromLabel)
            intent.putExtra(EXTRA_IS_PRIVATE, isPrivate)
            context.startActivity(intent)
        }
    }

    /**
     * Replaced in onViewReady by the channel of a cached conversation when one is found, and then
     * patched field by field in updateChannelSettings instead of being reassigned.
     */
    var channel: ChannelBean? = null
    /**
     * Replaced wholesale by the view-model load, by UserInfoState events and by the add-friend
     * result; the header, the remark row and the blacklist snapshot are all read from it.
     */
    var userInfo: MUserInfo? = null
    /**
     * Set only in onViewReady, and read only by initListener to check the conversation status.
     */
    private var conversation: BCConversation? = null
    /**
     * The most recent blacklist record; unblocking deletes this record from the local database, so
     * it must match what was stored.
     */
    private var blackListUser: BlackListUserBean? = null
    /**
     * Gates the burn-after-read section, where clear-history and chat search take the channel id
     * from, and whether destruct events from EventBus are applied.
     */
    private var isPrivate: Boolean = false
    /**
     * Empty when the extra is missing; it is forwarded to addFriend and to the friend card only
     * when not blank.
     */
    private var fromLabel: String = ""

    /**
     * 更新清空记录按钮的显示状态
     */
    private fun updateClearHistoryVisibility() {
        // The button is shown only when the full chain userInfo → chatContactDto → chatChannelDto
        // exists, which is the channel id clear-history prefers for non-private chats.
        if (userInfo == null || userInfo?.chatContactDto == null || userInfo?.chatContactDto?.chatChannelDto == null) {
            binding.cleanHistoryButton.setVisibility(View.GONE)
        } else {
            binding.cleanHistoryButton.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 更新阅后即焚数据
     */
    fun updateChannelSettings(info: ChannelBean) {
        // Only these three fields are copied from the server or event channel; the channel keeps
        // every other field, including destructTime, which updateDestructUi prints.
        channel?.isDestruct = info.isDestruct
        channel?.isNeedClick = info.isNeedClick // 标记是否为手动销毁
        channel?.destructType = info.destructType// 销毁时间类型
        updateDestructUi()
    }

    /**
     * 将 SeekBar 进度映射为销毁时间类型
     */
    fun mapDestructTimeIndex(index: Int): Int {
        // The seek bar has 11 stops (0..10), and each stop sends a destruct type code to the
        // server; for example, stop 2 sends type 13 and stop 6 sends type 14, while any other stop
        // value falls back to type 8.
        return when (index) {
            0 -> 1;
            1 -> 2;
            2 -> 13;
            3 -> 3;
            4 -> 4;
            5 -> 5;
            6 -> 14;
            7 -> 15;
            8 -> 6;
            9 -> 7;
            10 -> 10;
            else -> 8
        }
    }

    /**
     * 将销毁时间类型映射为 SeekBar 进度
     */
    fun mapDestructTypeToIndex(destructType: Int): Int {
        // Inverse of mapDestructTimeIndex, so a round trip returns the same stop; for example,
        // type 13 → stop 2 → type 13. Type 6 and any unknown type both land on stop 8, which maps
        // back to type 6.
        return when (destructType) {
            1 -> 0
            2 -> 1
            3 -> 3
            4 -> 4
            5 -> 5
            7 -> 9
            10 -> 10
            13 -> 2
            14 -> 6
            15 -> 7
            else -> 8
        }
    }

    /**
     * toggle mute notifications
     * @param currentConversation the conversation to toggle
     */
    fun toggleMuteNotifications(currentConversation: BCConversation) {
        // The in-memory copy held by ChatManger is updated along with the delivered conversation,
        // so the chat list and this screen agree without a reload.
        val conversationInMemory = ChatManger.getInstance().findConversation(currentConversation.channelId)
        // The new value is the negation of the flag on the conversation the view model delivers,
        // not the switch state; if that conversation already carried the new value, this would
        // flip it back.
        currentConversation.setMuteNotifications(!currentConversation.isMuteNotifications);
        val isMuteNotifications = currentConversation.isMuteNotifications
        conversationInMemory?.isMuteNotifications = isMuteNotifications
        // The conversation is also saved locally, with the sync flag passed as false, so the mute
        // state survives a restart before the next server sync.
        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(currentConversation, false))
        refreshConversationState()
    }

    override fun onViewReady() {
        // The user extra is required; the channel extra is read the same way below.
        userInfo = intent.getSerializableExtra(EXTRA_USER_INFO) as MUserInfo
        fromLabel = intent.getStringExtra(EXTRA_FROM_LABEL) ?: ""
        isPrivate = intent.getBooleanExtra(EXTRA_IS_PRIVATE, false)

        // 1. Try to get the passed channel
        val passedChannel = intent.getSerializableExtra(EXTRA_CHANNEL) as ChannelBean
        // The passed channel is kept as the fallback when no cached conversation is found, or when
        // the found conversation has no channel.
        channel = passedChannel

        // 2. If we have a channel, try to get the most up-to-date version from cache
        if (passedChannel != null) {
            // 优先查询 ConversationHelper，再查询 ChatManger
            val latestConversation =
                ConversationHelper.findConversation(passedChannel.id) ?: ChatManger.getInstance().currentConversation
            // ConversationHelper is searched by channel id, while the ChatManger fallback is
            // whatever conversation it currently holds, with no id check.
            if (latestConversation != null) {
                conversation = latestConversation;
                // Preferring the cached conversation's channel lets the burn-after-read controls
                // start from its current destruct settings.
                channel = latestConversation.channel ?: passedChannel
            }
        }
        updateClearHistoryVisibility()
    }

    fun updateDestructUi() {
        // Without a channel there are no destruct settings to show, so the controls are left as
        // they are.
        val currentChannel = channel ?: return

        // The four burn-after-read controls are shown or hidden together, following the channel's
        // destruct flag.
        if (!currentChannel.isDestruct) {
            binding.timingMethodText.setVisibility(View.GONE)
            binding.readDestroyRadioGroup.setVisibility(View.GONE)
            binding.destroyTimeText.setVisibility(View.GONE)
            binding.destroyTimeSeekBar.setVisibility(View.GONE)
        } else {
            binding.timingMethodText.setVisibility(View.VISIBLE)
            binding.readDestroyRadioGroup.setVisibility(View.VISIBLE)
            binding.destroyTimeText.setVisibility(View.VISIBLE)
            binding.destroyTimeSeekBar.setVisibility(View.VISIBLE)
        }

        binding.chatDestroySwitch.setChecked(currentChannel.isDestruct)
        // Checking the radio group from code does not send a request, because the group listener
        // in onPostInit reacts only when the button is pressed.
        val checkedId = if (currentChannel.isNeedClick) R.id.rb_clicked_destroy else R.id.rb_auto_destroy
        binding.readDestroyRadioGroup.check(checkedId)
        // Locale.US keeps the number formatting of destructTime the same whatever the device
        // language is.
        binding.destroyTimeText.text = String.format(Locale.US, getString(R.string.message_miss_after), currentChannel.destructTime)
        // For example, destructType 14 moves the thumb to stop 6.
        val destructTimeIndex = mapDestructTypeToIndex(currentChannel.destructType)
        binding.destroyTimeSeekBar.setProgress(destructTimeIndex.toFloat())
    }

    private fun refreshConversationState() {
        bindUserHeader()
        refreshUserDetails(userInfo)
        // The in-memory current conversation is preferred; otherwise the locally stored
        // conversation with this target user is converted, and if neither exists the two switches
        // keep their state.
        var currentConversation = ChatManger.getInstance().currentConversation
        if (currentConversation == null) {
            // Lookup is by the other user's id, which gives the same conversation the mute and top
            // switch listeners resolve.
            val conversationDB = LocalRepository.getInstance().getConversationByTargetUser(userInfo?.id)
            if (conversationDB != null)
                currentConversation = ModelConverter.toBCConversationFromDB(conversationDB);
        }
        if (currentConversation != null) {
            // Mute and pin-to-top switches mirror the resolved conversation after every user-info
            // refresh, mute result or add-friend result.
            binding.chatMuteSwitch.setChecked(currentConversation.isMuteNotifications);
            binding.chatTopSwitch.setChecked(currentConversation.isStickyOnTop);
        }
    }

    private fun refreshUserDetails(info: MUserInfo?) {
        // The remark row appears only for friends; for non-friends it is hidden, with no text
        // change.
        if (info != null && info.isFriend) {
            if (info.getChatContactDto() != null) {
                if (userInfo?.getChatContactDto() == null) {
                    userInfo?.setChatContactDto(info.getChatContactDto())
                } else {
                    userInfo?.getChatContactDto()?.setReviseFlag(info.getChatContactDto().getReviseFlag());
                    userInfo?.getChatContactDto()?.setTargetUserName(info.getChatContactDto().getTargetUserName());
                }

                // The remark name appears only when reviseFlag marks it as user-set; otherwise the
                // row shows the "not set" string.
                if (info.getChatContactDto().getReviseFlag()) {
                    binding.remarkNameText.text = info.getChatContactDto().getTargetUserName();
                } else {
                    binding.remarkNameText.setText(R.string.is_not_set);
                }
            } else {
                binding.remarkNameText.setText(R.string.is_not_set);
            }
            binding.remarkNameButton.setVisibility(View.VISIBLE);
        } else {
            binding.remarkNameButton.setVisibility(View.GONE);
        }

        // 共同群聊
        if (!info?.chatChannelDtoList.isNullOrEmpty()) {
            // When the user data carries common groups, the count is simply the list size (a
            // 3-item list shows "3"), and the button's enabled state and arrow are left as they
            // were.
            binding.commonGroupText.text = (info?.chatChannelDtoList?.size ?: 0).toString();
        } else {
            // Otherwise the count comes from locally active channels; with zero groups the button
            // is disabled and its arrow removed, so an empty group list cannot be opened.
            val commonGroups = ConversationUtils.getActiveChannelIds(info?.id);
            binding.commonGroupText.text = commonGroups.size.toString();
            if (commonGroups.isEmpty()) {
                binding.commonGroupButton.setEnabled(false);
                binding.commonGroupText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                binding.commonGroupButton.setEnabled(true);
                binding.commonGroupText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
            }
        }

        // Friends get the share-contact row and non-friends get the add-friend row; the two rows
        // are never visible at the same time.
        if (info != null && info.isFriend) {
            binding.sharedContactButton.setVisibility(View.VISIBLE);
            binding.addFriendButton.setVisibility(View.GONE);
        } else {
            binding.sharedContactButton.setVisibility(View.GONE);
            binding.addFriendButton.setVisibility(View.VISIBLE);
        }
    }


    private fun bindUserHeader() {
        // Header binding is skipped entirely until a user is known; the fields below are read
        // through !! after this guard.
        if (null==userInfo) return;
        GlideUtils.loadImage(mContext, userInfo!!.photoFileId, binding.avatarImage, R.drawable.user_default_head);
        // A friend with a user-set remark shows the remark as the name and the nickname on the
        // second line as "<nick label>:<nickname>"; everyone else shows the nickname only.
        if (userInfo!!.chatContactDto != null && userInfo!!.isFriend && userInfo!!.chatContactDto.reviseFlag) {
            binding.nameText.text = userInfo!!.chatContactDto.targetUserName
            binding.secondText.setVisibility(View.VISIBLE)
            binding.secondText.text = String.format("%s:%s", getString(R.string.nick), userInfo!!.nickName)
        } else {
            binding.nameText.text = userInfo!!.nickname
            binding.secondText.setVisibility(View.GONE)
        }
        // A blank gender leaves the drawable unchanged, "M" shows the male icon, and any other
        // non-blank value shows the female icon.
        if (!userInfo!!.gender.isBlank()) {
            if ("M" != userInfo!!.gender) {
                binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_gender_female, 0)
            } else {
                binding.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_gender_male, 0)
            }
        }
        // The username line is shown with a ": " prefix only when a username exists.
        if (!userInfo!!.username.isBlank()) {
            binding.firstText.setVisibility(View.VISIBLE)
            binding.firstText.text = ": " + userInfo!!.username
        } else {
            binding.firstText.setVisibility(View.GONE)
        }
    }

    fun onBlackListLoaded(body: BlackListUserBean?) {
        // A null result keeps the previous blacklist record, so a later unblock still deletes the
        // last known record.
        if (body != null) {
            blackListUser = body
        }
        // The switch is checked whenever this runs, including when body is null.
        binding.addBlackSwitch.setChecked(true)
    }

    override fun initView() {
        // Must run before initData and onPostInit, which observe and call mState.
        mState = getViewModel(ChatMessageSetViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // A fresh user replaces the launch copy, and both dependent views are redrawn, because the
        // clear-history button and the header read userInfo.
        mState.getUserInfoLiveData().observe(this, object : UIObserver<MUserInfo>(this@ChatMessageSetActivity) {
            override fun onSuccess(data: MUserInfo) {
                this@ChatMessageSetActivity.userInfo = data
                updateClearHistoryVisibility()
                refreshConversationState()
            }
        })
        // Observers registered with this activity as owner receive results only while the screen
        // is active and are removed when it is destroyed, as LiveData does.
        mState.getAddFriendLiveData().observe(this, object : UIObserver<ContentBean>(this@ChatMessageSetActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
            }

            override fun onSuccess(contentBean: ContentBean) {
                ToastUtils2.showShort(getString(R.string.add_friend_success))
                // A contact record from the response is adopted only if none exists, so an
                // existing remark is not overwritten, and then FriendAddedEvent tells other
                // screens about the change.
                if (userInfo?.chatContactDto == null && contentBean.targetUser != null) {
                    userInfo?.chatContactDto =  contentBean.targetUser.chatContactDto
                }
                userInfo?.isFriend = true
                refreshConversationState()
                EventBus.EventBus().post(FriendAddedEvent())
            }
        });
        // Any success closes the screen with the activity's exit animation.
        mState.getFinishLiveData().observe(this, object : UIObserver<Boolean>(this@ChatMessageSetActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
            }

            override fun onSuccess(b: Boolean) {
                finishActivityWithAnim();
            }
        });
        //点击了声音开通知,或是声音关闭通知
        mState.getMuteLiveData().observe(this, object : UIObserver<BCConversation>(this@ChatMessageSetActivity) {
            // On failure the switch is flipped back, so it again shows the state that is still
            // stored.
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
                binding.chatMuteSwitch.setChecked(!binding.chatMuteSwitch.isChecked())
            }

            override fun onSuccess(bcConversation: BCConversation) {
                // Applies the confirmed change to the in-memory and stored conversation.
                toggleMuteNotifications(bcConversation)
            }
        });
        //点击了置顶按钮，请求更新服务器置顶状态
        mState.getStickyOnTopLiveData().observe(this, object : UIObserver<BCConversation>(this@ChatMessageSetActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
                // Same rollback as the mute switch: the pinned state on screen is inverted back
                // after a failed request.
                binding.chatTopSwitch.setChecked(!binding.chatTopSwitch.isChecked())
            }

            // Nothing to do on success, since the switch already shows what the user chose.
            override fun onSuccess(bcConversation: BCConversation) {
            }
        });
        //黑名单信息
        mState.getBlackListUserLiveData().observe(this, object : UIObserver<BlackListUserBean>(this@ChatMessageSetActivity) {
            override fun onSuccess(bean: BlackListUserBean) {
                // Reached after initObserver loads the blacklist and again after every blacklist
                // event the EventBus subscription in onPostInit reacts to.
                onBlackListLoaded(bean)
            }
        })
        //点击黑名单
        mState.getBlackListStateLiveData().observe(this, object : UIObserver<Boolean>(this@ChatMessageSetActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
            }

            override fun onSuccess(isBlocked: Boolean) {
                // The switch follows the server-confirmed direction, not the click.
                binding.addBlackSwitch.setChecked(isBlocked)
                if (isBlocked) {
                    // 添加黑名单成功，持久化到DB
                    val blackListUserBean = BlackListUserBean()
                    // The block time is stored both as epoch milliseconds and as a Timestamp of
                    // the same moment.
                    blackListUserBean.blockTimeLong = System.currentTimeMillis()
                    blackListUserBean.blockTime = Timestamp(System.currentTimeMillis())
                    val blackUserBean = BlackUserBean()
                    if (userInfo != null) {
                        blackUserBean.title = userInfo!!.getDisplayName("")
                        blackUserBean.userNamePinyin = userInfo!!.userNamePinyin
                        blackUserBean.username = userInfo!!.username
                        blackUserBean.photoFileId = userInfo!!.photoFileId
                        blackUserBean.photoBackground = userInfo!!.photoBackground

                        // The channel is copied only when the contact record has one; otherwise
                        // the stored entry has no channel.
                        if (null != userInfo!!.chatContactDto && null != userInfo!!.chatContactDto.chatChannelDto) {
                            blackUserBean.chatChannelDto = userInfo!!.chatContactDto.chatChannelDto
                        }
                        blackUserBean.isPhoneHidden = userInfo!!.isPhoneHidden
                        blackUserBean.phone = userInfo!!.phone
                        blackUserBean.phoneCode = userInfo!!.phoneCode
                        blackUserBean.nickname = userInfo!!.nickName
                        blackUserBean.firstName = userInfo!!.firstName
                        blackUserBean.lastName = userInfo!!.lastName
                        blackUserBean.id = userInfo!!.id
                        blackUserBean.gender = userInfo!!.gender
                        blackUserBean.contactNumber = userInfo!!.contactNumber
                    }
                    blackListUserBean.user = blackUserBean
                    this@ChatMessageSetActivity.blackListUser = blackListUserBean

                    // Persisting the snapshot locally lets blacklist screens show the block
                    // without another fetch; the event is also received by this activity's own
                    // subscription, which reloads the blacklist record.
                    LocalRepository.getInstance().saveBlackListEntity(ModelConverter.toBlackListEntityDB(blackListUserBean))
                    EventBus.EventBus().post("black_list_change_event")
                } else {
                    // 解除黑名单，从DB移除
                    blackListUser?.let {
                        // Deletion uses the record from the last load or block, converted the same
                        // way it was saved; with no record only the event is posted.
                        val db = ModelConverter.toBlackListEntityDB(it)
                        LocalRepository.getInstance().deleteBlackListEntity(db)
                    }
                    EventBus.EventBus().post("remove_some_black_list")
                }
            }
        });
        // Destruct flag, click mode and time type requests all report success here, and each
        // success copies the server channel's settings onto the local channel.
        mState.getChannelSettingLiveData().observe(this, object : UIObserver<ChannelBean>(this@ChatMessageSetActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showShort(msg)
            }

            override fun onSuccess(serverChannel: ChannelBean) {
                updateChannelSettings(serverChannel)
            }
        });
    }

    override fun initListener() {
        super.initListener()
        // The burn-after-read section appears only for private chats whose conversation was found
        // in onViewReady with status 10, so this relies on onViewReady having run first.
        if (isPrivate && channel != null && conversation != null && conversation!!.getStatus() == 10) {
            val channelSetting = channel;
            var destructTimeIndex = mapDestructTypeToIndex(channelSetting!!.destructType);
            // Type 1 maps to stop 0, so the initial progress passed to the builder is stop 8 in
            // that case.
            if (destructTimeIndex == 0) {
                destructTimeIndex = 8;
            }
            // The bar runs from 0 to 10 in 10 sections, so each stop is one integer step that
            // mapDestructTimeIndex can translate.
            binding.destroyTimeSeekBar.getConfigBuilder().min(0f).max(10f).progress(destructTimeIndex.toFloat()).sectionCount(10).trackColor(ContextCompat.getColor(mActivity, R.color.c_787880)).trackSize(2).secondTrackColor(ContextCompat.getColor(mActivity, R.color.c_2865FF)).secondTrackSize(2).sectionTextColor(ContextCompat.getColor(mActivity, R.color.white)).showSectionMark().bubbleColor(ContextCompat.getColor(mActivity, R.color.c_2865FF)).bubbleTextSize(18).sectionTextSize(12).thumbTextSize(12).build();
            binding.burnAfterReadLayout.setVisibility(View.VISIBLE);
            updateDestructUi();
        } else {
            binding.burnAfterReadLayout.setVisibility(View.GONE);
        }
    }


    override fun initObserver() {
        super.initObserver()
        // Both loads need the user id from the launch extras; their results arrive through the
        // userInfo and blacklist observers registered in initData.
        if (userInfo != null) {
            mState.loadUserInfo(userInfo!!.id)
            mState.loadBlackListUser(userInfo!!.id)
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.chatMuteSwitch.setOnCheckedChangeListener { view, isChecked ->
            var conversation = ChatManger.getInstance().getCurrentConversation();
            // Resolves the conversation in the same order as refreshConversationState; if neither
            // memory nor the local database has it, no request is sent and the switch stays
            // flipped.
            if (conversation == null) {
                val conversationDB = LocalRepository.getInstance().getConversationByTargetUser(userInfo?.id);
                if (conversationDB != null) {
                    conversation = ModelConverter.toBCConversationFromDB(conversationDB);
                }
            }
            if (conversation != null) {
                progressHud?.show();
                // The conversation goes along with the request so the mute observer can toggle and
                // save that same object.
                mState.updateMuteNotifications(conversation.channelId, isChecked, conversation)
            }
        }

        binding.chatTopSwitch.setOnCheckedChangeListener { view, isChecked ->
            var conversation = ChatManger.getInstance().getCurrentConversation();
            if (conversation == null) {
                val conversationDB = LocalRepository.getInstance().getConversationByTargetUser(userInfo?.id);
                if (conversationDB != null) {
                    conversation = ModelConverter.toBCConversationFromDB(conversationDB);
                }
            }
            // Same lookup as the mute switch; the pinned result comes back through the
            // sticky-on-top observer.
            if (conversation != null) {
                progressHud?.show();
                mState.updateStickyOnTop(conversation.channelId, isChecked, conversation);
            }
        }

        // The blacklist switch is driven by a click handler rather than a checked-change listener,
        // and its checked state is set only from results.
        binding.addBlackSwitch.setSwitchEnable(false)
        binding.addBlackSwitch.setOnClickListener { v ->
            if (!binding.addBlackSwitch.isChecked()) {
                // Blocking requires confirmation through the bottom dialog; unblocking below is
                // sent at once.
                EasyDialogFragment.newInstance(R.layout.dialog_common_bottom).setConvertListener(blockConfirmListener())
                    .setShowBottom(true).show(supportFragmentManager)
            } else {
                progressHud?.show()
                mState.updateBlackList(false, userInfo)
            }
        }


        // Turns the burn-after-read feature on or off for this channel; a null channel id is
        // passed through unchanged.
        binding.chatDestroySwitch.setOnCheckedChangeListener { view, isChecked ->
            progressHud?.show();
            mState.updateDestruct(channel?.id, isChecked)
        }

        binding.readDestroyRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val rb = radioGroup.findViewById<RadioButton>(i)
            // isPressed is true only during a real touch, so the check() call in updateDestructUi
            // does not send a request back to the server.
            if (rb != null && rb.isPressed) {
                if (binding.autoDestroyRadioButton.id == i) {
//                    自动销毁
                    progressHud?.show()
                    mState.updateNeedClick(channel?.id, false)
                } else if (binding.clickedDestroyRadioButton.id == i) {
//                    点击销毁
                    progressHud?.show()
                    mState.updateNeedClick(channel?.id, true)
                }
            }
        }

        // Dragging updates the preview text at every step, but a request goes out only for a user
        // change made after the finger is released.
        binding.destroyTimeSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (null == channel)  return;
                // The preview converts the stop to a type first; for example, stop 8 previews the
                // text for type 6.
                binding.destroyTimeText.text = String.format(Locale.US, getString(R.string.message_miss_after), channel!!.getDestructTime(mapDestructTimeIndex(progress)));

                if (!bubbleSeekBar.isTouching && fromUser) {
                    // 发送更新ChannelSetting请求
                    if (channel!!.destructType != mapDestructTimeIndex(progress)) {
                        // A request is sent only when the chosen type differs from the stored one,
                        // so landing on the current stop causes no call.
                        progressHud?.show();
                        mState.updateDestructType(channel!!.id, mapDestructTimeIndex(progress));
                    }
                }
            }

            override fun onProgressActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {

            }

            override fun onProgressFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
            }
        })

        //接收黑名单变化事件
        val disposableString: Observable<String> = EventBus.EventBus().toObservable(String::class.java).observeOn(AndroidSchedulers.mainThread())
        addDisposable(disposableString.subscribe {
            // Both blacklist events, including the ones this screen posts itself, trigger a reload
            // so the switch and the stored record match the server.
            if (it == "black_list_change_event" || it == "remove_some_black_list") {
                if (userInfo != null) {
                    mState.loadBlackListUser(userInfo!!.id)
                }
            }
        });

        //UserInfo 变化
        val singleton: Observable<UserInfoState> = EventBus.EventBus().toObservable(UserInfoState::class.java).observeOn(AndroidSchedulers.mainThread())
        // A user change published elsewhere replaces the local copy and redraws the header, the
        // details and the switches.
        addDisposable(singleton.subscribe { event ->
            userInfo = event.userInfo
            refreshConversationState()
        });

        // 阅后即焚设置变化
        val destructHolderEvent: Observable<DestructBeanHolder> = EventBus.EventBus().toObservable(DestructBeanHolder::class.java).observeOn(AndroidSchedulers.mainThread())
        addDisposable(destructHolderEvent.subscribe { destroyEvent ->
            if (isPrivate && channel != null) {
                // Only changes made by another user on this same channel are applied here; this
                // user's own changes already arrive through the channel-setting observer.
                if (destroyEvent.destruct.userId != UserSessionManager.getCurrentUserId() && destroyEvent.destruct.channel.id == channel?.id) {
                    updateChannelSettings(destroyEvent.destruct.channel)
                }
            }
        });
    }

    /**
     * 加入黑名单确认弹窗
     * @return ViewConvertListener
     */
    private fun blockConfirmListener(): ViewConvertListener {
        // Fills the shared bottom dialog layout with the block texts; OK closes it and asks the
        // view model to block the current user.
        return object : ViewConvertListener() {
            override fun convert(holder: DialogViewHolder, dialog: BaseDialogFragment) {
                holder.setText(R.id.tv_title, R.string.tips_add_block_title)
                holder.setText(R.id.tv_message, R.string.tips_add_block_list)
                // The dialog is dismissed before the request, so a second tap cannot send it
                // again.
                holder.setOnClickListener(R.id.btn_ok) { v ->
                    dialog.dismiss()
                    progressHud?.show()
                    mState.updateBlackList(true, userInfo)
                }
                holder.setOnClickListener(R.id.btn_cancel) { v -> dialog.dismiss() }
            }
        }
    }

    /**
     * 清空聊天记录确认弹窗
     * @return ViewConvertListener
     */
    private fun clearHistoryListener(): ViewConvertListener {
        return object : ViewConvertListener() {
            override fun convert(holder: DialogViewHolder, dialog: BaseDialogFragment) {
                // Title and divider are hidden and OK is restyled as a red clear-history action on
                // the chat bottom layout.
                holder.setGone(R.id.tv_title, true);
                holder.setGone(R.id.line, true);
                holder.setTextColor(R.id.btn_ok, ContextCompat.getColor(dialog.requireContext(), R.color.c_F3404C));
                holder.setText(R.id.btn_ok, R.string.clean_history);
                holder.setOnClickListener(R.id.btn_ok) { v -> onClearConfirmed(dialog, this@ChatMessageSetActivity, v) };
                holder.setOnClickListener(R.id.btn_cancel) { v -> onCancel(dialog, v) };
            }

            private fun onCancel(dialog: BaseDialogFragment, v: View?) {
                dialog.dismiss();
            }

            /**
             * Resolves which channel to clear, then hands it to the view model; its success is not
             * handled in this method.
             */
            private fun onClearConfirmed(dialog: BaseDialogFragment, activity: ChatMessageSetActivity, v: View?) {
                dialog.dismiss();
                var channelId: String? = ""
                // Non-private chats prefer the contact's channel id, and an empty string stands
                // for "no contact channel"; private chats use the screen's channel directly.
                if (!isPrivate) {
                    if (null != userInfo?.chatContactDto) {
                        channelId = if (null != userInfo?.chatContactDto?.chatChannelDto) {
                            userInfo?.chatContactDto?.chatChannelDto?.id
                        } else {
                            ""
                        }
                    }
                } else {
                    channelId = channel?.id
                }
                // Blank ids fall back to the screen's channel; for example, a non-private user
                // with no chatContactDto gives "", so channel?.id is used.
                if (channelId.isNullOrBlank()) channelId = channel?.id // opened from the chat itself
                progressHud?.show()
                activity.mState.clearHistory(channelId)
            }
        }
    }

    /**
     * onClick
     * @param view View
     */
    fun onViewClick(view: View) {
        val avatarButton = binding.friendCardButton
        // Clicks are told apart by comparing view ids with the binding's buttons, so this method
        // must be the click handler for each of them.
        if (view.getId() == avatarButton.getId()) {
            val intent = Intent(this, NewFriendInfoActivity::class.java)
            intent.putExtra("intentFrom", "ChatActivity")
            // Private chats forward the privacy flag and channel to the profile screen, while
            // other chats forward only a non-blank source label.
            if (isPrivate) {
                intent.putExtra(EXTRA_IS_PRIVATE, isPrivate)
                intent.putExtra(EXTRA_CHANNEL, channel)
            } else if (fromLabel.isNotBlank()) {
                intent.putExtra(EXTRA_FROM_LABEL, fromLabel)
            }
            intent.putExtra(EXTRA_USER_INFO, userInfo)
            startActivityWithAnim(intent)
        } else if (view.getId() == binding.remarkNameButton.getId()) {
            val intentRemark = Intent(this, EditRemarkActivity::class.java)
            intentRemark.putExtra("intentFrom", "ChatActivity")
            intentRemark.putExtra(EXTRA_USER_INFO, userInfo)
            startActivityWithAnim(intentRemark)
        } else if (view.getId() == binding.addFriendButton.getId()) {
            // Sent with 1 as the second argument; the result comes back through the add-friend
            // observer, which flips the rows to the friend layout.
            mState.addFriend(userInfo, 1, fromLabel)
        } else if (view.getId() == binding.commonGroupButton.getId()) {
            val intentCommonTop = Intent(this, CommonGroupActivity::class.java)
            intentCommonTop.putExtra("common_group_label", userInfo)
            startActivityWithAnim(intentCommonTop)
        } else if (view.getId() == binding.sharedContactButton.getId()) {
            // 共享联系人
            val myMessage = MyMessage()
            // The user is serialized to JSON with Gson as the body of a card-type message, and its
            // display name becomes the share text.
            myMessage.setMessage(com.blankj.utilcode.util.GsonUtils.toJson(userInfo))
            myMessage.setType(ChatType.Card_CHAT.value)
            myMessage.setShareText(userInfo?.getDisplayName(""))
            SelectRecentChatForwardActivity.startWith(this, message = myMessage);
        } else if (view.getId() == binding.chatRecordButton.getId()) {
            // 查找聊天记录
            startChat()
        } else if (view.getId() == binding.cleanHistoryButton.getId()) {
            // 清空聊天记录
            if (DialogUtils.isFastClick()) return;
            // isFastClick filters repeated taps so only one confirmation dialog opens.
            EasyDialogFragment.newInstance(R.layout.dialog_chat_bottom)
                .setConvertListener(clearHistoryListener()).setShowBottom(true).show(supportFragmentManager);
        } else if (view.getId() == binding.complaintButton.getId()) {
            // 投诉
            val intentComplaint = Intent(this, ComplaintActivity::class.java)
            // The screen's channel is preferred over the contact's channel, and "" is sent when
            // neither exists.
            var channelId: String? = ""
            if (channel != null) {
                channelId = channel?.id
            } else if (userInfo?.chatContactDto?.chatChannelDto != null) {
                channelId = userInfo?.chatContactDto?.chatChannelDto?.id
            }
            intentComplaint.putExtra("complaint_type_by", 1)
            intentComplaint.putExtra("complaint_channel", channelId)
            intentComplaint.putExtra("complaint_user", userInfo)
            startActivityWithAnim(intentComplaint)
        }
    }

    /**
     * 查找聊天记录
     */
    fun startChat() {
        var channelId: String? = null
        // Private chats search the screen's channel; other chats prefer the contact's channel and
        // fall back to the screen's channel.
        if (isPrivate) {
            channelId = channel?.id
        } else {
            if (userInfo?.chatContactDto != null) {
                channelId = userInfo?.chatContactDto?.chatChannelDto?.id ?: ""
            }
            // Opened from the chat itself: its channel.
            if (TextUtils.isEmpty(channelId)) channelId = channel?.id ?: return
        }
        // The resolved id goes to the search screen under the "ChannelId" extra.
        val intent = Intent(mContext, SingleChatActivity::class.java)
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }
}
