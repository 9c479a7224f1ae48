/*
 * Confirms forwarding chat messages to one target conversation. The dialog shows the target's name
 * and avatar (plus a member count and an expandable avatar grid for groups), a preview of the
 * forwarded content, and a note field. The target and an optional single message come from
 * serialized arguments; without that message, the list comes from the activity-scoped view model's
 * messages. renderMessages keeps the last rendered list in forwardMessages, and sendForward sends
 * it with the note through one of two view models. onDismiss clears the list and the note.
 */
package com.valsalio.global.module.chat.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.transition.MaterialFade
import com.valsalio.code.extensions.FragmentBindingProperty
import com.valsalio.code.extensions.setHeight
import com.valsalio.code.response.UIObserver
import com.valsalio.code.widget.dialog.BaseDialogFragment
import com.valsalio.framework.utils.ImageUtils2
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.framework.view.emoji.emoji.CommonEmoji
import com.valsalio.global.R
import com.valsalio.global.databinding.FragmentForwardInfoDialogBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.ParticipantRepository
import com.valsalio.global.module.chat.adapter.GroupAvatarAdapter
import com.valsalio.global.module.chat.state.ForwardInfoDialogViewModel
import com.valsalio.global.module.chat.state.SelectRecentChatForwardViewModel
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import com.valsalio.imui.commons.models.CollectChatBean
import com.valsalio.imui.commons.models.MLocation
import app.chat.ConversationHelper
import app.chat.GroupMemberUtils

class ForwardInfoDialogFragment : BaseDialogFragment(R.layout.fragment_forward_info_dialog) {

    companion object {
        @JvmStatic
        fun newInstance(): ForwardInfoDialogFragment {
            // Arguments start as an empty bundle, so the extras read in onCreate are absent unless
            // they are put into it afterwards, which leaves conversation and forwardMessage null.
            return ForwardInfoDialogFragment().apply {
                arguments = bundleOf()
            }
        }

        const val EXTRA_CONVERSATION = "param_conversation"
        const val EXTRA_MESSAGE = "param_message"
    }

    private lateinit var mState: ForwardInfoDialogViewModel
    private lateinit var mActivityScopeState: SelectRecentChatForwardViewModel
    private val binding: FragmentForwardInfoDialogBinding by FragmentBindingProperty(FragmentForwardInfoDialogBinding::class.java)


    /**
     * Target conversation; when it is null, bindData renders no header and sendForward passes a
     * null channel id.
     */
    private var conversation: BCConversation? = null
    /**
     * Single message passed by the caller; whether it is present also decides which view model
     * performs the send.
     */
    private var forwardMessage: MyMessage? = null

