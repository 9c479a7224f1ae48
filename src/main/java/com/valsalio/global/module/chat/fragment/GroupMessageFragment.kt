/*
 * A group chat screen built on BaseMessageFragment. It keeps these in step with local storage and
 * event-bus updates: the header (name, member count, mute icon), the input bar's send permission,
 * the @-mention button, the admins' join-request reminder, the notice bar and the destruct menu
 * item. Most refreshes read LocalRepository or ConversationUtils on the io scheduler and apply the
 * result to binding views on the main thread, with each subscription handed to addDisposable.
 * inGroup and mSendDisable are shared state: refreshGroupInfo sets inGroup first,
 * refreshSendPermission runs only while inGroup is true and writes mSendDisable, and
 * updateInputBarState reads it. unreadMentions is filled in loadData so the @ button can still
 * reach mentions that opening the chat marks read.
 */
package com.valsalio.global.module.chat.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import channel.ChannelApi
import app.chat.ConversationHelper
import app.chat.GroupMemberUtils
import app.event.ConversationDetailState
import app.event.ConversationItem
import app.event.DestructBeanHolder
import app.event.StringHolder
import app.event.StringPair
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.setGone
import com.valsalio.code.extensions.setVisible
import com.valsalio.code.extensions.show
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.DateTimeHelper
import viewutil.DisplayUtils
import com.valsalio.framework.utils.StringUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB
import com.valsalio.global.model.dbmodel.channel.ChannelBeanLocalExtraDB
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB
import com.valsalio.global.model.repository.ChatInfoRepository
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.model.repository.UserRepository
import com.valsalio.global.presenter.ChatFragmentPresenter
import com.valsalio.global.presenter.ChatMessagePresenter
import com.valsalio.global.ui.activity.ApplyJoinGroupMessageListActivity
import com.valsalio.global.ui.activity.GroupAnnouncementActivity
import com.valsalio.global.ui.activity.GroupDetailsActivity
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.DateUtils
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UserSessionManager
import ui.player.ProgressHudHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import net.ellazo.ResultObserver
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper

class GroupMessageFragment : BaseMessageFragment() {

    /**
     * Built on first use by showDestructPopup and reset to null when it auto-dismisses, so the
     * next show inflates it again with the channel's current destruct time.
     */
    private var destructPopup: PopupWindow? = null

    /**
     * Created in createPresenter; until then filterIgnoredDescription does nothing, because it
     * calls through a null-safe reference.
     */
    private var ignoredDescriptionRepo: ChatInfoRepository? = null

    /**
     * Besides returning the presenter, this creates the repository that the notice-bar check
     * relies on.
     */
    override fun createPresenter(): ChatMessagePresenter {
        ignoredDescriptionRepo = ChatInfoRepository()
        return ChatFragmentPresenter(this)
    }

    /**
     * The three refresh calls dereference conversation (refreshDestructMenu reads
     * conversation.channel unchecked), so conversation must already be set when the view is
     * initialised.
     */
    override fun initView() {
        binding.chatList.setShowReceiverDisplayName(true)
        binding.chatList.setGroup(true)
        binding.chatInputView.setVideoButtonState(false)
        binding.chatInputView.setVoiceButtonState(false)
        binding.btnDeleteAndExit.setOnClickListener { exitGroup() }
        refreshDestructMenu()
        updateNoticeBar()
        updateInvitationRemindButton()
    }

