/*
 * Search screen that opens with a shared-element transition from the caller's view. It then
 * searches either contacts or chats, chosen by the source-type extra. Typing is debounced and sent
 * to one of two view-model sources. Both sources feed one observer, which fills the adapter or
 * shows a toast on error. Tapping a result resolves its conversation, publishes it through the
 * app-wide SharedViewModel, and opens SelectRecentChatForwardActivity. mState and mEvent are
 * assigned only in initView, so initData and the text subscription need initView to have run
 * first.
 */
package com.valsalio.global.module.search.activity

import android.app.ActivityOptions
import android.content.Intent
import android.transition.Transition
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySearchBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.model.bean.search.BaseSearchResult
import com.valsalio.global.model.bean.search.ContactsSearchResult
import com.valsalio.global.model.bean.search.GroupChatSearchResult
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity
import com.valsalio.global.module.search.adaper.ComprehensiveSearchAdapter
import com.valsalio.global.module.search.state.SearchViewModel
import app.chat.ConversationHelper
import search.SearchResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.textChanges
import java.util.concurrent.TimeUnit

class SearchActivity :
    BaseVmActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate),
    SearchResultCallback {

    companion object {

        // 联系人
        const val sourceTypeContacts = 0x0001

        // 聊天
        const val sourceTypeChats = 0x0002

        /**
         * Intent extra key holding sourceTypeContacts or sourceTypeChats. Any other value,
         * including the default 0 when the extra is missing, makes typing run no search.
         */
        const val sourceTypeExtra = "source_type"

        // share element end root
        const val sharedElementEndRoot = "shared_element_end_root"

        /**
         * Launches the screen with a scene transition that moves sharedElement into the view named
         * sharedElementEndRoot. prepareSharedElementTransition gives that name to
         * binding.viewSearch on the receiving side.
         */
        fun start(context: AppCompatActivity, sharedElement: View, sourceType: Int) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(sourceTypeExtra, sourceType)

            val options = ActivityOptions.makeSceneTransitionAnimation(
                context, sharedElement, sharedElementEndRoot
            )

            context.startActivity(intent, options.toBundle())
        }

    }

    /**
     * Read from the intent on every access rather than cached.
     */
    private val sourceType get() = intent.getIntExtra(sourceTypeExtra, 0)

    private val searchAdapter: ComprehensiveSearchAdapter by lazy {
        ComprehensiveSearchAdapter(this)
    }

    /**
     * Gives binding.viewSearch the same transition name that start() passed, so the framework
     * pairs it with the caller's element. The enter transition is held back while the name is set
     * and released right after.
     */
    private fun prepareSharedElementTransition() {
        postponeEnterTransition()
        ViewCompat.setTransitionName(binding.viewSearch, sharedElementEndRoot)
        startPostponedEnterTransition()
    }

    private lateinit var mState: SearchViewModel

    private lateinit var mEvent: SharedViewModel

    /**
     * A single observer serves both search sources, so whichever source emits last decides the
     * list shown.
     */
    private val searchResultObserve = object : UIObserver<List<BaseSearchResult>>(this) {

        override fun onError(code: Int, msg: String?) {
            ToastUtils2.showToast(msg)
        }

        override fun onSuccess(data: List<BaseSearchResult>) {
            searchAdapter.setList(data)
        }

    }

    override fun isHomeAsUpEnabled(): Boolean {
        // disable back button
        return false
    }

    override fun initListener() {
        super.initListener()

        prepareSharedElementTransition()

        binding.toolbar.inflateMenu(R.menu.menu_toolbar_right)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = searchAdapter
        }
    }

    override fun initView() {

        mState = getViewModel(SearchViewModel::class.java)

        mEvent = getAppViewModel(SharedViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        // Both LiveData sources report into searchResultObserve, which is bound to this activity's
        // lifecycle.
        mState.e().z().observe(this, searchResultObserve)

        mState.d().p().observe(this, searchResultObserve)

    }

    override fun initObserver() {
        super.initObserver()

        // Shows the keyboard only after the shared element has settled. The listener removes
        // itself, so this runs once per entry.
        window.sharedElementEnterTransition.addListener(
            object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {

                }

                override fun onTransitionEnd(transition: Transition?) {
                    window.sharedElementEnterTransition.removeListener(this)

                    KeyboardUtils.showSoftInput(binding.etSearch)
                }

                override fun onTransitionCancel(transition: Transition?) {

                }

                override fun onTransitionPause(transition: Transition?) {

                }

                override fun onTransitionResume(transition: Transition?) {

                }
            }
        )

        // textChanges emits the current text on subscribe, and skip(1) drops that value so no
        // search runs at launch. debounce waits for 500 ms without typing: typing "abc" quickly
        // sends one query, "abc". debounce emits on a background scheduler, hence observeOn main
        // before reaching the view models.
        binding.etSearch.textChanges()
            .skip(1L)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { keywords ->

                when (sourceType) {
                    sourceTypeContacts -> mState.e().H(keywords.toString())
                    sourceTypeChats -> mState.d().r(keywords.toString())
                }

            }

    }

    override fun onPrivateChatsSearched(data: PrivateChatsSearchResult) {
        openConversation(data.conversationId, data)
    }

    override fun onContactsSearched(data: ContactsSearchResult) {
        openConversation(data.conversationId, data)
    }

    /**
     * Group results carry their id in chatChanelId, while the other two result types use
     * conversationId.
     */
    override fun onGroupChatsSearched(data: GroupChatSearchResult) {
        openConversation(data.chatChanelId, data)
    }

    /**
     * Prefers the conversation already known locally for the id and falls back to the one carried
     * by the search result. The !! throws if both are null. The conversation is set on
     * SharedViewModel before the next screen starts.
     */
    private fun openConversation(conversationId: String, searchResult: BaseSearchResult) {

        val conversation = ConversationHelper.findConversation(conversationId)
            ?: searchResult.bcConversation

        mEvent.setConversation(conversation!!)

        SelectRecentChatForwardActivity.start(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's right-hand action acts as close: it clears the query and hides the
            // keyboard, then goes back.
            R.id.action_text -> {

                binding.etSearch.text?.clear()

                KeyboardUtils.hideSoftInput(binding.etSearch)

                onBackPressed()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
