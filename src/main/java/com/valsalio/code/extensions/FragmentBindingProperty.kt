/*
 * Property delegate that hands a fragment the binding for the view it already has, reusing any
 * binding cached on that view.
 */
package com.valsalio.code.extensions

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingProperty<VB: ViewBinding>(private val clazz: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // The view is null before the fragment creates it and after it is destroyed, so reading at
        // those times throws.
        val view = thisRef.view
            ?: throw IllegalArgumentException("The property of ${property.name} has been destroyed.")
        return view.getBinding(clazz).also {
            if (it is ViewDataBinding)
                it.lifecycleOwner = thisRef.viewLifecycleOwner
        }
    }
}
