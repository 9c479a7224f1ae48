/*
 * Base activity that inflates a ViewBinding through the constructor's inflate function, sets it as
 * content, locks portrait orientation and wires an optional toolbar, then calls onViewReady.
 * Toolbar menu clicks are routed into onOptionsItemSelected, so home, back, close and cancel items
 * share one handling. It also creates a main-looper Handler on demand and wraps a StatusTips
 * helper whose show and hide methods do nothing until setStatusTips has built it.
 */
package com.valsalio.global.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.valsalio.code.widget.statustips.StatusTips
import com.valsalio.framework.base.BaseActivity
import com.valsalio.global.R

/**
 * ViewBinding的Activity基类
 * @property binding ViewBinding
 * @property handler Handler
 */
abstract class BaseBindingActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    BaseActivity(), androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    /**
     * Assigned in onCreate before onViewReady runs; because it is lateinit, reading it earlier
     * throws.
     */
    protected open lateinit var binding: VB
    private var mHandler: Handler? = null
    /**
     * Created on first access on the main looper and reused afterwards.
     */
    protected val handler: Handler
        get() {
            if (mHandler == null) {
                mHandler = Handler(mainLooper)
            }
            return mHandler as Handler
        }
    /**
     * Stays uninitialized until setStatusTips runs, which is why the show and hide helpers check
     * isInitialized before using it.
     */
    protected open lateinit var tipsHelper: StatusTips

    open fun isSwipeBackEnabled(): Boolean = false

    open fun isHomeAsUpEnabled(): Boolean = true

    open fun isTitleShown(): Boolean = true

    open fun isToolbarHidden(): Boolean = false

    protected fun setStatusTips(
        view: View,
        @StringRes loadingFailedTextRes: Int = 0,
        @DrawableRes emptyIconRes: Int = 0
    ) {
        tipsHelper =
            StatusTips.Builder(view).setLoadingFailedText(loadingFailedTextRes)
                .setDescriptionColor(R.color.c_B3B3B3).setEmptyIcon(emptyIconRes)
                .build()
    }

    /**
     * Hiding is done by calling showEmpty on the helper.
     */
    protected fun hideStatusTips() {
        if (::tipsHelper.isInitialized) {
            tipsHelper.showEmpty()
        }
    }

    protected fun showStatusTips(@DrawableRes iconRes: Int, message: String?) {
        if (::tipsHelper.isInitialized) {
            tipsHelper.setEmptyIconRes(iconRes)
            tipsHelper.showEmptyText(message)
        }
    }

    /**
     * onCreate中的回调方法
     */
    protected open fun onViewReady() {

    }

    /**
     * @see android.app.Activity.onCreate
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Layouts without a view with id toolbar skip this block. The activity registers itself as
        // the toolbar's menu click listener, so those items reach onOptionsItemSelected.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setOnMenuItemClickListener(this)
            setSupportActionBar(toolbar)
            supportActionBar?.let { actionBar ->
                //保持title栏为空,只显示menu
                this.title = ""
                actionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled())
                actionBar.setDisplayShowTitleEnabled(isTitleShown())
            }
        }
        onViewReady()
    }

    /**
     * 处理toolbar-menu按键点击事件
     * @param item 点击的菜单
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Delegates to onOptionsItemSelected so toolbar menu items share the action-bar handling.
        return onOptionsItemSelected(item)
    }

    /**
     * 处理toolbar-back按键点击事件
     * @param item 点击的菜单
     * @return true-处理,false-不处理
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action-bar up button and a custom back item both go through onBackPressed, while
            // close and cancel finish the activity directly. Unmatched ids fall through to the
            // superclass.
            android.R.id.home, R.id.action_back -> {
                onBackPressed()
                true
            }
            R.id.action_close, R.id.action_cancel -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
