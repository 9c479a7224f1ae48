/*
 * An image viewer dialog that resumes the shared chat video controller once its window is set and
 * stops it when its view is destroyed.
 */
package com.valsalio.global.widget.imagevideo

import android.view.Window
import com.github.iielse.imageviewer.ImageViewerDialogFragment

class FullScreenImageViewerDialogFragment: ImageViewerDialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
        ChatVideoController.getInstance().onStop()
    }

    override fun setWindow(win: Window) {
        super.setWindow(win)
        ChatVideoController.getInstance().onResume()
    }
}
