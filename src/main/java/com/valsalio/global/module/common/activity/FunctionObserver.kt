/*
 * Adapts a Kotlin lambda into a LiveData Observer that hands each emitted value to the lambda.
 * Equality and hash code follow the wrapped lambda, so two wrappers around the same lambda count
 * as the same observer.
 */
package com.valsalio.global.module.common.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver constructor(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter{

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any other Observer that is also a FunctionAdapter compares by its delegate, not by its
        // wrapper class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return (getFunctionDelegate() == other.getFunctionDelegate())
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