    // 当前待转发的消息列表
    private var forwardMessages: ArrayList<MyMessage>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 在onCreate中初始化参数
        arguments?.let {
            // getSerializable yields null for a missing key, and the nullable casts keep that case
            // from throwing.
            conversation = it.getSerializable(EXTRA_CONVERSATION) as BCConversation?
            forwardMessage = it.getSerializable(EXTRA_MESSAGE) as MyMessage?
        }
    }

    override fun initViewModels() {
        mState = getFragmentScopeViewModel(ForwardInfoDialogViewModel::class.java)
        mActivityScopeState = getActivityScopeViewModel(SelectRecentChatForwardViewModel::class.java)
    }

    override fun observeState() {
        super.observeState()

        // Multi-message path: each successful emission replaces both the preview and the stored
        // list, while an empty list is ignored by renderMessages.
        mActivityScopeState.chatRequest.messages.observe(viewLifecycleOwner, object : UIObserver<ArrayList<MyMessage>>(this) {
            override fun onSuccess(result: ArrayList<MyMessage>) {
                renderMessages(result)
            }
        })

        // On success the dialog closes, the sent toast shows and the host activity finishes,
        // ending the whole forward flow; the Boolean value itself is never checked.
        mState.chatRequest.sendResult.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                dismiss()
                ToastUtils2.show(getString(R.string.sended))
                mActivity.finish()
            }
            // On failure only the dialog closes and a failure toast shows; the host activity stays
            // open.
            override fun onError(code: Int, msg: String?) {
                dismiss()
                ToastUtils2.show(getString(R.string.moment_post_state_failure))
            }
        })
    }

    override fun isFullScreen(): Boolean {
        return true
    }


    override fun bindListeners() {
        super.bindListeners()
        binding.btnGroupAvatar.setOnClickListener(::onExpandClicked)
        binding.btnCancel.setOnClickListener(::onCloseClicked)
        binding.btnSend.setOnClickListener(::onSendClicked)
    }

    override fun bindData() {
        super.bindData()
        // The whole header is skipped when no conversation was supplied.
        conversation?.let { conversation ->
            binding.tvName.text = ConversationHelper.getConversationTitle(conversation)
            val isGroup = conversation.channel.type == 2
            if (isGroup) {
                binding.btnGroupAvatar.isVisible = true
                binding.tvCount.isVisible = true
                binding.tvCount.text = "(${conversation.channel.participantCount})"
                val list = GroupMemberUtils.getMemberAvatarIds(conversation.channelId)
                ConversationUtils.loadAvatar(context, conversation.channelId, list, binding.ivAvatar)
                // The height is chosen from participantCount, not from the filtered list below.
                // For the 5-column grid, 7 participants gives 170dp and 5 or fewer gives 85dp.
                val height = com.blankj.utilcode.util.SizeUtils.dp2px(if (conversation.channel.participantCount > 5) 170f else 85f)
                binding.groupLayout.setHeight(height)
                // The grid shows only participants whose status is 10; the result is copied into a
                // mutable list for the adapter.
                val data = ParticipantRepository.getInstance().getParticipants(conversation.channelId)
                    .filter {
                        it.status == 10
                    }.toMutableList()
                binding.recyclerView.run {
                    setHasFixedSize(true)
                    layoutManager = GridLayoutManager(requireContext(), 5)
                    adapter = GroupAvatarAdapter(data)
                }
            } else {
                binding.btnGroupAvatar.isGone = true
                binding.tvCount.isGone = true
                val avatar = UrlUtils.toFullUrl(conversation.publicUser.photoFileId)
                GlideUtils.loadImage(context, avatar, binding.ivAvatar, R.drawable.icon_default_avatar)
            }
        }
        // With a single-message argument the preview renders immediately; otherwise it waits for
        // the activity-scoped messages observer.
        forwardMessage?.let { renderMessages(arrayListOf(it)) }
    }

    /**
     * The message preview's visibility is the only expand state; there is no separate flag.
     */
    private fun isExpanded(): Boolean = binding.messageLayout.isVisible

    private fun onExpandClicked(view: View) {
        toggleExpanded()
    }

    private fun toggleExpanded() {
        KeyboardUtils.hideSoftInput(binding.etSendMessage)
        val expanded = isExpanded()
        // While the preview is visible, a click turns the arrow to 180 degrees and the group grid
        // replaces the preview and the search view. The next click turns it back to 0 and restores
        // them.
        binding.btnGroupAvatar.animate()
            .setDuration(500)
            .rotation(if (expanded) 180f else 0f)
            .start()

        val materialFadeThrough = MaterialFade()
        materialFadeThrough.addTarget(binding.messageLayout)
        materialFadeThrough.addTarget(binding.groupLayout)
        materialFadeThrough.addTarget(binding.viewSearch)
        // beginDelayedTransition must run before the visibility changes below so that the fade
        // animates them.
        TransitionManager.beginDelayedTransition(binding.container, materialFadeThrough)
        binding.groupLayout.isVisible = expanded
        binding.viewSearch.isVisible = !expanded
        binding.messageLayout.isVisible = !expanded
    }

    private fun onCloseClicked(view: View) = dismiss()

    private fun onSendClicked(view: View) = sendForward()

    /**
     * Sends whatever renderMessages last stored, so if nothing was rendered the list passed is
     * null. The activity-scope request is used when no single message was passed, otherwise the
     * fragment-scope one.
     */
    fun sendForward() {
        val leaveMsgText = binding.etSendMessage.text.toString()
        // 转发消息发送
        if (forwardMessage == null) {
            // 直接使用保存的列表
            mActivityScopeState.chatRequest.sendForward(forwardMessages, conversation?.channelId, leaveMsgText)
        } else {
            // 直接使用保存的列表
            mState.chatRequest.sendForward(forwardMessages, conversation?.channelId, leaveMsgText)
        }

    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 清空相关数据
        forwardMessages = null
        // Because the list is cleared here, a reused instance needs a fresh renderMessages call
        // before it can send again.
        binding.etSendMessage.text?.clear()
    }

    fun renderMessages(messages: ArrayList<MyMessage>) {
        // An empty list leaves both the current preview and the previously stored list unchanged.
        if (messages.isEmpty()) {
            return
        }
        // 保存消息列表
        forwardMessages = messages
        // Several messages collapse into one text line: the chat-record label plus a count. For
        // example, 3 messages formats forward_message_count with 3.
        if (messages.size > 1) {
            binding.tvMessageText.isVisible = true
            binding.ivMessageImg.isVisible = false
            binding.ivVideoPlay.isVisible = false
            binding.tvMessageText.text = """${getString(R.string.notify_chat_type30)}${getString(R.string.forward_message_count, messages.size)}"""
        } else {
            var showText = false
            var showImage = false
            var showVideo = false
            val msg = messages[0]
            // Visibility is decided by type before content is set. Types 1, 5, 7, 9, 10 and 30 use
            // the text view; 4, 8 and 6 use the image view; only 6 adds the play overlay. Any
            // other type hides all three views and falls into the empty else branch.
            showText = msg.type in setOf(1, 5, 7, 9, 10, 30)
            showImage = msg.type in setOf(4, 8, 6)
            showVideo = msg.type == 6

            binding.tvMessageText.isVisible = showText
            binding.ivMessageImg.isVisible = showImage
            binding.ivVideoPlay.isVisible = showVideo

            when (msg.type) {
                // 文本
                1 ->
                    binding.tvMessageText.text = msg.decryptText

                // 图片
                4 -> {
                    val dp15 = com.blankj.utilcode.util.SizeUtils.dp2px(15f).toFloat()
                    // Scales the stored width and height down to the max image bounds. Both the
                    // view and the Glide request use that size, so the rounded crop matches the
                    // view.
                    val size = ImageUtils2.shrinkSizeImToMax(msg.fileWidth, msg.fileHeight, ImageUtils2.getMaxImageWidth(), ImageUtils2.getMaxImageHeight())
                    binding.ivMessageImg.updateLayoutParams {
                        width = size.width
                        height = size.height
                    }
                    // decryptText is used as the image source here, and the base64 thumbnail is
                    // decoded into the placeholder shown while the image loads.
                    Glide.with(this).load(msg.decryptText)
                        .override(size.width, size.height)
                        .transform(
                            CenterCrop(),
                            GranularRoundedCorners(dp15, dp15, dp15, dp15)
                        )
                        .error(R.mipmap.loading_error)
                        .placeholder(ImageUtils.bitmap2Drawable(ImageUtils2.decodeBase64(msg.thumbnail)))
                        .into(binding.ivMessageImg)
                }

                // 表情
                8 -> {
                    // Emoji previews use a fixed 100dp square, independent of the file's
                    // dimensions.
                    val imgSize = com.blankj.utilcode.util.SizeUtils.dp2px(100f)
                    binding.ivMessageImg.updateLayoutParams {
                        width = imgSize
                        height = imgSize
                    }
                    // decryptText holds JSON for a CommonEmoji, and its url is what gets loaded.
                    val answer = GsonUtils.fromJson(msg.decryptText, CommonEmoji::class.java)
                    Glide.with(this).load(answer.url)
                        .override(imgSize)
                        .into(binding.ivMessageImg)
                }

                // 视频
                6 -> {
                    val dp15 = com.blankj.utilcode.util.SizeUtils.dp2px(15f).toFloat()
                    val size = ImageUtils2.shrinkSizeImToMax(msg.fileWidth, msg.fileHeight, ImageUtils2.getMaxImageWidth(), ImageUtils2.getMaxImageHeight())
                    binding.ivMessageImg.updateLayoutParams {
                        width = size.width
                        height = size.height
                    }
                    // frame(0L) asks Glide's video decoder for the frame at time zero, giving a
                    // still image with the play icon on top.
                    Glide.with(this).load(msg.decryptText).apply(RequestOptions().frame(0L))
                        .override(size.width, size.height)
                        .transform(CenterCrop(), GranularRoundedCorners(dp15, dp15, dp15, dp15))
                        .error(R.mipmap.loading_error)
                        .placeholder(ImageUtils.bitmap2Drawable(ImageUtils2.decodeBase64(msg.thumbnail)))
                        .into(binding.ivMessageImg)
                }

                // 位置
                5 -> {
                    // Parses the JSON in decryptText; the text becomes the location label followed
                    // by the name, with the address in parentheses.
                    val model = GsonUtils.fromJson(msg.decryptText, MLocation::class.java)
                    binding.tvMessageText.text =
                        "${getString(R.string.notify_chat_type5)}${model.name}(${model.address})"
                }

                7 ->
                    binding.tvMessageText.text = getString(R.string.notify_chat_type7)

                // 文件
                9 ->
                    binding.tvMessageText.text =
                        "${getString(R.string.notify_chat_type9)}${msg.fileNames}"

                // 名片
                10 -> {
                    val user = GsonUtils.fromJson(msg.decryptText, MUserInfo::class.java)
                    // The card's display name is resolved with getLocalNickName for this message's
                    // channel.
                    binding.tvMessageText.text = "${getString(R.string.notify_chat_type10)}${user.getLocalNickName(msg.channelId)}"
                }

                // 聊天记录
                30 -> {
                    val collect = GsonUtils.fromJson(msg.decryptText, CollectChatBean::class.java)
                    // The !! throws if the parsed record has no title.
                    val title = collect.title!!
                    var showTitle = title
                    // Titles containing this fixed phrase are swapped for the localized
                    // group_chat_records string; all others are shown as stored.
                    if (title.contains("群组的聊天记录")) {
                        showTitle = getString(R.string.group_chat_records)
                    }
                    binding.tvMessageText.text = showTitle
                }

                else -> {}
            }
        }
    }
}
