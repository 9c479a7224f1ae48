/*
 * Runs a one-to-one chat screen on top of BaseMessageFragment and keeps its add-friend bar and
 * video and voice buttons in step with the friend state of the other user. loadData asks the
 * server whether the target user is a friend and sets those views. It also reads the stored
 * contact, and when its notify flag is set, updateContactState fetches the contact status, clears
 * the flag, saves the contact and hands the result to ContactSyncSubscriber. Two event-bus
 * subscriptions made in initListener change the same views on the main thread when a
 * UserInfoHolder or FriendAddedEvent arrives.
 */
package com.valsalio.global.module.chat.fragment

import android.content.Intent
import android.view.MenuItem
import com.valsalio.code.extensions.gone
import com.valsalio.code.extensions.setGone
import com.valsalio.code.extensions.setVisible
import com.valsalio.code.extensions.visible
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.StringUtils
import com.valsalio.global.R
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.dbmodel.user.ContactDBBean
import com.valsalio.global.model.repository.ContactRepository
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.module.chat.activity.ChatMessageSetActivity
import com.valsalio.global.presenter.P2PMessagePresenter
import com.valsalio.global.ui.activity.NewFriendInfoActivity
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.ModelConverter
import app.event.DraftState
import app.event.FriendAddedEvent
import app.event.UserInfoHolder
import contact.ContactApi
import net.ellazo.ResultObserver
import schedulers.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class P2PMessageFragment : BaseMessageFragment() {

    // Posts a draft-state event once the contact state has been synced
    class ContactSyncSubscriber : ResultObserver<Map<*, *>>() {
        override fun onSuccess(model: Map<*, *>) {
            EventBus.getInstance().post(DraftState().apply { visibleDraft = false })
        }

        /**
         * A failed sync posts no DraftState, so the draft view keeps its current state.
         */
        override fun onError(msg: String) {
        }
    }

    override fun updateMenuVisibility(isVisibleToUser: Boolean) {
        super.updateMenuVisibility(isVisibleToUser)
        // Runs after super so it overrides whatever visibility the base class gave the destroy
        // item.
        destroyMenuItem?.isVisible = false
    }

    override fun initListener() {
        super.initListener()
        // Friend removed: reset the contact and offer to add the friend again
        addDisposable(
            EventBus.getInstance().toObservable(UserInfoHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // If the conversation or its publicUser is null, nothing changes, including
                    // the views below.
                    conversation?.publicUser?.run {
                        isFriend = false
                        chatContactDto?.run {
                            reviseFlag = false
                            targetUserName = ""
                        }
                        // When locked, the title, image and verified state are left alone, but the
                        // add-friend bar is still shown.
                        if (!this@P2PMessageFragment.isLocked) {
                            conversation.title = getDisplayName(conversation.channelId)
                            // A blank photo id keeps the current conversation image rather than
                            // clearing it.
                            if (StringUtils.isNotBlank(photoFileId)) {
                                conversation.imageId = photoFileId
                            }
                            updateVerifiedState()
                        }
                        showAddFriend = true
                        binding.addFriendView.setVisible()
                        binding.btnAddClose.visible()
                        binding.chatInputView.setVideoButtonState(false)
                        binding.chatInputView.setVoiceButtonState(false)
                    }
                }
        )
        // Reverses the view changes of the handler above: the bar is hidden and the call buttons
        // are enabled again.
        addDisposable(
            EventBus.getInstance().toObservable(FriendAddedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.addFriendView.setGone()
                    binding.btnAddClose.gone()
                    binding.chatInputView.setVideoButtonState(true)
                    binding.chatInputView.setVoiceButtonState(true)
                }
        )
    }

    override fun initToolbarMenu() {
        super.initToolbarMenu()
        locationReporter.setGroupMode(ConversationUtils.isGroup(conversation))
    }

    override fun loadData() {
        super.loadData()
        // The answer arrives asynchronously, so the stored-contact lookup below runs without
        // waiting for it.
        ContactApi.getInstance().getUserInfo(conversation.targetUserId)
            .compose { RxSchedulers.toSimpleSingle(it) }
            .subscribe(object : ResultObserver<MUserInfo>() {
                override fun onSuccess(model: MUserInfo) {
                    // The host activity may be gone or closing by the time the answer arrives, so
                    // the views are not touched then.
                    if (hostActivity == null || hostActivity?.isFinishing == true) {
                        return
                    }
                    // With isFriend false, both call buttons are disabled and the add-friend bar
                    // is shown. With true, both are enabled and the bar is hidden.
                    binding.chatInputView.setVideoButtonState(model.isFriend)
                    binding.chatInputView.setVoiceButtonState(model.isFriend)
                    if (model.isFriend) {
                        binding.addFriendView.setGone()
                        binding.btnAddClose.gone()
                    } else {
                        showAddFriend = true
                        binding.addFriendView.setVisible()
                        binding.btnAddClose.visible()
                    }
                    // Keeps the cached user in step so later code sees the server's friend flag.
                    if (conversation?.publicUser != null) {
                        conversation.publicUser.isFriend = model.isFriend
                    }
                }

                // On failure the views keep whatever state they already had.
                override fun onError(msg: String) {
                }
            })
        // A missing local contact skips the status sync entirely.
        LocalRepository.getInstance().getContact(conversation.targetUserId)?.run {
            val bean = ModelConverter.toContentBeanFromDB(this)
            if (bean.isContactNotify) {
                updateContactState(bean, bean.targetUserId)
            }
        }
    }

    /**
     * contentBean is expected to belong to targetUserId, since it is saved once that user's status
     * arrives.
     */
    fun updateContactState(contentBean: ContentBean, targetUserId: String) {
        ContactApi.getInstance().getContactStatus(targetUserId)
            .flatMap {
                // Clear the notify flag and store the contact locally
                contentBean.setContactNotify(false)
                // Saving happens inside the chain, after the status returns and before the
                // subscriber sees it. The status itself is passed on unchanged.
                val dbBean = ModelConverter.toContactDBBean(contentBean)
                val list = ArrayList<ContactDBBean>()
                list.add(dbBean)
                ContactRepository.getInstance().saveContacts(list)
                RxSchedulers.just(it)
            }
            .compose { RxSchedulers.toSimpleSingle(it) }
            .subscribe(ContactSyncSubscriber())
    }

    override fun updateReplyScroll() {
        super.updateReplyScroll()
        // Left-swipe reply is allowed only when the conversation is not a group.
        binding.chatList.setCanLeftReplyScroll(!ConversationUtils.isGroup(conversation))
    }

    override fun createPresenter() = P2PMessagePresenter(this)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            ChatMessageSetActivity.start(mContext, conversation.publicUser, conversation.channel, fromLabel)
        }
        // Every item click is reported as handled, including items other than action_more.
        return true
    }

    override fun openFriendInfo() {
        // Group conversations have no single user to show, so the call does nothing.
        if (ConversationUtils.isGroup(conversation)) {
            return
        }
        Intent(mContext, NewFriendInfoActivity::class.java).run {
            putExtra("intentFrom", "ChatActivity")
            // The label extra is added only when it is not blank.
            if (StringUtils.isNotBlank(fromLabel)) {
                putExtra("from_label", fromLabel)
            }
            putExtra("UserInfo", conversation.publicUser)
            startActivity(this)
        }
    }

}
