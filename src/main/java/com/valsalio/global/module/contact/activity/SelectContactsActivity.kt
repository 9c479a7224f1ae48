/*
 * Lets the user pick one contact, loaded from the local database, and forwards it as a private
 * conversation. Contacts arrive through the view model's dataState and are grouped under the index
 * bar's letters into one flat list of header and contact rows that fills the adapter. The index
 * bar and the list then drive each other: a letter press scrolls to its header, and scrolling
 * updates the highlighted letter. Tapping a contact stores the built conversation in the app-wide
 * SharedViewModel before the forward screen opens. The header's buttons lead to search and to
 * group selection.
 */
package com.valsalio.global.module.contact.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ConversationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.adpter.sticky.StickyItemDecoration
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.framework.view.IndexBar.widget.IndexBar
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySelectContactsBinding
import com.valsalio.global.databinding.RecyclerSelectContactsHeaderBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity
import com.valsalio.global.module.contact.adapter.ContactAdapter
import com.valsalio.global.module.contact.state.SelectContactsViewModel
import com.valsalio.global.module.search.activity.SearchActivity
import contact.ContactItem

class SelectContactsActivity : BaseVmActivity<ActivitySelectContactsBinding>(ActivitySelectContactsBinding::inflate), OnItemClickListener, IndexBar.OnIndexPressedListener {

    /**
     * Inflated against the list's parent so it gets matching layout params, but it is not
     * attached; the adapter adds it as a list header.
     */
    private val headerBinding: RecyclerSelectContactsHeaderBinding by lazy {
        RecyclerSelectContactsHeaderBinding.inflate(layoutInflater, binding.recyclerView.parent as ViewGroup, false)
    }

    private val contactAdapter by lazy {
        ContactAdapter().apply {
            setOnItemClickListener(this@SelectContactsActivity)
            setHeaderView(headerBinding.root)
        }
    }

    /**
     * Set in initViewModel; because it is lateinit, any access before that throws.
     */
    lateinit var mState: SelectContactsViewModel

    lateinit var mEvent: SharedViewModel

    override fun initViewModel() {
        mState = getActivityViewModel(SelectContactsViewModel::class.java)
        mEvent = getAppViewModel(SharedViewModel::class.java)
    }

    // Leaves out the base class's default behaviour.
    override fun initDefaultSettings() {}

    override fun onAfterInit() {
        super.onAfterInit()
        // Only starts the load; the results arrive through the dataState observer.
        mState.contactList.loadContactsByDb()
    }

    override fun initListener() {
        super.initListener()
        binding.recyclerView.apply {
            setHasFixedSize(true)
            addOnScrollListener(onScrollListener)
            addItemDecoration(
                StickyItemDecoration.Builder(-99)
                    .build()
            )
            layoutManager = LinearLayoutManager(context)
            adapter = contactAdapter
        }
        binding.indexBar.apply {
            setTextSize(AppContext.dp2px(8f))
            setOnIndexPressedListener(this@SelectContactsActivity)
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        headerBinding.apply {
            searchButton.setOnClickListener(::onSearchClick)
            selectGroupButton.setOnClickListener(::onGroupsClick)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val item = contactAdapter.getItem(position)
        // Header rows only mark a letter group, so taps on them are ignored.
        if (!item.isHeader) {
            val bcConversation = ConversationHelper.buildPrivateConversation(item.contact)
            // The conversation is handed over through the app-scoped SharedViewModel instead of
            // intent extras before the forward screen opens.
            mEvent.setConversation(bcConversation!!)
            SelectRecentChatForwardActivity.start(this)
        }
    }

    override fun initObserver() {
        super.initObserver()
        mState.contactList.dataState.observe(this, object : UIObserver<List<ContentBean>>(this@SelectContactsActivity) {
            override fun onError(code: Int, message: String?) {
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: List<ContentBean>) {
                // setSourceData is called before getIndexData, whose letters then drive the
                // grouping below.
                binding.indexBar.setSourceData(result)
                contactAdapter.setNewInstance(
                    binding.indexBar
                        .getIndexData()
                        .flatMapTo(ArrayList()) { index ->
                            buildList {
                                add(ContactItem(index = index, isHeader = true))
                                result.filter { contact -> TextUtils.equals(index, contact.baseIndexTag) }
                                    .forEach { contact -> add(ContactItem(contact = contact, index = index)) }
                            }
                        }
                )
            }
        })
    }

    private fun onSearchClick(view: View) {
        SearchActivity.start(this, view, 2)
    }

    private fun onGroupsClick(view: View) {
        SelectGroupsActivity.start(this)
    }

    override fun onIndexPressed(
        index: Int,
        text: String,
    ) {
        // Scrolls so that the pressed letter's header sits at the top, with offset 0.
        val headerIndex = contactAdapter.findHeaderPosition(text)

        (binding.recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(headerIndex, 0)
    }

    private val onScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                val data = contactAdapter.data
                // The bounds check keeps data[...] in range, since findFirstVisibleItemPosition
                // can return -1 (RecyclerView.NO_POSITION) when nothing is laid out.
                if (data.isNotEmpty() && firstVisibleItem <= data.size - 1 && firstVisibleItem >= 0) {
                    // Every row, header or contact, carries its letter, so the bar follows
                    // whichever row is at the top.
                    binding.indexBar.setCurrentIndex(data[firstVisibleItem].index)
                }
            }
        }

    companion object SelectContactsLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, SelectContactsActivity::class.java))
        }
    }

}
