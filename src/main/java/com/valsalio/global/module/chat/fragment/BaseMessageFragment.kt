/*
 * Base chat screen that owns the FragmentChatBinding and wires the chat input view, the toolbar
 * menu items and the attachment actions. The binding is created in onViewCreated before the base
 * setup runs and is cleared in onDestroyView. Text changes split by chat type. In group chats,
 * typing '@' opens a member picker, and AitSelectCallback swaps that '@' for a name span; deleting
 * into a span removes the whole span. In one-to-one chats, non-blank text sends an inputting
 * status. That status is sent only when the user's isShowInputState is true.
 */
package com.valsalio.global.module.chat.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import chat.listener.ChatInputListener
import chat.span.AitSpan
import com.valsalio.code.extensions.setGone
import com.valsalio.framework.model.AitGroupUser
import com.valsalio.framework.utils.StringUtils
import com.valsalio.global.R
import com.valsalio.global.databinding.FragmentChatBinding
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.chat.ChatSessionHolder
import com.valsalio.global.module.chat.widget.extend.actions.BaseAction
import com.valsalio.global.module.chat.widget.extend.actions.BusinessAction
import com.valsalio.global.module.chat.widget.extend.actions.CameraAction
import com.valsalio.global.module.chat.widget.extend.actions.CollectionAction
import com.valsalio.global.module.chat.widget.extend.actions.FileAction
import com.valsalio.global.module.chat.widget.extend.actions.GroupGameAction
import com.valsalio.global.module.chat.widget.extend.actions.LocationAction
import com.valsalio.global.module.chat.widget.extend.actions.PhotoAction
import com.valsalio.global.ui.activity.SelectGroupMembersActivity
import com.valsalio.global.ui.fragment.chat.BaseChatFragment
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.SpannableUtil
import com.valsalio.global.utils.UserSessionManager
import com.valsalio.imui.commons.models.IMessage
import app.debug.Logger
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper

abstract class BaseMessageFragment :BaseChatFragment(),ChatInputListener{

    /**
     * Holds a value only between onViewCreated and onDestroyView; the binding getter throws if it
     * is read outside that window.
     */
    var _binding: FragmentChatBinding? = null

    val binding: FragmentChatBinding
        get() = _binding!!

    /**
     * Both menu items stay null until initToolbarMenu runs, which is why updateVerifiedState
     * reaches them with ?. calls.
     */
    var destroyMenuItem: MenuItem? = null

    var moreMenuItem: MenuItem? = null

    val channelId: String
        get() = mConversation.channelId

    override fun initChatInput() {
        super.initChatInput()
        val chatSession = ChatSessionHolder(requireActivity(),mConversation,this,binding.chatInputView)
        binding.chatInputView.setContainer(chatSession)
        binding.chatInputView.setExtendActions(createExtendActions())
    }

