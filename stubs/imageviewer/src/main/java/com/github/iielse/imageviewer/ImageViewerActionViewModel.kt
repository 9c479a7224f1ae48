/* Stand-in for the iielse image viewer's action view model (the library is not served). */
package com.github.iielse.imageviewer

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Actions a host sends to the open viewer; the viewer of the same activity carries them out. */
class ImageViewerActionViewModel : ViewModel() {
    private val actions = MutableLiveData<Pair<String, Int>>()
    val actionEvent: LiveData<Pair<String, Int>> get() = actions

    fun dismiss() = send(ACTION_DISMISS, -1)

    /** Shows the page at [pos], after the host changed the shown list. */
    fun setCurrentItem(pos: Int) = send(ACTION_SET_CURRENT_ITEM, pos)

    private fun send(action: String, arg: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) actions.value = action to arg
        else actions.postValue(action to arg)
    }

    companion object {
        const val ACTION_DISMISS = "dismiss"
        const val ACTION_SET_CURRENT_ITEM = "setCurrentItem"
    }
}
