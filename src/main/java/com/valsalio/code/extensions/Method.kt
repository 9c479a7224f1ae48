/*
 * Chooses between the two ways of creating a binding; no other strategy exists.
 */
package com.valsalio.code.extensions

/** How bindingPropertyFor gets a fragment's ViewBinding: bind its existing view, or inflate one. */
enum class Method {
    BIND,
    INFLATE
}