    override fun updateVerifiedState() {
        super.updateVerifiedState()
        // A verified conversation gets a certification icon at the end of its name, and both the
        // input view and the more menu are hidden.
        if(ConversationUtils.isVerified(mConversation)){
            binding.nameText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_chats_certification,0)
            binding.chatInputView.setGone()
            moreMenuItem?.isVisible = false

        }
        // This check is separate from the verified one, so a conversation with no public user id
        // also hides the more menu.
        if(mConversation.publicUser?.id.isNullOrEmpty()){
            moreMenuItem?.isVisible = false
        }

    }

    override fun registerInputListeners() {
        super.registerInputListeners()
        mActivity.mObjects.add(binding.chatInputView)
        binding.chatInputView.setMenuClickListener(this)
    }

    override fun initToolbarMenu() {
        binding.toolbar.setOnMenuItemClickListener(this)
        // The items are looked up before super.initToolbarMenu, so they are already assigned when
        // the base implementation runs.
        destroyMenuItem = binding.toolbar.menu.findItem(R.id.action_destroy)
        moreMenuItem = binding.toolbar.menu.findItem(R.id.action_more)
        super.initToolbarMenu()
    }


    /**
     * Receives the member picker result. A missing "group_ait_user" extra or any result code other
     * than RESULT_OK leaves the text unchanged.
     */
    class AitSelectCallback(private val editText: EditText, private val fragment: BaseMessageFragment) : ActivityResultCallback {
        override fun onResult(resultCode: Int, data: Intent) {
            if (resultCode == Activity.RESULT_OK) {
                val selectedUser = data.getSerializableExtra("group_ait_user") as AitGroupUser?

                selectedUser?.let { selectedUser ->
                    val editable = editText.text
                    val aitName = SpannableUtil.createAitNameSpan(selectedUser)

                    // 删除输入的@
                    val lastIndex = editable.length - 1
                    val newEditable = editable.replace(lastIndex, lastIndex + 1, "")

                    // 将aitName插入文本末尾
                    newEditable.insert(newEditable.length, aitName)

                    // The rebuilt text replaces the input, the cursor moves to its end and the
                    // keyboard is reopened.
                    fragment.binding.chatInputView.getInputView().setText(newEditable)
                    fragment.binding.chatInputView.getInputView().setSelection(newEditable.length)
                    fragment.binding.chatInputView.showKeyboardLater()
                }
            }
        }
    }





    /**
     * Actions appear in list order: six in a one-to-one chat and eight in a group chat.
     */
    fun createExtendActions(): ArrayList<BaseAction> {
        val actions = ArrayList<BaseAction>()
        actions.add(CameraAction())
        actions.add(PhotoAction())
        actions.add(FileAction())
        actions.add(LocationAction())
        actions.add(CollectionAction())
        actions.add(BusinessAction())
        if (mIsGroupChat) {
            actions.add(GroupGameAction(2))
            actions.add(GroupGameAction(3))
        }
        return actions
    }







    /**
     * When the input menu is open, onOpen is called and false is returned; otherwise the method
     * returns true.
     */
    override fun onBackPressed(): Boolean {
        if (binding.chatInputView.isMenuVisible()) {
            binding.chatInputView.onOpen()
            return false
        }

        return true

    }


    /**
     * These input callbacks do nothing here and just return true.
     */
    override fun onSendClick(): Boolean {
        return true
    }

    override fun onVoiceClick(): Boolean {
       return true
    }

    override fun onEmojiToggle():Boolean {
       return true
    }

    fun showReplyMessage(message: MyMessage) {
         binding.chatInputView.setReplyMessage(message)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


        if (mIsGroupChat) {
            val editText = binding.chatInputView.getInputView()

            // Only an insertion into a focused field that makes the text longer qualifies. The
            // check reads the last character of the whole text, not the inserted one. For example,
            // typing '@' after "hi " gives s="hi @", before=0 and count=1, so the picker opens.
            if (count != 0 && editText.hasFocus() && s.length - before > 0) {
                val lastChar = s[s.length - 1]
                if (lastChar=='@') {
                    val selectGroupMembersIntent = Intent(mActivity,SelectGroupMembersActivity::class.java)
                    selectGroupMembersIntent.putExtra("group_channel_id",ChatManger.getInstance().currentConversation.channelId)
                    // The picker is started with request code 105, its result goes to
                    // AitSelectCallback, and it slides in from the bottom.
                    ActivityResultHelper.startActivityForResult(mActivity,105,selectGroupMembersIntent,AitSelectCallback(editText,this))
                    mActivity.overridePendingTransition(com.valsalio.framework.R.anim.slide_in_bottom, com.valsalio.framework.R.anim.hold)
                }
            }
            // A single deleted character at the current end of a span means the span's tail was
            // cut. If the text no longer contains the span's userName followed by a space, the
            // remaining span text is deleted, and the method returns after the first such span.
            if (before == 1 && count == 0) {
                val spans = editText.text.getSpans(0, editText.text.length, AitSpan::class.java)
                for (span in spans) {
                    if (editText.text.getSpanEnd(span) == start) {
                        if (!s.toString().contains(span.userName+" ")) {
                            editText.text.delete(editText.text.getSpanStart(span), editText.text.getSpanEnd(span))
                            return
                        }
                    }
                }
            }

        } else {
            // In one-to-one chats, only non-blank text sends status 1.
            val isInput = StringUtils.isNotBlank(s.toString())
            if (isInput) {
                //发送正在输入状态
                Logger.log("sendKeyboardInputting")
                if(UserSessionManager.getUserInfo()?.isShowInputState == true){

                    ChatManger.getInstance().sendInputtingStatus(1)
                }

            }
        }

    }


    override fun onAttachClick(): Boolean {
       return true
    }

    /**
     * Long-pressing a message sends it again through sendMessage.
     */
    override fun onMessageLongClick(iMessage: IMessage):Boolean {
        sendMessage(iMessage)
        return true
    }

    /**
     * Status 100 is sent before the message when the user's isShowInputState is true. Any IMessage
     * that is not a MyMessage fails the cast.
     */
    fun sendMessage(message: IMessage) {
        if(UserSessionManager.getUserInfo()?.isShowInputState == true)
            ChatManger.getInstance().sendInputtingStatus(100)
        sendChatMessage(message as MyMessage)
    }



    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The binding is created before super.onViewCreated, so overrides reached from the base setup
     * can already read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (_binding == null) {
            _binding = FragmentChatBinding.bind(view)
        }
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Keyboard showing sets input state 1 and typing stopping sets state 0; both handlers return
     * false.
     */
    override fun onKeyboardShow(): Boolean {
        updateInputState(1)
       return false
    }

    override fun onMenuToggle(): Boolean {
        return true
    }
    override fun onTypingStop(): Boolean {
        updateInputState(0)
        return false
    }



}
