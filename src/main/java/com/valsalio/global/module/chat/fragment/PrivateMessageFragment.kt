/*
 * Runs a one-to-one chat screen on top of BaseMessageFragment for the conversation's target user.
 * It subscribes to EventBus posts about friendship, destruct settings and messages, and uses a
 * server user-info lookup to toggle the add-friend bar and the call buttons. Once the stored or
 * in-memory conversation reaches status 14, it hides the input. A screenshot monitor is created in
 * initToolbarMenu, started in onResume and stopped in onPause, and each capture sends a notice
 * message. The delete-and-exit button leaves the channel on the server, wipes local data, posts
 * events and finishes the chat.
 */
package com.valsalio.global.module.chat.fragment

import android.content.Intent
import android.view.MenuItem
import android.view.ViewTreeObserver
import com.valsalio.code.extensions.gone
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.show
import com.valsalio.code.extensions.visible
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.DialogUtils
import com.valsalio.framework.utils.FileUtils
import com.valsalio.framework.utils.StringUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.manager.ScreenShotMonitor
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.ChannelBean
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.module.chat.activity.ChatMessageSetActivity
import com.valsalio.global.presenter.ChatFragmentPresenter
import com.valsalio.global.presenter.ChatMessagePresenter
import com.valsalio.global.ui.activity.NewFriendInfoActivity
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UserSessionManager
import app.event.ConversationItem
import app.event.DestructBeanHolder
import app.event.DraftState
import app.event.FriendAddedEvent
import app.event.ListPosition
import app.event.MessageHolder
import app.event.UserInfoHolder
import app.chat.ConversationHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.sql.Timestamp
import net.ellazo.ResultObserver
import net.asObservable
import net.toSimpleSingle
import channel.ChannelApi
import contact.ContactApi
import ui.player.ProgressHudHelper

class PrivateMessageFragment() : BaseMessageFragment() {
    /**
     * Null until initToolbarMenu creates it; start and stop go through null-safe calls, so before
     * that they do nothing to a monitor.
     */
    private var screenShotMonitor: ScreenShotMonitor? = null
    /**
     * Keeps start and stop paired: the listener is attached and start called only when not already
     * monitoring, and stop only runs after a start.
     */
    private var isScreenShotMonitoring: Boolean = false

    /** 更新删除和退出按钮的显示状态 */
    private fun updateDeleteAndExitVisibility() {
        // The stored conversation wins over the in-memory one; conversation.status is consulted
        // only when no local row exists, so a local status of 14 marks it deleted whatever memory
        // says.
        val convlocal = LocalRepository.getInstance().getConversationDb(conversation.channelId)
        isConversationDeleted = if (convlocal != null) convlocal.status == 14 else conversation.status == 14
        // Views are only shown here and never reset, so once a chat is marked deleted the input
        // stays hidden for this view.
        if (isConversationDeleted) {
            binding.chatInputView.hide()
            binding.btnDeleteAndExit.visible()
            binding.deleteAndExitText.visible()
        }
    }

