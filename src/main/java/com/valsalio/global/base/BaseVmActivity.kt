/*
 * Extends the binding activity with a fixed initialization sequence, ViewModel lookup and BaseView
 * callbacks. After the parent onCreate has inflated the binding and called onViewReady, onCreate
 * runs the overridable hooks in order, so subclasses fill in only the steps they need. Loading is
 * shown and hidden through a progress HUD created on demand, errors are logged, and toasts go
 * through ToastUtils2.
 */
package com.valsalio.global.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.valsalio.framework.base.BaseApplication
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.framework.view.progresshud.KProgressHUD
import ui.player.ProgressHudHelper
import app.debug.Logger
import view.BaseView

/**
 * 数据绑定Activity基类
 */
abstract class BaseVmActivity<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BaseBindingActivity<VB>(inflate), BaseView {
    /*** ViewModelProvider*/
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * Created on the first getAppViewModel call and keyed to the application. ViewModels from it
     * are therefore shared by every activity using the same BaseApplication instance.
     */
    private var appViewModelProvider: ViewModelProvider? = null

    /**
     * Built on first use by showLoading or hideLoading. It is nullable, so both calls are skipped
     * when the helper returns null.
     */
    protected val progressHud: KProgressHUD? by lazy {
        ProgressHudHelper.create(this)
    }

    open fun initView() {}

    /**
     * 初始化ViewModel，先于其它回调
     */
    protected open fun initViewModel() {}

    /**
     * 默认设置：为根布局准备状态提示
     */
    protected open fun initDefaultSettings() {
        // Runs after super.onCreate, so binding.root is already inflated.
        setStatusTips(binding.root)
    }

    /**
     * 初始化完成后的回调，在 onPostInit 之前
     */
    protected open fun onAfterInit() {}

    override fun showToast(message: String) {
        ToastUtils2.show(message)
    }

    /**
     * 初始化观察者
     */
    protected open fun initObserver() {}

    /**
     * 订阅数据变化, 在initObserver之后调用
     */
    protected open fun observe() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}
    protected open fun onPostInit() {}

    override fun hideLoading() {
        progressHud?.dismiss()
    }

    override fun showLoading() {
        progressHud?.show()
    }

    /**
     * 界面初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order is fixed: view-models, default settings, views, data, listeners, observers,
        // onAfterInit, and onPostInit last.
        initViewModel()
        initDefaultSettings()
        initView()
        initData()
        initListener()
        setListener()
        initObserver()
        observe()
        onAfterInit()
        onPostInit()
    }

    /**
     * 绑定事件
     */
    protected open fun initListener() {}

    /**
     * 绑定事件, 在initListener之后调用
     */
    protected open fun setListener() {}

    /**
     * 请求失败回调
     *
     * @param code    errorCode
     * @param message errorMsg
     */
    override fun onError(code: Int, message: String?) {
        Logger.log("code:$code message:$message")
    }

    /**
     * 获取ViewModel
     * @param modelClass Class<T>
     * @return T : BaseViewModel
     */
    open fun <T : BaseViewModel> getViewModel(modelClass: Class<T>): T {
        // The provider is created once and tied to this activity's ViewModelStore, so repeated
        // calls for the same class return the same instance.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider?.get(modelClass)!!
    }

    /**
     * 获取Activity级ViewModel
     */
    fun <T : BaseViewModel> getActivityViewModel(modelClass: Class<T>): T = getViewModel(modelClass)

    /**
     * 获取应用级ViewModel
     * @param modelClass Class<T>
     * @return T : BaseViewModel
     */
    open fun <T : BaseViewModel> getAppViewModel(modelClass: Class<T>): T {
        if (appViewModelProvider == null) {
            // The cast throws ClassCastException if the application is not a BaseApplication.
            appViewModelProvider = ViewModelProvider(applicationContext as BaseApplication)
        }
        return appViewModelProvider?.get(modelClass)!!
    }
}
