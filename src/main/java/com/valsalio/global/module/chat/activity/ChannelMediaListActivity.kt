/*
 * Shows a chat's pictures and videos as a four-column grid of sections, fetched through the view
 * model for the channel id passed as an extra. A tap opens the message in the chat, or, in
 * multi-select mode, ticks the item into selectedList. The bottom buttons act on that list. Each
 * forward, collect, save or delete request reports back through a LiveData observer, which calls
 * multiSelect to leave selection mode and clear the ticks. Both view models are lateinit, so
 * initView must run before initObserver, initData or any click reads them.
 */
package com.valsalio.global.module.chat.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valsalio.code.extensions.setGone
import com.valsalio.code.extensions.setVisible
import com.valsalio.code.response.UIObserver
import com.valsalio.code.widget.recyclerview.SpacesItemDecoration
import com.valsalio.framework.base.adpter.sticky.StickyItemDecoration
import com.valsalio.framework.utils.StatusBarUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityChannelMediaListBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.model.section.ChannelDataSection
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.chat.adapter.ChannelMediaListAdapter
import com.valsalio.global.module.chat.state.ChannelMediaListViewModel
import com.valsalio.global.ui.activity.ChatActivity
import com.valsalio.global.utils.ModelConverter

class ChannelMediaListActivity :
    BaseVmActivity<ActivityChannelMediaListBinding>(ActivityChannelMediaListBinding::inflate),
    OnItemClickListener {
    lateinit var viewModel: ChannelMediaListViewModel
    lateinit var sharedViewModel: SharedViewModel
    /**
     * Lazy, so the adapter is built on first use with the value isMultiSelect has then;
     * multiSelect keeps the adapter's flag in step afterwards.
     */
    private val adapter by lazy {
        ChannelMediaListAdapter(isMultiSelect).apply {
            setOnItemClickListener(this@ChannelMediaListActivity)
        }
    }

    private var menuItem: MenuItem? = null
    private var isMultiSelect = false
    /**
     * Holds the sections the user has ticked, each with isSelected set to true. Only
     * multiSelect(true) clears it.
     */
    private val selectedList = ArrayList<ChannelDataSection>()

    /**
     * A missing extra gives an empty id instead of null.
     */
    private val channelId: String
        get() = intent.getStringExtra("CHANNEL_ID") ?: ""

    /**
     * start may receive a null id; it is stored as is, and channelId turns it into an empty string
     * when read.
     */
    companion object Launcher {
        fun start(context: Context, channelId: String?) {
            context.startActivity(Intent(context, ChannelMediaListActivity::class.java).apply {
                putExtra("CHANNEL_ID", channelId)
            })
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The result does not come back here; it arrives through mediaListLiveData, observed in
        // initData.
        viewModel.mediaRequest.requestMediaList(channelId)
    }

    override fun initListener() {
        super.initListener()
        // 修改状态栏
        StatusBarUtils.setColor(this, Color.TRANSPARENT)
        StatusBarUtils.setTitleBarPadding(this, binding.toolbar)
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        val statusHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        // The top padding is the toolbar height plus the status bar, so the first row starts below
        // the toolbar that sits over the transparent status bar. For example, at density 3 with a
        // 72px status bar, this is 168 + 72 = 240px.
        val headerHeight = com.blankj.utilcode.util.SizeUtils.dp2px(56F) + statusHeight
        recyclerView.setPadding(
                0,
                headerHeight,
                0,
                com.blankj.utilcode.util.SizeUtils.dp2px(10F)
        )

        recyclerView.addItemDecoration(StickyItemDecoration.Builder(-99).build())
        recyclerView.addItemDecoration(SpacesItemDecoration(this).setSpace(R.color.white, 1F))

        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = adapter
        setStatusTips(recyclerView, R.string.search_no_picture_video,
                R.mipmap.group_inner_no_data_icon_default_media)
    }

    override fun initView() {
        viewModel = getViewModel(ChannelMediaListViewModel::class.java)
        sharedViewModel = getAppViewModel(SharedViewModel::class.java)
    }

    @Suppress("DEPRECATION")
    override fun initData() {
        super.initData()
        viewModel.mediaRequest.mediaListLiveData.observe(this, object :
                UIObserver<ArrayList<ChannelDataSection>>(this@ChannelMediaListActivity) {
            override fun onSuccess(result: ArrayList<ChannelDataSection>) {
                // Only a non-empty result replaces the adapter data; an empty one leaves the
                // current data and calls hideStatusTips instead.
                if (result.isNotEmpty()) {
                    adapter.setNewInstance(result)
                }else{
                    hideStatusTips()
                }
            }

        })
        viewModel.messageRequest.deleteLiveData.observe(this, object : UIObserver<Boolean>(this) {
            override fun onError(error: Int, msg: String?) {
                super.onError(error, msg)
                ToastUtils2.showToast(msg)
            }

            override fun onSuccess(result: Boolean) {
                // Removes every ticked section from the adapter before selectedList is cleared by
                // multiSelect below.
                for (item in selectedList) {
                    adapter.remove(item)
                }
                // all returns true on an empty list, so this also fires when everything was
                // deleted, not only when only header rows remain.
                if (adapter.data.all { it.isHeader }) {
                    hideStatusTips()
                }
                // A true result leaves selection mode and clears the ticks. A false result enters
                // selection mode with the buttons disabled and keeps selectedList as it is.
                multiSelect(result)
            }
        })
        viewModel.messageRequest.collectLiveData.observe(this, object : UIObserver<Boolean>(this) {
            override fun onError(error: Int, msg: String?) {
                super.onError(error, msg)
                ToastUtils2.showTip(msg)
            }

            override fun onSuccess(result: Boolean) {
                multiSelect(result)
                ToastUtils2.showToast(getString(R.string.collection_success))
            }
        })
        viewModel.saveRequest.saveLiveData.observe(this, object : UIObserver<Boolean>(this) {
            override fun onError(error: Int, msg: String?) {
                super.onError(error, msg)
                ToastUtils2.showToast(getString(R.string.save_fail))
            }

            override fun onSuccess(result: Boolean) {
                multiSelect(result)
                ToastUtils2.showToast(getString(R.string.had_saved_album))
            }
        })
        // While loading is true, multiSelect(false) keeps selection mode on with the buttons
        // disabled. When loading turns false, multiSelect(true) leaves the mode and clears the
        // selection.
        sharedViewModel.getLoading().observe(this, {
            multiSelect(!it)
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.apply {
            forwardButton.setOnClickListener {
                val list = ArrayList<String>()
                for (item in selectedList) {
                    list.add(item.messageId)
                }
                // Forwards by message id only, one id per selected section, in selection order.
                SelectRecentChatForwardActivity.startForwardMessageIds(mContext, list)
            }
            collectButton.setOnClickListener {
                // 逐条收藏
                val db = LocalRepository.getInstance().getConversationDb(channelId) ?: return@setOnClickListener
                val messages = ArrayList<MyMessage>()
                for (section in selectedList) {
                    // Sections without a message are skipped, so fewer messages than selected
                    // items may be collected.
                    val message = section.message ?: continue
                    messages.add(message)
                }
                viewModel.messageRequest.collectMessages(ModelConverter.toBCConversationFromDB(db), messages)
            }
            downloadButton.setOnClickListener {
                viewModel.saveRequest.saveToAlbum(selectedList)
            }
            deleteButton.setOnClickListener {
                val content = getString(R.string.group_inner_search_media_delete_dialog_tilte)
                TipsDialog.showBottomTips(
                        this@ChannelMediaListActivity, content
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        val imUrls = ArrayList<String>()
                        val messageIds = ArrayList<String>()
                        // Every selection adds its id, but only non-blank URLs are added. Three
                        // selections with one blank URL give 3 ids and 2 URLs.
                        for (selected in selectedList) {
                            if (selected.url.isNotBlank()) {
                                imUrls.add(selected.url)
                            }
                            messageIds.add(selected.messageId)
                        }
                        viewModel.messageRequest.deleteMessages(channelId, messageIds, imUrls, 1)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        // Kept so multiSelect can switch the title between choice and cancel; it stays null until
        // the menu is created, hence the safe calls there.
        menuItem = menu.findItem(R.id.action_text).apply {
            setTitle(R.string.choice)
        }
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: ChannelDataSection = adapter.getItem(position) as ChannelDataSection
        // In multi-select mode a tap toggles the item in and out of selectedList. The buttons are
        // enabled while at least one item is ticked.
        if (isMultiSelect) {
            if (item.isSelected) {
                item.isSelected = false
                selectedList.remove(item)
            } else {
                item.isSelected = true
                selectedList.add(item)
            }
            adapter.notifyItemChanged(position)
            setButtonsEnabled(selectedList.isNotEmpty())
        } else {
            // Outside selection mode, opens the chat scrolled to this message, or does nothing
            // when the conversation is not stored locally.
            val db = LocalRepository.getInstance().getConversationDb(channelId) ?: return
            startActivityWithAnim(Intent(mContext, ChatActivity::class.java).apply {
                putExtra(
                        "BCConversation", ModelConverter.toBCConversationFromDB(db)
                )
                putExtra("SCROLL_TO_POSITION_BY_ID", item.messageId)
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_text -> {
                // Passing the current state toggles it, because multiSelect(true) means leave
                // selection mode.
                multiSelect(isMultiSelect)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The argument names the mode being left. true turns selection off and unticks everything;
     * false turns it on with all buttons disabled until something is ticked.
     */
    private fun multiSelect(isMulti: Boolean) {
        if (isMulti) {
            isMultiSelect = false
            menuItem?.setTitle(R.string.choice)
            binding.bottomMenu.setGone()
            for (selected in selectedList) {
                selected.isSelected = false
            }
            selectedList.clear()
        } else {
            isMultiSelect = true
            menuItem?.setTitle(R.string.cancel)
            binding.bottomMenu.setVisible()
            setButtonsEnabled(false)
        }
        // The adapter gets the new flag, and a full redraw updates every cell's selection look at
        // once.
        adapter.isMultiSelect = isMultiSelect
        adapter.notifyDataSetChanged()
    }

    /**
     * Enables or disables all four action buttons together.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        val list = arrayOf(binding.collectButton, binding.deleteButton, binding.downloadButton, binding.forwardButton)
        for (button in list) {
            button.isEnabled = isEnabled
        }
    }
}
