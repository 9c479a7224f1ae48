/*
 * Property delegate that inflates a fragment's binding from its layout inflater on the first read
 * and returns the same instance on later reads. That first read also registers an observer on the
 * view lifecycle. When the view is destroyed, the observer posts a reset to the main thread, so
 * the next read inflates a new binding.
 */
package com.valsalio.code.extensions

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentInflateBindingProperty<VB: ViewBinding>(private val clazz: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null
    /**
     * Main-thread handler, created only when a destroy callback first uses it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (binding == null) {
            try {
                binding = clazz.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, thisRef.layoutInflater).let { it as VB }.also {
                        if (it is ViewDataBinding)
                            it.lifecycleOwner = thisRef.viewLifecycleOwner
                    }
            } catch (e: IllegalStateException) {
                // viewLifecycleOwner throws IllegalStateException when the fragment has no view,
                // and that is reported as a destroyed property.
                throw IllegalStateException("The property of ${property.name} has been destroyed.")
            }
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    handler.post {
                        binding = null
                    }
                }
            })
        }
        return binding!!
    }
}
