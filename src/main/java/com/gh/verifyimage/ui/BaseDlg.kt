/*
 * Subclasses supply a layout id and three hooks. The base inflates once in onCreateView, runs the
 * hooks in a fixed order once the view exists, and restyles the window each time the dialog
 * starts. The callback is a plain nullable property, so a result reaches only whoever assigned it.
 */
package com.gh.verifyimage.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Base of the verify dialogs: inflates [getLayoutId] into [contentView], then binds the views,
 * the click listeners and loads the verify page. A passed check is reported through
 * [verifyCallback] with the check's token ("" when the check has none).
 */
abstract class BaseDlg : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: View
        private set

    var verifyCallback: ((String) -> Unit)? = null

    abstract fun getLayoutId(): Int

    abstract fun bindViews()

    abstract fun loadVerifyPage()

    open fun bindClickListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(getLayoutId(), container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first so that the listeners and the page load can reach them.
        bindViews()
        bindClickListeners()
        loadVerifyPage()
    }

    override fun onStart() {
        super.onStart()
        // After super.onStart the dialog is showing. The transparent background lets the layout
        // draw its own shape across the full width.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