    /**
     * Refreshes the sender of every loaded message from this user. On the io thread it replaces
     * each matching message's user with the stored copy and collects positions. On the main thread
     * it then redraws just those rows. For example, matches at positions 0 and 3 lead to
     * notifyItemChanged(0) and notifyItemChanged(3).
     */
    override fun updateUserInfo(user: MUserInfo) {
        addDisposable(Single.create(SingleOnSubscribe<List<Int>> { emitter ->
            val messages = messageAdapter.messages as List<MyMessage>
            val result: MutableList<Int> = ArrayList()
            for (i in messages.indices) {
                val msg = messages[i]
                if (msg.user.id == user.id) {
                    msg.user = UserRepository.getInstance().findUser(user.id)
                    result.add(i)
                }
            }
            emitter.onSuccess(result)
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe { list ->
                if (messageAdapter == null) {
                    return@subscribe
                }
                // Positions come from the list as it was scanned; the message objects were changed
                // in place, so only their rows need rebinding.
                for (index in list) {
                    messageAdapter.notifyItemChanged(index.toInt())
                }
            })
    }

    /** The unread mentions of me when the chat opened, by local id: opening reads every message, the @ button still leads to these. */
    private val unreadMentions = HashSet<String>()

    /** Counted from the store before the loads of the opening chat mark the messages read. */
    override fun loadData() {
        super.loadData()
        // Mentions are keyed by localId so the same message still matches after its in-memory copy
        // changes; a read value of 0 is what counts as unread here.
        for (message in LocalRepository.getInstance().getAitMessages(channelId, "0")) {
            if (message.read == 0) unreadMentions.add(message.localId)
        }
    }

    /**
     * Keeps only messages that mention the current user, are not sent by them, and that ChatManger
     * counts as unread-displayable or that were unread when the chat opened; order of the input is kept.
     */
    private fun filterAitMessages(messages: List<MyMessage>): List<MyMessage> {
        val result: MutableList<MyMessage> = ArrayList()
        for (message in messages) {
            if (currentUserId == message.userId) {
                continue
            }
            // A mention passes if either test holds. For example, a message ChatManger no longer
            // treats as unread-displayable still passes while its localId sits in unreadMentions,
            // and drops out once the @ button removes it.
            if (!ChatManger.getInstance().isUnreadDisplayable(message) && message.localId !in unreadMentions) {
                continue
            }
            if (message.isAitMe) {
                result.add(message)
            }
        }

        return result
    }

    /**
     * The @ badge shows the number of mentions that pass the filter. With none, the @ group is
     * hidden and the badge is set to 0.
     */
    override fun onMessageListChanged(currentState: List<MyMessage>) {
        val aitMessages = filterAitMessages(currentState)
        if (aitMessages.isEmpty()) {
            binding.groupAt.setGone()
            binding.groupAtNumber.updateBadge(0, badgeIndex)
        } else {
            binding.groupAt.setVisible()
            binding.groupAtNumber.updateBadge(aitMessages.size, badgeIndex)
        }
    }

    /**
     * Acts only when messageType is 62. It marks the user as out of the group, shows the
     * delete-and-exit button and hides the input bar. enableInput runs before hide so no
     * send-disabled text stays behind. If the current user owns the channel, it leaves the group
     * at once through exitGroup.
     */
    private fun handleGroupDissolved() {
        if (conversation.messageType == 62) {
            inGroup = false
            binding.btnDeleteAndExit.setVisible()
            binding.chatInputView.enableInput()
            binding.chatInputView.hideKeyboard()
            binding.chatInputView.hideRecordPanel()
            binding.chatInputView.hide()
            if (ConversationUtils.isChannelOwnerById(conversation.channelId, UserSessionManager.getCurrentUserId())) {
                exitGroup()
            }
        }
    }

    /**
     * Adds the group-only click handlers and event-bus subscriptions on top of the base listeners;
     * every event is handled on the main thread.
     */
    override fun registerInputListeners() {
        super.registerInputListeners()
        // The announcement screen receives the notice text currently shown, plus edit rights equal
        // to the user's admin status.
        binding.groupNotifyCard.setOnClickListener {
            val groupNotify = binding.groupNotifyInfo.text.toString()
            val isEdit = ConversationUtils.isAdmin(channelId, UserSessionManager.getCurrentUserId())

            val intent = Intent(context, GroupAnnouncementActivity::class.java)
            intent.putExtra("ChannelId", channelId)
            intent.putExtra("EditPermissions", isEdit)
            intent.putExtra("GroupAnnouncement", groupNotify)
            startActivity(intent)
        }
        // Closing the card runs showGroupNotifyCard, which stores the current description as
        // ignored and then clears and hides the card.
        binding.groupNotifyClose.setOnClickListener { view: View? -> showGroupNotifyCard() }
        binding.invitationButton.setOnClickListener { view: View? -> startActivity(Intent(hostActivity, ApplyJoinGroupMessageListActivity::class.java)) }
        // Recomputes the mention list from the messages currently loaded; if none remain, the @
        // group is hidden without scrolling.
        binding.btnGroupAt.setOnClickListener { view: View? ->
            val messages = messageAdapter.messages as List<MyMessage>
            val aitMessages = filterAitMessages(messages)
            if (aitMessages.isEmpty()) {
                binding.groupAt.setGone()
            } else {
                // The last entry in list order (the oldest) is scrolled to and counts as read (the
                // chat's loads may not have marked the stored copy yet); the button then counts the
                // mentions left.
                val mention = aitMessages[aitMessages.size - 1]
                messageAdapter.scrollToMessage(mention.id)
                unreadMentions.remove(mention.localId)
                mention.isRead = true
                onMessageListChanged(messages)
            }
        }


        // Events for other groups are dropped. Each flag that follows is checked on its own, so
        // one event can run several branches in order.
        addDisposable(EventBus.getInstance().observe(ConversationDetailState::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (conversation == null || conversation.channelId != it.groupId) return@subscribe
                // hasMore reloads the conversation from the database and makes it current; both
                // hasMore and editing then refresh the header, the left-reply scroll (allowed only
                // in the group with sending enabled) and the list.
                if (it.hasMore || it.editing) {
                    if (it.hasMore) {
                        val conversationDB =
                            LocalRepository.getInstance().getConversationDb(conversation.channelId)
                        if (conversationDB != null) {
                            conversation = ModelConverter.toBCConversationFromDB(conversationDB)
                            chatManager.setCurrentConversation(conversation)
                        }
                    }
                    refreshGroupInfo(false)
                    binding.chatList.setCanLeftReplyScroll(inGroup && !mSendDisable)
                    messageAdapter.notifyDataSetChanged()
                    binding.chatInputView.hideKeyboard()
                    binding.chatInputView.hideRecordPanel()
                }
                // With visible set and a non-empty groupId and draft, the draft value is written
                // into channel.ownerId and the header is refreshed with its adapter redraw.
                if (it.visible && !TextUtils.isEmpty(it.groupId) && !TextUtils.isEmpty(it.draft)) {
                    if (conversation != null && conversation.channel != null) {
                        conversation.channel.ownerId = it.draft
                        refreshGroupInfo(true)
                    }
                }
                // sending copies the event's error value into channel.thumbnailId before
                // refreshing the header.
                if (it.sending && conversation.channel != null) {
                    conversation.channel.thumbnailId = it.error
                    refreshGroupInfo(false)
                }
                // unread puts lastMessage in as both the conversation title and the channel name.
                if (it.unread && conversation.channel != null) {
                    conversation.title = it.lastMessage
                    conversation.channel.name = it.lastMessage
                    refreshGroupInfo(false)
                }
                // blocked first copies the participant from the event's conversation, when
                // present; the remark is stored as groupNameNotes only if a participant exists
                // after that.
                if (it.blocked && conversation.channel != null) {
                    val reBCConversation = it.conversation
                    if (reBCConversation != null && reBCConversation.channel != null) {
                        conversation.channel.participant =
                            reBCConversation.channel.participant
                    }
                    if (conversation.channel.participant != null) {
                        conversation.channel.participant.groupNameNotes = it.remark
                        refreshGroupInfo(false)
                    }
                }
                // starred forces messageType 62, which runs the dissolved handling here and on
                // every later refreshGroupInfo call.
                if (it.starred && conversation != null) {
                    if (it.groupId == conversation.channelId) {
                        conversation.messageType = 62
                        handleGroupDissolved()
                        binding.chatList.setCanLeftReplyScroll(inGroup && !mSendDisable)
                        messageAdapter.notifyDataSetChanged()
                    }
                }
                // online or visible recomputes admin mode and send permission. Admins get the
                // reminder reloaded if it is hidden; non-admins have a visible reminder hidden and
                // its badge reset to 0.
                if (it.online || it.visible) {
                    messageAdapter.setAdminMode(
                        ConversationUtils.isAdmin(
                            channelId,
                            UserSessionManager.getCurrentUserId()
                        )
                    )
                    refreshSendPermission(true)
                    if (ConversationUtils.isAdmin(channelId, UserSessionManager.getCurrentUserId())) {
                        if (binding.invitationButton.visibility != View.VISIBLE) {
                            updateInvitationRemindButton()
                        }
                    } else {
                        if (binding.invitationButton.visibility == View.VISIBLE) {
                            binding.invitationButton.setGone()
                            binding.invitationNumber.updateBadge(0, badgeIndex)
                        }
                    }
                }
                if (it.muted) {
                    updateNoticeBar()
                }
                // lockedDetail keeps the current conversation if ConversationHelper finds none,
                // then redraws the destruct menu item.
                if (it.lockedDetail) {
                    val findConversation = ConversationHelper.findConversation(channelId)
                    findConversation?.also { conversation ->
                        this.conversation = conversation
                    }
                    refreshDestructMenu()
                }
            })

        // A StringPair whose first value equals this channel id triggers a send-permission check
        // with an adapter redraw.
        addDisposable(EventBus.getInstance().observe(StringPair::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (conversation == null) return@subscribe
                if (conversation.channelId == it.first) {
                    refreshSendPermission(true)
                }
            })

        // A StringHolder carrying this channel id reloads the join-request reminder.
        addDisposable(EventBus.getInstance().observe(StringHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (conversation == null) return@subscribe
                if (conversation.channelId == it.value) {
                    updateInvitationRemindButton()
                }
            })

        // Unlike the other subscriptions, this one reads conversation.channelId without first
        // checking conversation.
        addDisposable(EventBus.getInstance().observe(DestructBeanHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.destruct.channel.id == conversation.channelId) {
                    val findConversation = ConversationHelper.findConversation(channelId)
                    findConversation?.also { conversation ->
                        this.conversation = conversation
                    }
                    refreshDestructMenu()
                }
            })

        // Only items with a non-blank title and a conversation for this channel are used; the mute
        // flag is copied in and the mute icon follows it.
        addDisposable(EventBus.getInstance().observe(ConversationItem::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (StringUtils.isNotBlank(it.title) && it.conversation != null) {
                    if (it.conversation!!.channelId == conversation.channelId) {
                        conversation.isMuteNotifications = it.conversation!!.isMuteNotifications
                        if (conversation.isMuteNotifications) {
                            binding.muteView.setVisible()
                        } else {
                            binding.muteView.setGone()
                        }
                    }
                }
            })
    }

    /**
     * Refreshes the header with refresh set to true, so a send-permission change also redraws the
     * list.
     */
    override fun updateVerifiedState() {
        refreshGroupInfo(true)
    }

    /**
     * Shows a progress HUD while the leave request runs on io. GroupCreateCallback receives the
     * HUD, the channel id and this fragment to handle the outcome on the main thread.
     */
    private fun exitGroup() {
        val channelId = conversation.channelId
        val progressDialog = ProgressHudHelper.createAndShow(hostActivity)
        ChannelApi.getInstance().leaveChannel(channelId, null)
            .flatMap { response -> Observable.just(response) }
            .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(GroupCreateCallback(progressDialog, channelId, this))
    }

    /**
     * Fetches the channel, with false as the second argument, and passes the stored ignored
     * description to NoticeBarCallback together with this fragment.
     */
    private fun filterIgnoredDescription(channelId: String, ignoredDescription: String) {
        ignoredDescriptionRepo?.fetchChannel(channelId, false)
            ?.compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            ?.subscribe(NoticeBarCallback(ignoredDescription, this))
    }

    /**
     * Returns early when there is no conversation or the host activity is missing or finishing. A
     * dissolved group takes the dissolved path. Otherwise inGroup follows the conversation status,
     * and the input bar is set up before the send-permission check runs.
     */
    private fun refreshGroupInfo(refresh: Boolean) {
        if (conversation == null) return
        val activity = hostActivity ?: return
        if (activity.isFinishing) return
        if (conversation.isMuteNotifications) {
            binding.muteView.setVisible()
        } else {
            binding.muteView.setGone()
        }
        if (conversation.messageType == 62) {
            handleGroupDissolved()
        } else {
            inGroup = GroupMemberUtils.isNotRestrictedType(conversation.status)
            updateInputBarState()
            refreshSendPermission(refresh)
        }
        addDisposable(Single.create(SingleOnSubscribe<List<ParticipantChannelDB>> { emitter ->
            emitter.onSuccess(LocalRepository.getInstance().getChannelParticipants(conversation.channelId))
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe { groupUserList ->
                val title = ConversationHelper.getConversationTitle(conversation)
                binding.nameText.text = title
                // Example: 12 stored participants give "(12)"; with none stored, the count falls
                // back to channel.participantCount.
                if (groupUserList.isNotEmpty()) {
                    binding.countText.text =
                        String.format("(%s)", groupUserList.size)
                } else {
                    binding.countText.text =
                        String.format("(%s)", conversation.channel.participantCount)
                }
            })
    }

    /**
     * True only for JOIN_CONFIRM messages whose style is 29, 85 or 90.
     */
    private fun isJoinConfirmMessage(msg: MyMessage): Boolean {
        if (msg.type != ChatType.JOIN_CONFIRM.value) {
            return false
        }
        if (msg.style != 29 && msg.style != 85 && msg.style != 90) {
            return false
        }
        return true
    }

    // Join confirmations from the last three days
    private fun getRecentInvitations(messages: List<MyMessage>): List<MyMessage> {
        val result: MutableList<MyMessage> = ArrayList()
        for (msg in messages) {
            if (isJoinConfirmMessage(msg)) {
                // The bound is inclusive: a message for which daysBetween gives 3 still counts,
                // while 4 does not.
                if (DateUtils.daysBetween(
                        Date(msg.createdAtLong),
                        Date(DateTimeHelper.now())
                    ) <= 3
                ) {
                    result.add(msg)
                }
            }
        }
        return result
    }

    /** A join request arriving in this group (stored by now) updates the admins' invitation reminder. */
    override fun onMessageReceived(message: MyMessage) {
        super.onMessageReceived(message)
        if (message.type == ChatType.JOIN_CONFIRM.value && message.channelId == channelId) updateInvitationRemindButton()
    }

    /**
     * Non-admins return at once without touching the button; hiding it for them happens in the
     * visible/online event branch. For admins, stored join confirmations are converted on io, then
     * filtered to recent ones, and drive the button and its badge.
     */
    override fun updateInvitationRemindButton() {
        if (!ConversationUtils.isAdmin(channelId, currentUserId)) {
            return
        }
        addDisposable(Single.create(SingleOnSubscribe<List<MyMessage>> { emitter ->
            val messages = LocalRepository.getInstance().getJoinConfirmMessages(channelId)
            val result: MutableList<MyMessage> = ArrayList()
            for (message in messages) {
                result.add(ModelConverter.toMyMessage(message))
            }
            emitter.onSuccess(result)
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe { messages ->
                if (hostActivity != null && !hostActivity!!.isFinishing) {
                    val recentInvitations = getRecentInvitations(messages)
                    if (recentInvitations.isEmpty()) {
                        binding.invitationButton.setGone()
                        binding.invitationNumber.updateBadge(0, badgeIndex)
                    } else {
                        binding.invitationButton.setVisible()
                        binding.invitationNumber.updateBadge(
                            recentInvitations.size,
                            badgeIndex
                        )
                    }
                }
            })
    }

    /**
     * Does nothing while the user is out of the group. The owner or an admin may always send.
     * Otherwise a group-wide send block disables sending, and failing that the per-user setting
     * decides.
     */
    private fun refreshSendPermission(refreshAdapter: Boolean) {
        if (!inGroup) return
        addDisposable(Single.create(SingleOnSubscribe<Boolean> { emitter ->
            var sendDisabledResult: Boolean
            val isChannelOwner =
                ConversationUtils.isChannelOwnerById(conversation.channelId, UserSessionManager.getCurrentUserId())
            val isAdmin = !isChannelOwner && ConversationUtils.isAdmin(
                conversation.channelId,
                UserSessionManager.getCurrentUserId()
            )
            if (isChannelOwner || isAdmin) {
                sendDisabledResult = false
            } else if (GroupMemberUtils.isGroupSendDisabled(conversation.channelId)) {
                sendDisabledResult = true
            } else {
                sendDisabledResult = ConversationUtils.isSendMsgDisabled(
                    conversation.channelId,
                    UserSessionManager.getCurrentUserId()
                )
            }
            // mSendDisable is assigned inside the background task; the main-thread step reads this
            // field rather than the emitted value.
            mSendDisable = sendDisabledResult
            emitter.onSuccess(sendDisabledResult)
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe { value ->
                if (mSendDisable) {
                    // The group-wide check is repeated here only to choose which disabled message
                    // the input bar shows.
                    if (GroupMemberUtils.isGroupSendDisabled(conversation.channelId)) {
                        binding.chatInputView.disableInput(getString(R.string.all_disable_send))
                    } else {
                        binding.chatInputView.disableInput(getString(R.string.disable_send))
                    }
                } else {
                    binding.chatInputView.enableInput()
                }
                // With refreshAdapter set, the left-reply scroll follows send permission, the list
                // is redrawn, and the keyboard and record panel close.
                if (refreshAdapter) {
                    binding.chatList.setCanLeftReplyScroll(!mSendDisable)
                    messageAdapter.notifyDataSetChanged()
                    binding.chatInputView.hideKeyboard()
                    binding.chatInputView.hideRecordPanel()
                }
            })
    }

    /**
     * Out of the group, the input is hidden and the exit button shown. In the group with sending
     * allowed, the reverse. In the group with sending disabled, nothing changes here;
     * refreshSendPermission then shows the disabled text.
     */
    private fun updateInputBarState() {
        if (!inGroup) {
            binding.btnDeleteAndExit.setVisible()
            binding.chatInputView.hideKeyboard()
            binding.chatInputView.hideRecordPanel()
            binding.chatInputView.hide()
            binding.chatInputView.enableInput()
        } else {
            if (!mSendDisable) {
                binding.chatInputView.enableInput()
                binding.chatInputView.show()
                binding.btnDeleteAndExit.setGone()
            }
        }
    }

    /**
     * On io, a non-blank channel description is saved as ignoredDescription in the channel's local
     * extra, creating one keyed by the channel id if none exists. The card is then hidden and its
     * text cleared.
     */
    private fun showGroupNotifyCard() {
        val channelId = conversation.channelId
        Observable.create(ObservableOnSubscribe<ChannelBeanDB> { emitter ->
            val channel = LocalRepository.getInstance().getChannel(channelId)
            if (channel != null) {
                val ignoredDescription = channel.description
                if (ignoredDescription != null && ignoredDescription.trim { it <= ' ' }
                        .isNotEmpty()) {
                    var channelLocalExtra =
                        LocalRepository.getInstance().getChannelLocalExtra(channelId)
                    if (channelLocalExtra == null) {
                        channelLocalExtra = ChannelBeanLocalExtraDB()
                        channelLocalExtra.id = channelId
                    }
                    channelLocalExtra.ignoredDescription = ignoredDescription
                    LocalRepository.getInstance().saveChannelLocalExtraDB(channelLocalExtra)
                }
            }
            emitter.onNext(channel)
            emitter.onComplete()
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(object : ResultObserver<ChannelBeanDB>() {
                override fun onError(errorMessage: String) {}
                override fun onSuccess(data: ChannelBeanDB) {
                    binding.groupNotifyCard.hide()
                    binding.groupNotifyClose.setGone()
                    binding.groupNotifyInfo.text = ""
                }
            })
    }

    /**
     * Admins go to the group details screen; everyone else sees the destruct popup under the
     * toolbar.
     */
    private fun onDestructActionClick() {
        if (ConversationUtils.isAdmin(
                conversation.channelId,
                UserSessionManager.getCurrentUserId()
            )
        ) {
            openGroupDetails()
        } else {
            showDestructPopup(binding.toolbar)
        }
    }

    /**
     * Does nothing if the host is missing or finishing, or if there is no anchor or conversation.
     */
    private fun showDestructPopup(anchor: View?) {
        if (hostActivity == null || hostActivity!!.isFinishing) return
        anchor ?: return
        conversation ?: return
        if (destructPopup == null) {
            val contentView = View.inflate(
                hostActivity,
                R.layout.popup_window_group_destruct,
                null
            )
            val tvDestructTime =
                contentView.findViewById<TextView>(R.id.tv_destruct_time)
            // The -2 sizes wrap the content; the background drawable and isOutsideTouchable work
            // together so touches outside the popup dismiss it, while isFocusable false leaves
            // focus with the screen.
            destructPopup = PopupWindow(contentView, -2, -2)
            destructPopup!!.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
            destructPopup?.isOutsideTouchable = true
            destructPopup?.isFocusable = false

            val destructTime = conversation.channel.destructTime

            tvDestructTime?.text = resources.getString(com.valsalio.imui.R.string.group_pop_destruct_event, destructTime)
        }

        // Drops 5 dp below the anchor, aligned right, and records the popup as shown for this
        // channel so refreshDestructMenu does not open it on its own again.
        destructPopup?.showAsDropDown(anchor, 0, DisplayUtils.dp(5f), Gravity.RIGHT)
        ConversationUtils.setGroupPopShown(conversation.channelId, true)
        // After 3000 ms the popup is dismissed and cleared, unless the host is gone by then.
        anchor.postDelayed({
            if (hostActivity == null || hostActivity!!.isFinishing) return@postDelayed
            if (destructPopup != null) {
                destructPopup!!.dismiss()
                destructPopup = null
            }
        }, 3000L)
    }

    /**
     * Returns true for every item, including null or unknown ones, so the click always counts as
     * handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.action_more) {
            openGroupDetails()
        } else if (item != null && item.itemId == R.id.action_destroy) {
            onDestructActionClick()
        }

        return true
    }

    /**
     * Only members can open the details screen. Otherwise a not-in-group toast is shown.
     */
    private fun openGroupDetails() {
        if (inGroup) {
            val intent = Intent(context, GroupDetailsActivity::class.java)
            intent.putExtra("ChannelId", conversation.channelId)
            intent.putExtra("BCConversation", conversation)
            // Uses request code 105. A result refreshes the header and redraws the list; a cancel
            // changes nothing.
            ActivityResultHelper.launch(hostActivity, 105, intent, object : ActivityResultCallback {
                override fun onResult(requestCode: Int, data: Intent) {
                    updateVerifiedState()
                    messageAdapter.notifyDataSetChanged()
                }

                override fun onCanceled(requestCode: Int, data: Intent) {
                }
            })
        } else ToastUtils2.showCustom(getString(R.string.no_in_group))
    }

    /**
     * destroyMenuItem is accessed null-safely, so before the menu exists only the popup check
     * below runs.
     */
    private fun refreshDestructMenu() {
        val channel = conversation.channel
        if (channel.isDestruct) {
            destroyMenuItem?.setIcon(channel.destructTimeImage)
            destroyMenuItem?.title = channel.destructTime
            destroyMenuItem?.isVisible = true
            // For admins, the popup is opened automatically once per channel, 100 ms after the
            // toolbar is posted to, until showDestructPopup marks it shown.
            if (!ConversationUtils.isGroupPopShown(conversation.channelId) && ConversationUtils.isAdmin(
                    conversation.channelId,
                    UserSessionManager.getCurrentUserId()
                )
            ) {
                binding.toolbar.postDelayed({
                    showDestructPopup(binding.toolbar)
                }, 100L)
            }
        } else {
            destroyMenuItem?.isVisible = false
        }
    }

    /**
     * Reads the stored ignored description on io, using "" when it is missing or blank, and hands
     * it to filterIgnoredDescription together with this channel id.
     */
    private fun updateNoticeBar() {
        val channelId = conversation.channelId
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val channelLocalExtra = LocalRepository.getInstance().getChannelLocalExtra(channelId)
            val ignoredDescription =
                if (channelLocalExtra != null && channelLocalExtra.ignoredDescription != null &&
                    channelLocalExtra.ignoredDescription.trim { it <= ' ' }.isNotEmpty()
                )
                    channelLocalExtra.ignoredDescription
                else ""
            emitter.onNext(ignoredDescription)
            emitter.onComplete()
        }).compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(object : ResultObserver<String>() {
                override fun onError(errorMessage: String) {}
                override fun onSuccess(ignoredDescription: String) {
                    filterIgnoredDescription(channelId, ignoredDescription)
                }
            })
    }

}
