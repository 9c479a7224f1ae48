/*
 * Turns each Result reaching this lifecycle Observer into calls on a BaseView. A Loading status
 * shows the loading indicator, and every other status hides it first. Success then passes the data
 * to the subclass, while failure sends the code and message through onError.
 */
package com.valsalio.code.response

import androidx.lifecycle.Observer
import result.Result
import view.BaseView

/**
 * 视图观察者类
 */
abstract class UIObserver<T>(private val view: BaseView) : Observer<Result<T>> {

    override fun onChanged(dataResult: Result<T>) {
        when (dataResult.status) {
            DataStatus.Loading -> showLoading()
            DataStatus.Success -> {
                hideLoading()
                onSuccess(dataResult.data)
            }
            DataStatus.Complete -> hideLoading()
            DataStatus.Failed -> {
                hideLoading()
                onError(dataResult.code, dataResult.message)
            }
            else -> {
                hideLoading()
                onError(dataResult.code, dataResult.message)
            }
        }
    }

    abstract fun onSuccess(data: T)

    open fun onError(code: Int, message: String?) {
        view.onError(code, message)
    }

    fun showLoading() {
        view.showLoading()
    }

    fun hideLoading() {
        view.hideLoading()
    }
}
