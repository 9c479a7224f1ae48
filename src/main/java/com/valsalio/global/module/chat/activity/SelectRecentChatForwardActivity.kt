/*
 * Lets the user choose a recent conversation as the destination for forwarded messages, send them
 * there and close. The companion helpers launch the screen with message local ids or one
 * serialized message in the intent. Media being shared is passed to SendingMediaManager from the
 * launch intent and from onNewIntent. Tapping a row does not forward directly: it stores the
 * conversation in the app-scoped SharedViewModel, and this screen's observer on that value calls
 * forwardToConversation. mState and mEvent are assigned in initView, and the other init methods
 * read them, so those methods depend on initView having run first.
 */
package com.valsalio.global.module.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.DialogUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySelectRecentChatForwardBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.manager.SendingMediaManager
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.chat.adapter.SelectRecentChatForwardAdapter
import com.valsalio.global.module.chat.fragment.ForwardInfoDialogFragment
import com.valsalio.global.module.chat.state.SelectRecentChatForwardViewModel
import com.valsalio.global.module.contact.activity.SelectContactsActivity
import com.valsalio.global.module.search.activity.SearchActivity
import com.valsalio.global.utils.UserSessionManager
import app.event.ToggleState

class SelectRecentChatForwardActivity : BaseVmActivity<ActivitySelectRecentChatForwardBinding>(ActivitySelectRecentChatForwardBinding::inflate),OnItemClickListener {

    /**
     * Screen-scoped view model whose conversationRequest loads the list and whose chatRequest
     * performs the forwards.
     */
    lateinit var mState: SelectRecentChatForwardViewModel

    /**
     * App-scoped view model that carries the chosen conversation and the loading flag.
     */
    lateinit var mEvent: SharedViewModel

    /**
     * Lazy, so the same dialog instance is shown in forwardToConversation and dismissed by both
     * the success and error handlers.
     */
    private val forwardInfoDialogFragment: ForwardInfoDialogFragment by lazy {
        ForwardInfoDialogFragment()
    }
    /**
     * The adapter reports row taps to this activity's onItemClick as soon as it is created.
     */
    private val selectRecentChatForwardAdapter: SelectRecentChatForwardAdapter by lazy {
        SelectRecentChatForwardAdapter().apply {
            setOnItemClickListener(this@SelectRecentChatForwardActivity)
        }
    }

    /**
     * Read from the activity's intent on every access, not cached; null when the screen was opened
     * without ids, for example through start(context).
     */
    private val mForwardMessageLocalIdList: ArrayList<String>?
        private get() = intent.getStringArrayListExtra(EXTRA_FORWARD_MESSAGE_IDS)

    /**
     * Also read from the intent on every access; null when no message was put in the extras.
     */
    private val mForwardMessage: MyMessage?
        private get() = intent.getSerializableExtra(EXTRA_FORWARD_MESSAGE) as MyMessage?

    override fun initObserver() {
        super.initObserver()
        // Registers any shared media before the list loads, so the hasMedia check in
        // forwardToConversation can see it.
        SendingMediaManager.getInstance().handleIntent( intent)
        // Signed-out users get only a dialog whose OK button closes the screen, and no
        // conversations are requested.
        if (UserSessionManager.isLoggedIn()) {
            mState.conversationRequest.loadRecentConversations()
        } else {
            DialogUtils.showDialog(
                this@SelectRecentChatForwardActivity, null, getString(com.valsalio.global.R.string.go_login_try), null,
                null, getString(com.valsalio.global.R.string.ok),
                { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }, false
            )
        }
    }

