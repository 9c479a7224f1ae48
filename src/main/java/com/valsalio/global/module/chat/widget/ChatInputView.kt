/*
 * Implements the chat composer: a text box with emoji, record, attachment and reply controls,
 * sitting above a bottom area (flMenuContainer) that holds one of three panels, each inflated from
 * a ViewStub the first time it is needed. onClick turns typed text, @ spans, emojis and finished
 * recordings into MyMessage objects and passes them to the ChatInputListener. The keyboard and the
 * panel area share the same screen space, so onPreDraw checks the gap under the input row on every
 * frame. When a panel was asked for while the keyboard was up (pendingShowMenu), onPreDraw sizes
 * the area to the keyboard and opens it only once the keyboard is gone. Despite the names, onClose
 * expands the area with a height animation and onOpen collapses it, hiding every panel once the
 * collapse ends.
 */
package com.valsalio.global.module.chat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.transition.TransitionManager
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.transition.MaterialFade
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.isGone
import com.valsalio.code.extensions.isVisible
import com.valsalio.code.extensions.setGone
import com.valsalio.code.extensions.setShown
import com.valsalio.code.extensions.setVisible
import com.valsalio.code.extensions.setVisibleOrGone
import com.valsalio.code.extensions.show
import com.valsalio.framework.model.AitGroupUser
import com.valsalio.framework.model.AitInfo
import com.valsalio.framework.utils.AitTextUtil
import com.valsalio.framework.utils.JSONUtil
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.StringCheckUtil
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.framework.view.emoji.emoji.BaseEmoji
import com.valsalio.framework.view.emoji.emoji.CommonEmoji
import com.valsalio.framework.view.emoji.emoji.NzEmojiType
import com.valsalio.framework.view.emoji.ios.IMeEmoji
import com.valsalio.global.R
import com.valsalio.global.databinding.WidgetChatEmojiContainerBinding
import com.valsalio.global.databinding.WidgetChatExtendContainerBinding
import com.valsalio.global.databinding.WidgetChatInputBinding
import com.valsalio.global.databinding.WidgetChatRecordContainerBinding
import com.valsalio.global.manager.CallManager
import com.valsalio.global.model.bean.emoji.ShopEmoji
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.chat.ChatSessionHolder
import com.valsalio.global.module.chat.widget.emoji.EmojiManager
import com.valsalio.global.module.chat.widget.extend.actions.BaseAction
import com.valsalio.global.ui.activity.emoji.EmojiShopActivity
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.SpannableUtil
import com.valsalio.global.utils.UserSessionManager
import chat.listener.ChatInputListener
import chat.listener.ChatPanelListener
import chat.listener.EmojiListener
import chat.listener.VoiceRecordListener
import chat.span.AitSpan
import call.CallEventListener
import com.tbruyelle.rxpermissions2.RxPermissions
import action.ActionListBinder
import presenter.InputPresenter
import java.io.File
import java.util.Random
import java.util.UUID

/**
 * 聊天输入组件
 */
class ChatInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, TextWatcher,
    ViewTreeObserver.OnPreDrawListener, ChatPanelListener, VoiceRecordListener {

    private companion object {
        /**
         * Pixel gap, from the bottom of the input or menu row to the screen bottom, above which
         * isKeyboardShown treats the keyboard as open. onPreDraw also uses it as the smallest
         * keyboard height it will copy into the panel.
         */
        private const val MIN_KEYBOARD_HEIGHT = 300
    }

    /**
     * Inflated and attached during construction, so every child view already exists when the init
     * block runs.
     */
    private val binding = WidgetChatInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One Rect reused by each getGlobalVisibleRect call, so the per-frame checks in onPreDraw
     * allocate nothing.
     */
    private val visibleRect = Rect()

    // 聊天容器
    private var container: ChatSessionHolder? = null

    // 控制显示底部操作菜单
    private var showBottomMenu = true
    /**
     * Stored apart from the buttons' enabled flag so that enableInput restores video and voice to
     * what the host chose, instead of turning them on.
     */
    private var videoButtonEnabled = true
    private var voiceButtonEnabled = true

    // 用于消息扩展
    private var extendActions = arrayListOf<BaseAction>()

    /**
     * Built in init and told through onMenuHidden each time a collapse animation finishes.
     */
    private var presenter: InputPresenter? = null

    // 展开的面板高度
    private var menuContainerHeight = 0

    // 是否需要待展开：键盘在面板打开时被关闭，需要等键盘完全关闭后再展开面板
    private var pendingShowMenu = false

    // 根据键盘高度记录的面板高度
    private var currentMenuHeight = 0

    // 记录当前回复内容
    private var replyMessage: MyMessage? = null

    // 消息监听
    private var menuClickListener: ChatInputListener? = null

    // 表情按钮与表情面板(动态加载)
    private var emojiButton: AppCompatImageButton? = null
    /**
     * Null until the emoji stub is inflated; every use goes through safe calls.
     */
    private var emojiBinding: WidgetChatEmojiContainerBinding? = null
    /**
     * Set back to false whenever the stub is inflated, so initEmojiContainer runs exactly once for
     * the bound panel.
     */
    private var emojiInitialized = false

    // 键盘按钮与录音面板(动态加载)
    private var keyboardButton: AppCompatImageButton? = null
    /**
     * Created only after the audio permission is granted in showRecordPanel; until then
     * isRecording is false and stopRecording does nothing.
     */
    private var recordBinding: WidgetChatRecordContainerBinding? = null

    // 视频按钮与扩展面板(动态加载)
    private var videoButton: AppCompatImageButton? = null
    /**
     * Null until the first showExtendPanel, which inflates the stub and binds the actions.
     */
    private var extendBinding: WidgetChatExtendContainerBinding? = null
    private var extendInitialized = false

    // 语音/发送
    private var voiceButton: AppCompatImageButton? = null
    private var sendButton: AppCompatImageButton? = null

    // 录音/扩展
    private var recordButton: AppCompatImageButton? = null
    private var extendButton: AppCompatImageButton? = null

    /**
     * Read from display metrics. onWindowFocusChanged reads screenHeight again from the root view
     * only when this value is zero or less.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    // Stops a recording when a call starts; removed in onDetachedFromWindow.
    private val callEventListener: CallEventListener

    /**
     * Property initializers and init blocks run in source order, so setMenuContainerHeight
     * replaces the panel's layout params here, before heightUpdateListener (declared after this
     * block) captures them.
     */
    init {
        presenter = InputPresenter(this)

        // 初始化固定数值
        setMenuContainerHeight(com.blankj.utilcode.util.SizeUtils.dp2px(250f))

        // 初始化表情/发送/键盘
        emojiButton = binding.llInputContainer.findViewWithTag("emoji")
        // Buttons are found by tag, not id, and onClick switches on these same tag strings. A
        // layout without one of the tags leaves that field null and the button unwired.
        sendButton = binding.llInputContainer.findViewWithTag("send")
        keyboardButton = binding.llInputContainer.findViewWithTag("keyboard")

        // 初始化底部菜单按钮
        videoButton = binding.llMenuItemContainer.findViewWithTag("video")
        voiceButton = binding.llMenuItemContainer.findViewWithTag("voice")
        recordButton = binding.llMenuItemContainer.findViewWithTag("record")
        extendButton = binding.llMenuItemContainer.findViewWithTag("extend")

        // 初始化事件监听
        emojiButton?.setOnClickListener(this)
        sendButton?.setOnClickListener(this)
        keyboardButton?.setOnClickListener(this)

        videoButton?.setOnClickListener(this)
        voiceButton?.setOnClickListener(this)
        recordButton?.setOnClickListener(this)
        extendButton?.setOnClickListener(this)

        // 取消回复
        binding.btnReplyClose.setOnClickListener(this)

        // This view is its own TextWatcher; onTextChanged shows or hides the send button.
        binding.etSendMessage.addTextChangedListener(this)
        // 返回键：面板展开时收起面板，否则收起键盘
        binding.etSendMessage.setOnBackKeyClickListener {
            // Back key order: an open panel is collapsed first. Otherwise an open keyboard is
            // hidden. With neither open, the handler does nothing.
            if (isMenuVisible()) {
                onOpen()
            } else if (isKeyboardShown()) {
                KeyboardUtils.hideSoftInput(binding.etSendMessage)
            }
        }

        // Full display size in pixels; getDistanceFromInputToBottom measures against screenHeight.
        val displayMetrics = resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels

        // onPreDraw is the only place that opens a panel requested while the keyboard was up; the
        // listener is removed in onDetachedFromWindow.
        viewTreeObserver.addOnPreDrawListener(this)
        callEventListener = object : CallEventListener {
            override fun onCallRinging() {
            }

            // A call starting cancels any voice recording in progress. All other call events are
            // ignored.
            override fun onCallStarted() {
                stopRecording()
            }

            override fun onCallFailed() {
            }

            override fun onCallAnswered() {
            }

            override fun onCallConnected() {
            }

            override fun onCallReconnecting() {
            }

            override fun onCallEnded() {
            }

            override fun onCallCancelled() {
            }

        }
        // setContainer cannot have run yet during construction, so container is null here and the
        // activity argument is null.
        CallManager.getInstance().addCallback(callEventListener, container?.activity)
        // Routes emoji-panel events into this view. The header click opens EmojiShopActivity, a
        // selection goes through sendEmoji, and a long press clears emoji input in the text box.
        EmojiManager.getInstance().setEmojiClickListener(object : EmojiListener {
            override fun onViewClick(v: View) {
                context.startActivity(
                    Intent(
                        context,
                        EmojiShopActivity::class.java
                    )
                )
            }

            override fun onEmojiSelected(data: BaseEmoji) {
                sendEmoji(data)
            }

            override fun onEmojiDeleted(data: BaseEmoji) {
                // Delete is sent as a DEL key press, so the text box removes the character or
                // emoji before the cursor as the keyboard would.
                binding.etSendMessage.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }

            override fun onViewLongClick(v: View) {
                binding.etSendMessage.clearEmojiInput()
            }

        })
    }

    /**
     * Shared by the expand and collapse animators. It holds the params object the panel had once
     * the init block finished, and sets it back on each frame so the new height is laid out.
     */
    private val heightUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        private val layoutParams =
            binding.flMenuContainer.layoutParams

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The animators are built with ofInt, so animatedValue is always an Int.
            layoutParams.height = animation.animatedValue as Int
            binding.flMenuContainer.layoutParams = layoutParams
        }
    }

    /**
     * 按钮点击监听
     */
    override fun onClick(v: View) {
        // The reply close button is matched by id before the tag switch below.
        if (v.id == R.id.btn_reply_close) {
            clearReply()
            return
        }
        // Each case matches the tag string that init used to look up the button.
        when (v.tag.toString()) {
            "send" -> {
                // Send builds a text message from the current user, the typed text, any @ mentions
                // and the reply being answered.
                val typedMsg = MyMessage()
                typedMsg.type = ChatType.GENERAL_CHAT.value
                typedMsg.user = UserSessionManager.getUserInfo()
                // 包含@内容
                val editable =
                    SpannableStringBuilder(binding.etSendMessage.getText())
                val aitSpans =
                    editable.getSpans(0, editable.length, AitSpan::class.java)
                // Without @ spans, the message has no aitInfo.
                if (aitSpans.isNotEmpty()) {
                    val aitUserList =
                        ArrayList<AitGroupUser>()
                    for (span in aitSpans) {
                        // 将@内容替换为用户标识
                        aitUserList.add(span.user)
                        // Each @ span's display text is swapped for the id form from
                        // SpannableUtil. Start and end are read from the current builder each
                        // time, so shifts from earlier replacements are already applied.
                        editable.replace(
                            editable.getSpanStart(span),
                            editable.getSpanEnd(span),
                            SpannableUtil.createAitIdSpan(span.user)
                        )
                    }
                    val aitInfo =
                        AitInfo()
                    aitInfo.aitMembers = aitUserList
                    aitInfo.aitType = "2"
                    typedMsg.aitInfo = aitInfo
                }
                // toString drops all spans; the message text keeps the id forms written above.
                typedMsg.message = editable.toString()
                // 回复消息
                val replierMsg = replyMessage
                // A reply links the new message to the quoted one by id and carries a JSON copy of
                // it from ModelConverter.toAltInfo. The quoted style decides the new style: 8 or 9
                // give 11, anything else gives 2.
                if (replierMsg != null) {
                    typedMsg.sourceChatId = replierMsg.id
                    typedMsg.altInfo =
                        JSONUtil.toJson(ModelConverter.toAltInfo(replierMsg))
                    if (replierMsg.style == 8 || replierMsg.style == 9) {
                        typedMsg.style = 11
                    } else {
                        typedMsg.style = 2
                    }
                }

                // 无内容拦截
                if (typedMsg.message.isEmpty()) {
                    // Checked after the reply fields are set, so sending empty text also closes
                    // the reply bar. Otherwise the text box and reply are cleared only when the
                    // listener returns true, so a missing listener or a false result keeps the
                    // draft.
                    clearReply()
                    return
                }
                // 发送消息
                if (menuClickListener?.onMessageLongClick(typedMsg) == true) {
                    // 编辑框清空
                    binding.etSendMessage.setText("")
                    // 清空回复
                    clearReply()
                }
            }
            "emoji" -> {
                // Each panel case runs only when its listener call returns true, so without a
                // listener no panel opens. Tapping the button while its own panel is showing
                // collapses the area instead.
                if (menuClickListener?.onSendClick() == true) {
                    // 表情面板已展开时收起
                    if (emojiBinding != null && emojiBinding?.root?.visibility == View.VISIBLE
                        && isMenuVisible()
                    ) {
                        onOpen()
                        return
                    }
                    // 键盘显示时先收起键盘，再展开面板
                    if (isKeyboardShown()) {
                        // 设置状态：弹起待展开面板
                        pendingShowMenu = true

                        // 直接关闭内置键盘，等待键盘彻底关闭后再处理
                        KeyboardUtils.hideSoftInput(binding.etSendMessage)
                        // The panel content switches now, but flMenuContainer stays hidden until
                        // onPreDraw sees the keyboard gone and calls onClose.
                        showEmojiPanel()
                    } else {
                        // With no keyboard, the area expands with its animation and then the
                        // chosen panel is swapped in.
                        onClose()
                        showEmojiPanel()
                    }
                }
            }
            "record" -> {
                if (menuClickListener?.onVoiceClick() == true) {
                    // The same toggle and keyboard handling as the emoji case, but the panel
                    // appears only once the audio permission is granted.
                    if (recordBinding != null && recordBinding?.root?.visibility == View.VISIBLE
                        && isMenuVisible()
                    ) {
                        onOpen()
                        return
                    }
                    // 键盘显示时先收起键盘，再展开面板
                    if (isKeyboardShown()) {
                        pendingShowMenu = true
                        KeyboardUtils.hideSoftInput(binding.etSendMessage)
                        showRecordPanel()
                    } else {
                        onClose()
                        showRecordPanel()
                    }
                }
            }
            "extend" -> {
                if (menuClickListener?.onAttachClick() == true) {
                    // 扩展面板已展开时收起
                    if (extendBinding != null && extendBinding?.root?.visibility == View.VISIBLE
                        && isMenuVisible()
                    ) {
                        onOpen()
                        return
                    }
                    // 键盘显示时先收起键盘，再展开面板
                    if (isKeyboardShown()) {
                        // 设置状态：弹起待展开面板
                        pendingShowMenu = true
                        // 直接关闭内置键盘，等待键盘彻底关闭后再处理
                        KeyboardUtils.hideSoftInput(binding.etSendMessage)
                        showExtendPanel()
                    } else {
                        onClose()
                        showExtendPanel()
                    }
                }
            }

            "video" -> {
                // The video and voice buttons only forward to the listener; they never touch the
                // panels or the keyboard.
                menuClickListener?.onTypingStop()
            }

            "voice" -> {
                menuClickListener?.onKeyboardShow()
            }
            "keyboard" -> {
                KeyboardUtils.showSoftInput(binding.etSendMessage)
            }
        }
    }

    //释放资源
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleanup on detach: a recording in progress is cancelled and the text watcher, pre-draw
        // listener and call callback are removed.
        recordBinding?.recordController?.cancelIfRecording()
        binding.etSendMessage.removeTextChangedListener(this)
        viewTreeObserver.removeOnPreDrawListener(this)
        CallManager.getInstance().callbacks.remove(callEventListener)
    }

    /**
     * 绑定容器
     */
    fun setContainer(container: ChatSessionHolder) {
        // setExtendActions and the first opening of the emoji or record panel read this value, so
        // it has to be set before them.
        this.container = container
    }

    /**
     * 设置聊天菜单点击监听
     */
    fun setMenuClickListener(onMenuClickListener: ChatInputListener) {
        menuClickListener = onMenuClickListener
    }

    /**
     * 检查并处理输入状态变化
     * 处理键盘和菜单面板的高度调整
     */
    override fun onPreDraw(): Boolean {
        // 如果有待处理的菜单显示请求
        if (pendingShowMenu) {
            // 如果键盘还在显示，根据键盘高度调整菜单高度
            if (isKeyboardShown()) {
                // While the keyboard is still closing, the panel area takes the keyboard's height,
                // so the panel fills the same space. Example: screenHeight 2400 and a 900 px gap
                // pass (300 < 900 < 1200) and become the new height; a 250 px gap is ignored.
                val layoutParams = binding.flMenuContainer.layoutParams
                val height = getDistanceFromInputToBottom()
                // 限制菜单最大高度为屏幕一半，并确保高度有效且有变化
                if (height < screenHeight / 2 && height > MIN_KEYBOARD_HEIGHT && height != layoutParams.height) {
                    layoutParams.height = height
                    currentMenuHeight = height
                    // menuContainerHeight also changes, so later expand and collapse animations
                    // use the keyboard-based height.
                    menuContainerHeight = height
                    binding.flMenuContainer.layoutParams = layoutParams
                }
            } else {
                // 键盘已隐藏，显示菜单面板
                onClose()
                // Cleared only after onClose returns, so onClose still sees the flag and shows the
                // area at once, without the animation, at the height set above.
                pendingShowMenu = false
            }
            // Returning false cancels this frame, so the next pre-draw pass sees the new layout.
            return false
        }

        // 如果菜单可见且键盘同时显示，收起菜单面板
        if (binding.flMenuContainer.visibility == View.VISIBLE && isKeyboardShown()) {
            // The keyboard opened while a panel was showing, for example after a tap on the text
            // box, so the panel is collapsed.
            onOpen()
            return false
        }
        return true
    }

    /**
     * 文本变化处理
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The listener sees every change first. Non-empty text with start 0 and before 0 covers
        // the first character typed into an empty box, and also an insert at the very start.
        // Deleting down to empty, including setText("") after a send, hides the button.
        menuClickListener?.onTextChanged(s, start, before, count)
        if (!s.isEmpty() && start == 0 && before == 0) {
            setButtonVisible(sendButton, true)
            return
        }
        if (s.isEmpty() && before >= 1) {
            setButtonVisible(sendButton, false)
        }
    }

    /**
     * Measures from the bottom of the lowest row on screen (the menu row when shown, else the
     * input row) to screenHeight. Example: screenHeight 2400 and a row bottom of 1500 give 900.
     */
    private fun getDistanceFromInputToBottom(): Int {
        if (isShowBottomMenu()) {
            binding.llMenuItemContainer.getGlobalVisibleRect(visibleRect)
        } else {
            binding.llInputContainer.getGlobalVisibleRect(visibleRect)
        }
        return screenHeight - visibleRect.bottom
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Fallback for when display metrics gave no height: the root view's visible bottom is
        // used.
        if (hasWindowFocus && screenHeight <= 0) {
            rootView.getGlobalVisibleRect(visibleRect)
            screenHeight = visibleRect.bottom
            com.blankj.utilcode.util.LogUtils.d(
                "ChatInputView",
                "Window focus changed, height: $screenHeight"
            )
        }
    }

    /**
     * 是否显示底部菜单
     * 显示底部操作菜单
     */
    fun isShowBottomMenu(): Boolean = showBottomMenu

    /**
     * 设置是否显示底部菜单
     */
    fun setShowBottomMenu(show: Boolean) {
        // The menu row's visibility also changes which row getDistanceFromInputToBottom measures
        // from.
        showBottomMenu = show
        binding.llMenuItemContainer.setVisibleOrGone(show)
    }

    /**
     * 设置视频按钮可用状态
     */
    fun setVideoButtonState(enable: Boolean) {
        videoButtonEnabled = enable
        videoButton?.isEnabled = enable
    }

    /**
     * 设置语音按钮可用状态
     */
    fun setVoiceButtonState(enable: Boolean) {
        voiceButtonEnabled = enable
        voiceButton?.isEnabled = enable
    }

    fun isVideoButtonEnabled(): Boolean = videoButtonEnabled

    fun isVoiceButtonEnabled(): Boolean = voiceButtonEnabled

    /**
     * 设置扩展菜单，并更新每个action的index、container
     */
    fun setExtendActions(actions: ArrayList<BaseAction>) {
        // Each action gets its position and the container as it is now. The list reaches the panel
        // only once, in initExtendContainer, so set it before the extend panel first opens.
        val size = actions.size
        for (i in 0..<size) {
            actions[i].index = i
            actions[i].container = container
        }
        this.extendActions = actions
    }

    /**
     * 获取回复信息的唯一Id
     */
    fun getMessageLocalId(): String {
        // Empty when no reply is pending.
        return replyMessage?.getLocalId() ?: ""
    }

    /**
     * 获取消息状态
     */
    fun getMessageStatus(): Int {
        // 2 while a reply is pending, 1 otherwise.
        return if (replyMessage != null) 2 else 1
    }

    /**
     * 设置回复消息
     */
    fun setReplyMessage(message: MyMessage) {
        replyMessage = message
        binding.replyHintText.text = "${context.getString(R.string.reply)}:"
        val u = message.user
        val userName = u?.displayName ?: ""
        binding.replyUserText.text = userName
        // Type 1 shows the decrypted text. Any other type shows a bracketed label from
        // getMessageTypeLabel.
        if (message.type == 1) {
            binding.replyContentText.setText(message.decryptText)
        } else {
            binding.replyContentText.setText(getMessageTypeLabel(message.type))
        }
        val aitInfo = message.aitInfo
        // Passes the quoted message's @ members to the reply text view.
        if (aitInfo != null && aitInfo.getAitMembers() != null) {
            binding.replyContentText.setAltUses(aitInfo.getAitMembers())
        }
        // Opening a reply also raises the keyboard, and onPreDraw then collapses any open panel.
        KeyboardUtils.showSoftInput(binding.etSendMessage)

        showReplyContainer()
    }

    /**
     * Wraps a localized type name in brackets: type 4 gives "[" + pic_message + "]". Unlisted
     * types use unknown_message_type.
     */
    fun getMessageTypeLabel(type: Int): String {
        val sb = StringBuilder()
        sb.append('[')
        val text = when (type) {
            4 -> context.getString(R.string.pic_message)
            5 -> context.getString(R.string.location_message)
            6 -> context.getString(R.string.video_message)
            7 -> context.getString(R.string.voice_message)
            8 -> context.getString(R.string.emoji_message)
            9 -> context.getString(R.string.file_message)
            10 -> context.getString(R.string.chat_msg_card)
            30 -> context.getString(R.string.group_inner_search_chat_head)
            28 -> context.getString(com.valsalio.imui.R.string.group_card)
            else -> context.getString(R.string.unknown_message_type)
        }
        sb.append(text)
        sb.append(']')
        return sb.toString()
    }

    /**
     * 初始化扩展面板
     */
    fun initExtendContainer() {
        // 检查是否已初始化
        if (extendInitialized) return
        // 绑定按钮
        ActionListBinder.bind(extendBinding, extendActions)
        // 设置已初始化标志
        extendInitialized = true
    }

    /**
     * 初始化表情面板
     */
    fun initEmojiContainer() {
        // 检查是否已初始化
        if (emojiInitialized) return

        // 初始化表情面板
        emojiBinding?.emojiController?.init(container)

        // 设置已初始化标志
        emojiInitialized = true
    }

    /**
     * 检查键盘是否显示
     * @return 如果输入法键盘正在显示则返回true，否则返回false
     */
    fun isKeyboardShown(): Boolean {
        // 获取输入框底部到屏幕底部的距离，如果大于最小键盘高度阈值则表示键盘可能在显示
        if (getDistanceFromInputToBottom() > MIN_KEYBOARD_HEIGHT && !isMenuVisible()) {
            // With the panel area hidden, any gap over 300 px counts as a keyboard; a 900 px gap
            // gives true.
            return true
        }
        // 如果距离大于最小键盘高度+菜单面板高度，也表示键盘可能在显示
        if (getDistanceFromInputToBottom() > MIN_KEYBOARD_HEIGHT + binding.flMenuContainer.height && isMenuVisible()) {
            // With the panel area shown, its height is added to the threshold. A 900 px gap with a
            // 750 px panel fails (900 is not over 1050), so the gap is credited to the panel.
            return true
        }
        // 默认返回false，表示键盘不显示
        return false
    }

    /**
     * 检查菜单面板是否显示
     */
    fun isMenuVisible(): Boolean {
        // Reads only the area's visibility, not which panel is inside or its current height.
        return binding.flMenuContainer.isVisible()
    }

    /**
     * 是否正在录制
     */
    fun isRecording(): Boolean {
        // False until the record panel has been inflated.
        return recordBinding?.recordController?.isRecording() == true
    }

    /**
     * 设置菜单容器高度
     */
    fun setMenuContainerHeight(height: Int) {
        // Zero or negative heights are ignored. The value becomes the expand target and is set as
        // new LayoutParams on the panel area.
        if (height > 0) {
            menuContainerHeight = height
            binding.flMenuContainer.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

    /**
     * 设置待展开菜单状态
     */
    fun setPendingShowMenu(pending: Boolean) {
        // Lets a host mark the next keyboard close as one that should open the panel area.
        pendingShowMenu = pending
    }

    /**
     * 隐藏键盘并展开菜单面板
     */
    override fun onClose() {
        // The keyboard is hidden on every call, even when the area is already showing.
        KeyboardUtils.hideSoftInput(binding.etSendMessage)

        // 避免重复调用
        if (isMenuVisible()) {
            return
        }

        // Shown before any animation. With pendingShowMenu set, the area keeps the height
        // onPreDraw last gave it and appears without animating.
        binding.flMenuContainer.setVisible()

        // 如果正在等待显示菜单，则不执行动画
        if (pendingShowMenu) return
        // Expands from 0 to menuContainerHeight over 300 ms, with heightUpdateListener writing
        // each value.
        val animator = ValueAnimator.ofInt(0, menuContainerHeight)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(heightUpdateListener)
        //打开输入面板
        animator.duration = 300
        animator.start()
    }

    /**
     * 收起菜单面板
     */
    override fun onOpen() {
        // A hidden area makes this a no-op, so the end callback below never runs twice for one
        // open.
        if (!isMenuVisible()) {
            return
        }
        val animator = ValueAnimator.ofInt(menuContainerHeight, 0)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(heightUpdateListener)
        animator.addListener(object : AnimatorListenerAdapter() {
            // Only after shrinking ends is the area set gone, the presenter told and every panel
            // hidden with its icon reset, so the content stays visible while it shrinks.
            override fun onAnimationEnd(animation: Animator) {
                binding.flMenuContainer.setGone()
                presenter?.onMenuHidden()
                hideAllPanels()
            }
        })
        animator.duration = 300
        animator.start()
    }

    /**
     * 隐藏所有面板
     */
    fun hideAllPanels() {
        // Resets all three panels and their buttons; panels that were never inflated are skipped
        // by the safe calls.
        hideEmojiPanel()
        hideRecordPanel()
        hideExtendPanel()
    }

    /**
     * 隐藏表情面板
     */
    fun hideEmojiPanel() {
        // In both the show and hide paths, the emoji button ends up shown and the keyboard button
        // hidden.
        emojiBinding?.root?.setGone()
        emojiButton?.show()
        keyboardButton?.hide()
    }

    fun hideRecordPanel() {
        // Puts back the normal icon that showRecordPanel swapped for the selected one.
        recordButton?.setImageResource(R.drawable.selector_chat_menu_record)
        recordBinding?.root?.setGone()
    }

    fun hideExtendPanel() {
        extendButton?.setImageResource(R.drawable.selector_chat_menu_extend)
        extendBinding?.root?.setGone()
    }

    /**
     * 显示表情面板
     */
    fun showEmojiPanel() {
        // Inflates the panel first, so that emojiBinding exists before it is shown.
        inflateEmojiContainer()
        // 隐藏其它面板
        hideExtendPanel()
        hideRecordPanel()

        emojiButton?.show()
        keyboardButton?.hide()

        emojiBinding?.root?.setVisible()
    }

    /**
     * 显示扩展面板
     */
    fun showExtendPanel() {
        // Inflating also binds the actions once; afterwards the other panels are hidden and the
        // extend icon set to its selected state.
        inflateExtendContainer()
        // 隐藏其它面板
        hideEmojiPanel()
        hideRecordPanel()

        // 改变扩展按钮icon
        extendButton?.setImageResource(R.mipmap.icon_chat_menu_extend_select)

        extendBinding?.root?.setVisible()
    }

    /**
     * 申请录音权限后显示录音面板
     */
    fun showRecordPanel() {
        // 隐藏其它面板
        hideEmojiPanel()
        hideExtendPanel()
        // The other panels are hidden before the permission result arrives. If permission is
        // denied, no panel is shown and a dialog points to the permission page.
        OverlayPermissionUtils.requestPermission(
            container?.let { RxPermissions(it.activity) },
            object : OverlayPermissionUtils.PermissionCallback {
                override fun onDenied() {
                    TipsDialog.showPermissionPage(
                        context,
                        context.getString(R.string.permission_apply_audio)
                    )
                }

                override fun onGranted() {
                    // The recorder is inflated and set up only after the grant, so without the
                    // permission recordBinding stays null.
                    inflateRecordContainer()
                    // 改变按钮icon
                    recordButton?.setImageResource(R.mipmap.icon_chat_menu_record_select)

                    recordBinding?.root?.setVisible()
                }
            }
        )
    }

    /**
     * Waits 500 ms before asking for the keyboard.
     */
    fun showKeyboardLater() {
        // 延迟显示键盘
        postDelayed({ KeyboardUtils.showSoftInput(binding.etSendMessage) }, 500)
    }

    // 动态加载录音面板
    fun inflateRecordContainer() {
        // A ViewStub inflates only once, so the null check guards it. The inflate listener runs
        // inside inflate(), so recordBinding is set before init(this).
        if (recordBinding == null) {
            binding.recordStub.setOnInflateListener { _, inflated ->
                recordBinding = WidgetChatRecordContainerBinding.bind(
                    inflated
                )
            }
            binding.recordStub.inflate()
            recordBinding?.recordController?.init(this)
        }
    }

    // 动态加载扩展面板
    fun inflateExtendContainer() {
        if (extendBinding == null) {
            binding.extendStub.setOnInflateListener { _, inflated ->
                extendBinding = WidgetChatExtendContainerBinding.bind(
                    inflated
                )
            }
            binding.extendStub.inflate()
            // Reset so that initExtendContainer binds the actions to the newly inflated panel.
            extendInitialized = false
        }
        initExtendContainer()
    }

    // 动态加载表情面板
    fun inflateEmojiContainer() {
        // Same pattern as the record stub: the binding is set inside inflate(), then the emoji
        // controller gets the container.
        if (emojiBinding == null) {
            binding.emojiStub.setOnInflateListener { _, inflated ->
                emojiBinding = WidgetChatEmojiContainerBinding.bind(
                    inflated
                )
            }
            binding.emojiStub.inflate()
            emojiInitialized = false
        }
        initEmojiContainer()
    }

    /**
     * 发送表情
     */
    fun sendEmoji(data: BaseEmoji) {
        // IMeEmoji is only inserted into the text box, to be sent later with the text. CommonEmoji
        // is sent at once as its own emoji message.
        if (data is IMeEmoji) {
            binding.etSendMessage.insertEmoji(data)
        } else if (data is CommonEmoji) {
            val messageData = MyMessage()
            messageData.user = UserSessionManager.getUserInfo()
            messageData.fileWidth = 90
            messageData.fileHeight = 90

            //单独处理一下 这是一个互动表情 按规则取出子表情的索引
            val commonEmoji = data as CommonEmoji
            // Interaction emojis need a non-null identify (!! throws otherwise). The name decides
            // the variant range: "-002" gives nextInt(6)+1, so 1 to 6. Names with none of the
            // markers use 1.
            if (commonEmoji.getType() == NzEmojiType.Emoji_Interaction.getValue()) {
                val name = commonEmoji.identify!!
                var index = 1
                if (name.contains("-001")) {
                    index = Random().nextInt(3) + 1
                } else if (name.contains("-002")) {
                    index = Random().nextInt(6) + 1
                } else if (name.contains("-003")) {
                    index = Random().nextInt(2) + 1
                }

                // The number is written onto the passed emoji, so the serialized JSON below
                // includes it.
                commonEmoji.setNumber(index)
            }
            messageData.message = JSONUtil.toJson(data)
            messageData.type = ChatType.EMOJI_CHAT.value
            menuClickListener?.onMessageLongClick(messageData)
        }
        // Checked with a separate if, not else-if. Shop emojis are sent as a map of type, image
        // url, sticker id, number 1 and the uuid as identify.
        if (data is ShopEmoji) {
            val messageData = MyMessage()
            messageData.user = UserSessionManager.getUserInfo()
            messageData.fileWidth = 90
            messageData.fileHeight = 90
            val hashMap: HashMap<String, Any> = HashMap<String, Any>()
            hashMap["type"] = NzEmojiType.Emoji_Package.value
            hashMap["url"] = data.origPic
            hashMap["stickerId"] = data.stickerId
            hashMap["number"] = 1
            hashMap["identify"] = data.uuid
            messageData.message = JSONUtil.toJson(hashMap)
            messageData.type = ChatType.EMOJI_CHAT.value
            menuClickListener?.onMessageLongClick(messageData)
        }
    }

    fun showReplyContainer() {
        // Returns early if already shown, which avoids starting a fade transition with nothing to
        // change.
        if (binding.clReplyContainer.isVisible()) {
            return
        }
        //动画切换
        TransitionManager.beginDelayedTransition(this, MaterialFade())
        binding.clReplyContainer.setVisible()
    }

    /**
     * 清除回复
     */
    fun clearReply() {
        // The send button is hidden for an empty draft even when no reply bar is open.
        val cur = binding.etSendMessage.text
        if (cur != null && cur.length == 0) {
            setButtonVisible(sendButton, false)
        }
        // replyMessage is reset only when the reply bar was visible.
        if (binding.clReplyContainer.isGone()) {
            return
        }
        replyMessage = null
        //动画切换
        TransitionManager.beginDelayedTransition(this, MaterialFade())
        binding.clReplyContainer.setGone()
    }

    /**
     * 取消输入框组件操作
     */
    fun cancelInputPanels() {
        // A recording is cancelled before the area collapses.
        if (isRecording()) stopRecording()
        onOpen()
    }

    /**
     * 停止语音录制
     */
    fun stopRecording() {
        recordBinding?.recordController?.cancelIfRecording()
    }

    /**
     * 禁止继续输入
     */
    fun disableInput(hint: String) {
        // Send and keyboard buttons are left as they are. Clearing the text also hides send
        // through onTextChanged.
        onOpen()
        hideKeyboard()
        binding.etSendMessage.setHint(hint)
        binding.etSendMessage.gravity = Gravity.CENTER
        binding.etSendMessage.setText("")
        binding.etSendMessage.setEnabled(false)
        // 禁用按钮
        emojiButton?.setEnabled(false)
        videoButton?.setEnabled(false)
        voiceButton?.setEnabled(false)
        recordButton?.setEnabled(false)
        extendButton?.setEnabled(false)
    }

    /**
     * 启动输入
     */
    fun enableInput() {
        // Video and voice get back their stored states; emoji, record and extend are always
        // enabled.
        binding.etSendMessage.setHint(R.string.please_enter_text)
        binding.etSendMessage.gravity = Gravity.CENTER_VERTICAL
        binding.etSendMessage.setEnabled(true)
        //开放按钮
        emojiButton?.setEnabled(true)
        videoButton?.setEnabled(videoButtonEnabled)
        voiceButton?.setEnabled(voiceButtonEnabled)
        recordButton?.setEnabled(true)
        extendButton?.setEnabled(true)
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.etSendMessage)
    }

    /**
     * set input text from msg
     */
    fun setInputFromMessage(message: MyMessage) {
        // Text with @ markers is converted through AitTextUtil for the message's channel. If
        // conversion returns null, the raw text is kept.
        var text = message.text
        // 转化at的内容
        if (StringCheckUtil.containsAit(text)) {
            val convertAit = AitTextUtil.convertAit(text, message.channelId)
            if (convertAit != null) {
                text = convertAit
            }
        }
        // Only type 1 fills the box, with the cursor at the end; the keyboard opens for any type.
        if (message.type == 1) {
            binding.etSendMessage.setText(text)
            binding.etSendMessage.setSelection(binding.etSendMessage.getText()?.length ?: 0)
        }
        KeyboardUtils.showSoftInput(binding.etSendMessage)
    }

    /** Recorder Listener start */
    override fun onRecordStart() {
    }

    override fun onRecordFinished(voiceFile: File, duration: Long) {
        // A positive duration still needs a readable, non-empty file before anything is sent.
        if (duration > 0) {
            val filePath = voiceFile.absolutePath
            // 确认文件是否能正常读取
            val file = File(filePath)
            if (!file.exists() || file.length() <= 0) {
                // 不在通话中时才提示
                if (CallManager.getInstance().callSession == null) {
                    ToastUtils2.show(context.getString(R.string.video_size_must_than_one))
                }
                return
            }
            val messageData = MyMessage()
            // A random UUID with ".mp3" becomes the local media id; the message text is the file
            // path.
            val identify = UUID.randomUUID().toString() + ".mp3"
            messageData.localMediaId = identify
            messageData.type = ChatType.AUDIO_CHAT.value
            messageData.user = UserSessionManager.getUserInfo()
            messageData.message = filePath
            // fileSize carries the duration, not a byte count.
            messageData.fileSize = duration
            menuClickListener?.onMessageLongClick(messageData)
        } else if (duration != 401L) {
            // 不在通话中时才提示
            if (CallManager.getInstance().callSession == null) {
                // A duration of zero or less shows the same toast, except for 401 or during a
                // call.
                ToastUtils2.show(context.getString(R.string.video_size_must_than_one))
            }
        }
    }

    override fun onRecordCancel() {
    }

    fun getMenuContainer(): FrameLayout {
        return binding.flMenuContainer
    }

    fun getChatInputContainer(): LinearLayout {
        return binding.llInputContainer
    }

    fun getInputView(): EditText {
        return binding.etSendMessage
    }

    fun getMenuItemContainer(): LinearLayout {
        return binding.llMenuItemContainer
    }

    /**
     * Each call starts a fade transition on this view, so showing or hiding the button is
     * animated.
     */
    fun setButtonVisible(button: ImageButton?, isVisibility: Boolean) {
        //动画切换
        TransitionManager.beginDelayedTransition(this, MaterialFade())
        button?.setShown(isVisibility)
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
