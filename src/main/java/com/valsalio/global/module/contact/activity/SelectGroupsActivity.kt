/*
 * Lists the user's group conversations loaded from the local database. On a tap, it puts the
 * chosen conversation into the app-wide SharedViewModel and opens the forward screen. Loading
 * starts in onAfterInit, and the adapter is filled only when dataState reports success; an error
 * shows its message as a toast.
 */
package com.valsalio.global.module.contact.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySelectGroupsBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity
import com.valsalio.global.module.contact.adapter.GroupChatAdapter
import com.valsalio.global.module.contact.state.SelectGroupsViewModel

class SelectGroupsActivity : BaseVmActivity<ActivitySelectGroupsBinding>(ActivitySelectGroupsBinding::inflate), OnItemClickListener {

    private val groupChatAdapter by lazy {
        GroupChatAdapter().apply {
            setOnItemClickListener(this@SelectGroupsActivity)
        }
    }

    override fun onAfterInit() {
        super.onAfterInit()
        // Needs mState to be set by initViewModel already, since lateinit would throw otherwise.
        mState.groupChatList.loadGroupChatListByDb()
    }

    override fun initListener() {
        super.initListener()
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = groupChatAdapter
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val item = groupChatAdapter.getItem(position)
        // Group rows are already conversations, so unlike the contact screen nothing is built
        // here.
        mEvent.setConversation(item)
        SelectRecentChatForwardActivity.start(this)
    }

    override fun initObserver() {
        super.initObserver()
        mState.groupChatList.dataState.observe(this, object : UIObserver<MutableList<BCConversation>>(this@SelectGroupsActivity) {
            override fun onError(code: Int, message: String?) {
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: MutableList<BCConversation>) {
                // setNewInstance replaces the adapter's whole list with the result.
                groupChatAdapter.setNewInstance(result)
            }
        })
    }

    /**
     * Both are set in initViewModel, which must run before the loading, observing and click code
     * reaches them.
     */
    lateinit var mState: SelectGroupsViewModel

    lateinit var mEvent: SharedViewModel

    override fun initViewModel() {
        mState = getActivityViewModel(SelectGroupsViewModel::class.java)
        mEvent = getAppViewModel(SharedViewModel::class.java)
    }

    companion object SelectGroupsLauncher {
        /**
         * The contact picker's group button opens this screen through this method.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SelectGroupsActivity::class.java))
        }
    }

}