    private fun exitChat() {
        val channelId = conversation.channelId
        val progressHud = ProgressHudHelper.createAndShow(hostActivity)
        // Local cleanup sits inside flatMap, so it runs only after exitChannel emits; a failed
        // server call leaves messages, the online entry, stored files and the conversation row in
        // place.
        ChannelApi.getInstance().exitChannel(channelId, null)
            .flatMap {
                LocalRepository.getInstance().deleteMessagesByChannel(channelId)
                LocalRepository.getInstance().deleteOnlineByKey(channelId)
                FileUtils.deleteFromStorageDirs(channelId)
                LocalRepository.getInstance().deleteConversation(channelId)
                it.asObservable()
            }
            .compose { it.toSimpleSingle() }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onSuccess(info: Map<*, *>) {
                    // The progress indicator is dismissed on both the success and the error path.
                    progressHud.dismiss()

                    // Listeners receive an empty BCConversation flagged blocked, with the channel
                    // id as its only member, plus a ListPosition post; the current conversation is
                    // cleared before the activity finishes.
                    val conversationItem = ConversationItem(BCConversation())
                    conversationItem.blocked = true
                    conversationItem.members = arrayListOf(channelId)
                    ChatManger.getInstance().currentConversation = null

                    EventBus.getDefault().post(conversationItem)
                    EventBus.getDefault().post(ListPosition())

                    // 关闭当前ChatActivity
                    finishChat()
                }

                override fun onError(message: String) {
                    progressHud.dismiss()
                    ToastUtils2.show(message)
                }
            })
    }

    /**
     * Clears the contact's notify flag on the server first and writes the bean locally only after
     * that emits; success posts DraftState, and errors are ignored, leaving the local contact
     * unchanged.
     */
    private fun updateContactState(bean: ContentBean, userId: String) {
        ContactApi.getInstance().clearContactNotify(userId)
            .flatMap {
                LocalRepository.getInstance().updateContact(bean)
                it.asObservable()
            }
            .compose { it.toSimpleSingle() }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onSuccess(info: Map<*, *>) {
                    EventBus.getDefault().post(DraftState())
                }
                override fun onError(message: String) {
                }
            })
    }

    override fun setSelectMode(isMultiSelectMode: Boolean) {
        // Forward and collect are hidden before the base selection handling runs.
        binding.btnMenuForward.gone()
        binding.btnMenuCollect.gone()
        super.setSelectMode(isMultiSelectMode)
    }

    fun updateDestructMenu(bean: ChannelBean?) {
        // A null bean leaves the menu as it is; while destroyMenuItem is null the safe calls skip
        // all three updates.
        if (bean == null) {
            return
        }
        destroyMenuItem?.isVisible = bean.isDestruct
        destroyMenuItem?.title = bean.destructTime
        destroyMenuItem?.setIcon(bean.destructTimeImage)
    }

    override fun registerInputListeners() {
        super.registerInputListeners()

        // 好友关系更改
        addDisposable(EventBus.getDefault().toObservable(UserInfoHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Nothing is read from the event itself: any UserInfoHolder post marks the shown
                // user as not a friend, clears the revised contact name and shows the add-friend
                // bar with calls disabled.
                val conv = conversation
                if (conv?.publicUser != null) {
                    val userInfo = conv.publicUser
                    userInfo?.isFriend = false
                    userInfo?.chatContactDto?.reviseFlag = false
                    userInfo?.chatContactDto?.targetUserName = ""
                    if (!mIsGroupChat) {
                        // The title becomes the display name with an empty fallback; the image is
                        // replaced only by a non-empty photo id, otherwise the previous one stays.
                        conv.setTitle(userInfo?.getDisplayName(""))
                        if (StringUtils.isNotEmpty(userInfo?.photoFileId)) {
                            conv.setImageId(userInfo?.photoFileId)
                        }
                        updateVerifiedState()
                    }
                    isAddFriendShown = true
                    binding.addFriendView.show()
                    binding.btnAddClose.visible()
                    binding.chatInputView.setVideoButtonState(false)
                    binding.chatInputView.setVoiceButtonState(false)
                }
            }
        )
        addDisposable(EventBus.getDefault().toObservable(FriendAddedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reverses the not-friend state set above: the bar is hidden and video and voice
                // calls are enabled again.
                binding.addFriendView.hide()
                binding.btnAddClose.gone()
                binding.chatInputView.setVideoButtonState(true)
                binding.chatInputView.setVoiceButtonState(true)
            }
        )

        addDisposable(EventBus.getDefault().toObservable(DestructBeanHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Destruct updates for other channels are ignored.
                if (it.destruct.channel.id == conversation.channelId) {
                    updateDestructMenu(it.destruct.channel)
                }
            }
        )

        // 阅后即焚 删除
        addDisposable(EventBus.getDefault().toObservable(MessageHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val message = it.message
                // Messages for other channels are ignored; for this one the deleted state is
                // rechecked, reply swipe is disabled if deleted, and every row is redrawn.
                if(conversation.channelId == message.channelId) {
                    updateDeleteAndExitVisibility()
                    binding.chatList.setCanLeftReplyScroll(!isConversationDeleted)
                    messageAdapter.notifyDataSetChanged()
                }
            }
        )

        // 删除并退出按钮点击
        binding.btnDeleteAndExit.setOnClickListener { view ->
            DialogUtils.showDialog(hostActivity,
                null, getString(R.string.tips_back_bc),
                resources.getString(R.string.cancel),
                { dialog, _ ->
                    dialog.dismiss()
                },
                resources.getString(R.string.ok),
                { dialog, _ ->
                    exitChat()
                    // exitChat runs asynchronously, so the dialog closes at once while the
                    // progress indicator covers the request.
                    dialog.dismiss()
                },
                false
            )
        }
    }

    override fun initToolbarMenu() {
        // Runs before the base setup so isConversationDeleted is already set for the rest of the
        // menu work.
        updateDeleteAndExitVisibility()
        super.initToolbarMenu()

        // Prefers the conversation ConversationHelper finds for channelId and falls back to the
        // fragment's own.
        val currentConversation = ConversationHelper.findConversation(channelId) ?: conversation
        updateDestructMenu(currentConversation?.channel)
        binding.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chats_secret , 0, 0, 0)

        // Created here, so the onResume start has a monitor only once this has run.
        screenShotMonitor = ScreenShotMonitor.create(hostActivity)
    }

    override fun loadData() {
        super.loadData()

        // The server's friend flag decides the call buttons and the add-friend bar; results
        // arriving after the activity is gone or finishing are dropped, and errors leave the
        // current state.
        ContactApi.getInstance().getUserInfo(conversation.targetUserId)
            .compose { it.toSimpleSingle() }
            .subscribe(object : ResultObserver<MUserInfo>() {
                override fun onSuccess(info: MUserInfo) {
                    hostActivity?.let {
                        if (!it.isFinishing) {
                            binding.chatInputView.setVideoButtonState(info.isFriend)
                            binding.chatInputView.setVoiceButtonState(info.isFriend)

                            if (info.isFriend) {
                                binding.addFriendView.hide()
                                binding.btnAddClose.gone()
                            } else {
                                isAddFriendShown = true
                                binding.addFriendView.show()
                                binding.btnAddClose.visible()
                            }
                            conversation?.let {
                                it.publicUser?.isFriend = info.isFriend
                            }
                        }
                    }
                }
                override fun onError(message: String) {
                }
            })

        // 有联系人提醒，刷新联系人状态
        val contact = LocalRepository.getInstance().getContact(conversation.targetUserId)
        // A stored contact carrying a notify flag gets that flag cleared on the server and in the
        // local database.
        if (contact != null) {
            val bean = ModelConverter.toContentBeanFromDB(contact)
            if (bean.isContactNotify) {
                val targetUserId = bean.targetUserId
                updateContactState(bean, targetUserId)
            }
        }
    }

    override fun markMessageRead(message: MyMessage) {
        // The current user's own messages and messages not awaiting a click are skipped.
        if (UserSessionManager.getCurrentUserId() == message.userId) {
            return
        }
        if (!message.isNeedClick) {
            return
        }

        // Clearing isNeedClick makes later calls return early, so the deadline is set only once.
        // For example, destructSeconds 10 opened at time T gives msgReadTime T + 10000 ms.
        message.isNeedClick = false
        message.msgReadTime = System.currentTimeMillis() + message.destructSeconds * 1000L
        LocalRepository.getInstance().saveOneMessage(message, false)
        messageAdapter.updateMessage(message)
    }

    override fun updateScrollState() {
        super.updateScrollState()
        // Left reply swipe is allowed only when the chat is neither deleted nor locked.
        binding.chatList.setCanLeftReplyScroll(!isConversationDeleted && !isLocked)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only action_more is handled, opening the settings screen in privacy mode; every item is
        // reported as consumed.
        when (item.itemId) {
            R.id.action_more -> {
                ChatMessageSetActivity.startWithPrivacy(mContext, conversation.publicUser, conversation.channel, fromLabel, true)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Monitoring stops whenever the screen leaves the foreground and restarts in onResume.
        stopScreenShotMonitor()
    }

    override fun onResume() {
        super.onResume()
        startScreenShotMonitor()
    }

    override fun openFriendInfo() {
        // An invalid conversation opens nothing; otherwise the channel and user are passed under
        // the keys the info screen reads.
        if(ConversationUtils.isInvalid(conversation)){
            return
        }
        val intent = Intent(mContext, NewFriendInfoActivity::class.java)
        intent.putExtra("intentFrom", "ChatActivity");
        intent.putExtra("is_private", true);
        intent.putExtra("Channel", conversation.channel)
        intent.putExtra("UserInfo", conversation.publicUser)
        startActivity(intent)
    }

    fun sendScreenShotMessage(channelId: String?) {
        // 发送截屏通知
        val myMessage = MyMessage().apply {
            // Builds an outgoing notice from the current user with status 10 and style 0, keyed by
            // a temporary key from network time and stamped with local time.
            message = AppContext.getContext().getString(R.string.message_screen_shot)
            type = ChatType.TAKE_SCREEN.value
            user = UserSessionManager.getUserInfo()
            userId = UserSessionManager.getCurrentUserId()
            status = 10
            style = 0

            setTempKeyByNetTime()
            setCreatedAt(System.currentTimeMillis().toString())
            updatedAt = Timestamp(System.currentTimeMillis())
            this.channelId = channelId
        }

        // 添加到消息列表
        messageAdapter.addMessage(myMessage, true)

        // This one-shot layout listener removes itself on its first pass, so scrollToBottom runs
        // once, after the new row has been laid out.
        binding.chatList.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.chatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToBottom()
            }
        })

        // The notice is already in the list before it is sent, so it appears without waiting on
        // ChatManger.
        ChatManger.getInstance().sendMessage(myMessage)
    }

    override fun createPresenter(): ChatMessagePresenter {
        return ChatFragmentPresenter(this)
    }

    /**
     * The listener is attached again on each start; a screenshot sends a notice only while a
     * conversation is set.
     */
    fun startScreenShotMonitor() {
        if (!this.isScreenShotMonitoring) {
            val screenShotMonitor = this.screenShotMonitor
            if (screenShotMonitor != null) {
                screenShotMonitor.setListener(object : ScreenShotMonitor.Listener {
                    override fun onScreenShot(path: String?) {
                        this@PrivateMessageFragment.conversation?.let {
                            this@PrivateMessageFragment.sendScreenShotMessage(it.channelId)
                        }
                    }
                })
            }
            screenShotMonitor?.start()
            isScreenShotMonitoring = true
        }
    }

    fun stopScreenShotMonitor() {
        // Stop is skipped unless a start set the flag, so repeated pauses do not stop the monitor
        // twice.
        if (isScreenShotMonitoring) {
            screenShotMonitor?.stop()
            isScreenShotMonitoring = false
        }
    }

}
