/*
 * Creates binding delegates for fragments and binds views to binding classes by reflection,
 * caching each result in the view's tag.
 */
package com.valsalio.code.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

inline fun <reified VB : ViewBinding> Fragment.fragmentBindingProperty() = FragmentBindingProperty(VB::class.java)

/**
 * BIND reads the binding from the fragment's existing view, and every other method value inflates
 * a fresh binding.
 */
inline fun <reified VB : ViewBinding> Fragment.bindingPropertyFor(method: Method): ReadOnlyProperty<Fragment, VB> =
    if (method == Method.BIND) FragmentBindingProperty(VB::class.java)
    else FragmentInflateBindingProperty(VB::class.java)

inline fun <reified VB : ViewBinding> View.getBinding() = getBinding(VB::class.java)

// The binding is cached on the view under the tag key Int.MIN_VALUE.
fun <VB : ViewBinding> View.getBinding(clazz: Class<VB>): VB {
    // When nothing is cached, this calls the binding class's static bind(View) reflectively and
    // stores the result under the same tag.
    return getTag(Int.MIN_VALUE) as? VB
        ?: clazz.getMethod("bind", View::class.java)
            .invoke(null, this).let { it as VB }.also { setTag(Int.MIN_VALUE, it) }
}