    override fun initListener() {
        super.initListener()
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SelectRecentChatForwardActivity)
            adapter = selectRecentChatForwardAdapter
        }
    }

    override fun initView() {
        mState = getViewModel(SelectRecentChatForwardViewModel::class.java)
        mEvent = getAppViewModel(SharedViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // Each successful load replaces the adapter's whole list with a mutable copy of the
        // result; a failed load shows the error text.
        mState.conversationRequest.recentConversations.observe(this,
            object : UIObserver<List<BCConversation>>(this) {
                override fun onError(errCode: Int, errMsg: String?) {
                    super.onError(errCode, errMsg)
                    ToastUtils2.show(errMsg)
                }

                override fun onSuccess(result: List<BCConversation>) {
                    selectRecentChatForwardAdapter.setNewInstance(result.toMutableList())
                }
            })
        // Any success value, true or false, dismisses the dialog, clears loading, posts
        // ToggleState with visible = true and closes the screen. An error only dismisses and shows
        // a toast, so the screen stays open for another choice.
        mState.chatRequest.forwardResult.observe(this,
            object : UIObserver<Boolean>(this) {
                override fun onError(errCode: Int, errMsg: String?) {
                    forwardInfoDialogFragment.dismiss()
                    ToastUtils2.show(getString(com.valsalio.global.R.string.forward_fail))
                }

                override fun onSuccess(result: Boolean) {
                    onForwardResult(result)
                }

                fun onForwardResult(result: Boolean) {
                    forwardInfoDialogFragment.dismiss()
                    ToastUtils2.show(getString(com.valsalio.global.R.string.forward_success))
                    mEvent.setLoading(false)
                    EventBus.getInstance().post(ToggleState().apply { visible = true })
                    finish()
                }
            })
        // Fires whenever the shared conversation is set, including from onItemClick below.
        mEvent.getConversation().observe(this, object : Observer<BCConversation> {
            override fun onChanged(conversation: BCConversation) {
                forwardToConversation(conversation)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.btnSearch.setOnClickListener {
            SearchActivity.start(this@SelectRecentChatForwardActivity, it, 1)
        }
        binding.itemHeader.btnCreateChat.setOnClickListener {
            SelectContactsActivity.start(this)
        }
    }

    /**
     * Pending media takes precedence over the intent extras. Without media, the id list and the
     * single message are each forwarded if present: launched with ids ["a","b"] and a message,
     * both forward calls run. The dialog is shown on every path, including media with no messages
     * for the channel, where nothing is sent.
     */
    private fun forwardToConversation(conversation: BCConversation) {
        val hasMedia = SendingMediaManager.getInstance().hasMedia()
        if ( hasMedia) {
            val messages = SendingMediaManager.getInstance().getMessages(conversation.channelId)
            if (messages != null) {
                mState.chatRequest.forwardMediaMessages(messages)
            }
        } else {
            // forward by local message ids
            var forwardMessageLocalIdList = mForwardMessageLocalIdList
            if (forwardMessageLocalIdList != null) {
                mState.chatRequest.forwardMessagesById(forwardMessageLocalIdList,
                    conversation.channel)
            }

            val forwardMessage = mForwardMessage
            if (forwardMessage != null) {
                mState.chatRequest.forwardMessage(forwardMessage)
            }
        }
        // The conversation always goes into the dialog's arguments; the message is added only when
        // one was passed in.
        forwardInfoDialogFragment.run {
            arguments = Bundle().apply {
                putSerializable("param_conversation", conversation)
                // A single message goes with the dialog: it comes up after the messages were posted above.
                mForwardMessage?.let { putSerializable(ForwardInfoDialogFragment.EXTRA_MESSAGE, it) }
            }
            showDialog(supportFragmentManager)
        }
    }

    /**
     * Adds the exit animation that pairs with the slide_in_bottom entry used by startWith.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(com.valsalio.framework.R.anim.hold, com.valsalio.framework.R.anim.slide_out_bottom)
    }

    /**
     * Frees the media held by the manager once this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        SendingMediaManager.getInstance().release()
    }

    companion object {
        const val EXTRA_FORWARD_MESSAGE_IDS = "FORWARD_MESSAGE_IDS"
        const val EXTRA_FORWARD_MESSAGE = "FORWARD_MESSAGE"

        /**
         * Start forward message activity.
         *
         * @param context Android Context
         */
        fun start(context: Context) {
            // Puts no extras and uses no custom animation, so only pending media can be forwarded
            // from a screen opened this way.
            val starter = Intent(context, SelectRecentChatForwardActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Start forward message activity.
         *
         * @param context         Android Context
         * @param forwardMessage  Message to forward
         */
        fun startForwardMessage(
            context: Context,
            forwardMessage: MyMessage?
        ) {
            startWith(context, message = forwardMessage)
        }

        /**
         * Wraps one id in a one-element list, so it takes the same id-list path as
         * startForwardMessageIds.
         */
        fun startForwardMessageId(context: Context, messageIds: String) {
            val messageLocalIdArrayList = ArrayList<String>()
            messageLocalIdArrayList.add(messageIds)

            startForwardMessageIds(context, messageLocalIdArrayList)
        }

        /**
         * Start forward message activity.
         *
         * @param context         Android Context
         * @param messageLocalIdList Message local id list to forward
         */
        fun startForwardMessageIds(
            context: Context,
            messageLocalIdList: ArrayList<String>
        ) {
            startWith(context, messageLocalIdList)
        }

        /**
         * Both extras are always written; a null argument makes the matching getter return null.
         * The screen slides in from the bottom while the caller stays in place.
         */
        fun startWith(
            context: Context,
            messageIdList: ArrayList<String>? = null,
            message: MyMessage? = null
        ) {
            val starter = Intent(context, SelectRecentChatForwardActivity::class.java)
                .putStringArrayListExtra(EXTRA_FORWARD_MESSAGE_IDS, messageIdList)
                .putExtra(EXTRA_FORWARD_MESSAGE, message)

            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                com.valsalio.framework.R.anim.slide_in_bottom, com.valsalio.framework.R.anim.hold
            )
            ContextCompat.startActivity(context, starter, options.toBundle())
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the tapped conversation to the shared model instead of forwarding here; the
        // observer in initData does the forwarding.
        val item = selectRecentChatForwardAdapter.getItem(position)
        mEvent.setConversation(item)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Adds media from a later intent. The two extras getters still read the activity's intent,
        // which this override does not replace.
        SendingMediaManager.getInstance().handleIntent(intent)
    }
}
