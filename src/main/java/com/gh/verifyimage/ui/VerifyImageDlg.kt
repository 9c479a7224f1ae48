/*
 * Runs an image slider captcha in a dialog. It fetches a puzzle from the server, lets the user
 * drag a piece across the background and submits the recorded drag track for checking. On success,
 * loadCaptcha decodes the two Base64 images through applyCaptcha. The touch listener moves the
 * piece and feeds recordTrack, and each release calls verifyCaptcha. actionBean is the shared
 * state: it is restarted with the captcha id on each touch down, filled with track points, then
 * sent as the request body. A passed check dismisses the dialog and calls verifyCallback with an
 * empty string; a rejection or an error resets the slider and loads a new puzzle.
 */
package com.gh.verifyimage.ui

import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.net.Callback2
import app.net.RequestSender
import com.gh.verifyimage.R
import com.gh.verifyimage.bean.ActionType
import com.gh.verifyimage.bean.VerifyActionBean
import com.gh.verifyimage.bean.VerifyBean
import com.gh.verifyimage.bean.VerifyTrackBean
import com.gh.verifyimage.util.Base64Util
import com.gh.verifyimage.util.DensityUtil
import com.gh.verifyimage.util.JsonUtil
import kotlin.math.abs

class VerifyImageDlg : BaseDlg() {
    private lateinit var backgroundView: ImageView
    private lateinit var foregroundView: ImageView
    private lateinit var slideView: ImageView
    private lateinit var refreshView: ImageView
    private lateinit var closeView: ImageView
    /**
     * Stays null until a captcha has loaded; while it is null, recordTrack and verifyCaptcha do
     * nothing.
     */
    private  var verifyBean:VerifyBean?=null
    private  val TAG="VerifyImageDlg"

    /**
     * Holds a single drag attempt; the same instance is reset through reStart on every touch down
     * instead of being replaced.
     */
    private var actionBean = VerifyActionBean()

    override fun bindViews() {
         backgroundView = contentView.findViewById<ImageView>(R.id.iv_background)!!
         foregroundView = contentView.findViewById<ImageView>(R.id.iv_foreground)!!
         slideView = contentView.findViewById<ImageView>(R.id.iv_slide)!!
         refreshView = contentView.findViewById<ImageView>(R.id.iv_refresh)!!
         closeView = contentView.findViewById<ImageView>(R.id.iv_close)!!

    }
    override fun loadVerifyPage() { loadCaptcha() }

    override fun bindClickListeners() {
        super.bindClickListeners()
        refreshView.setOnClickListener(::onRefreshClick)
        closeView.setOnClickListener(::onCloseClick)
        setupSlideTouch()
    }

    /**
     * DOWN restarts actionBean and UP stamps its end time before the point is added, and each
     * point's time is counted from actionBean.beginDate.
     */
    private fun recordTrack(type: ActionType, x: Float, y: Float) {
        val bean = verifyBean ?: return
        when (type) {
            ActionType.DOWN -> actionBean.reStart(bean.id)
            ActionType.UP -> actionBean.endDate = System.currentTimeMillis()
            else -> {}
        }
        // 将视图上的坐标换算为验证图片原始尺寸下的坐标
        val scaledX = bean.captcha.background.frame.width * x / backgroundView.width
        actionBean.trackList.add(VerifyTrackBean(type, scaledX, y, System.currentTimeMillis() - actionBean.beginDate))
    }

    private fun setupSlideTouch() {
        // Movement smaller than the system touch slop does not count as a drag, so a tap does not
        // move the piece.
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // These locals are captured by the listener and keep their values between the events of
        // one gesture.
        var downX = 0f
        var downY = 0f
        var minX = 0f
        var maxX = 0f
        var isSliding = false
        slideView.setOnTouchListener { _, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x; downY = e.y
                    isSliding = false
                    // The right limit keeps the piece inside the background; for example, 600
                    // minus 80 gives 520.
                    maxX = backgroundView.width - foregroundView.width.toFloat()
                    recordTrack(ActionType.DOWN, 0f, 0f)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isSliding) {
                        // The move event that crosses the slop only switches to sliding; the piece
                        // starts following on the next event.
                        if (abs(e.x - downX) >= touchSlop) isSliding = true
                    } else {
                        // e.x is measured relative to slideView, which moves with the piece, so
                        // the offset from downX is added to the piece's current x; minX stays 0.
                        val newX = (e.x - downX) + foregroundView.x
                        setSliderPosition(newX.coerceAtLeast(minX).coerceAtMost(maxX))
                    }
                    // MOVE is recorded even before sliding starts, using the piece's x and the
                    // vertical offset from the touch-down point.
                    recordTrack(ActionType.MOVE, foregroundView.x, e.y - downY)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    recordTrack(ActionType.UP, foregroundView.x, e.y - downY)
                    isSliding = false
                    // Every release or cancel submits the attempt, including a plain tap.
                    verifyCaptcha()
                }
            }
            // Returning true consumes the gesture so that MOVE and UP events keep arriving.
            true
        }
    }

    private fun loadCaptcha() {
        // The slider is disabled while the request is in flight and re-enabled on both outcomes; a
        // response without a captcha keeps the previous puzzle.
        slideView.isEnabled = false
        RequestSender.get("captcha/acquire", callback = object : Callback2 {
            override fun onError(e: Exception?) { slideView.isEnabled = true }
            override fun onSuccess(r: String) {
                val bean = JsonUtil.fromJson(r, VerifyBean::class.java)
                bean.captcha?.let { applyCaptcha(bean) }
                slideView.isEnabled = true
            }
        })
    }

    private fun verifyCaptcha() {
        if (verifyBean == null) return
        slideView.isEnabled = false
        val params = linkedMapOf<String, Any>(
            "id" to actionBean.id, "beginDate" to actionBean.beginDate,
            "endDate" to actionBean.endDate, "trackList" to actionBean.trackList
        )
        RequestSender.post("captcha/verify", params, object : Callback2 {
            override fun onError(e: Exception?) {
                slideView.isEnabled = true
                setSliderPosition(0f)
                loadCaptcha()
            }
            override fun onSuccess(r: String) {
                slideView.isEnabled = true
                // The body is read as a boolean: only "true", in any letter case, passes, and
                // anything else counts as a failure.
                if (java.lang.Boolean.parseBoolean(r)) {
                    dismiss()
                    verifyCallback?.invoke("")
                } else {
                    setSliderPosition(0f)
                    loadCaptcha()
                }
            }
        })
    }

    private fun applyCaptcha(bean: VerifyBean) {
        verifyBean = bean
        val bgBytes = Base64Util.decode(bean.captcha.background.getImageString())
        val fgBytes = Base64Util.decode(bean.captcha.foreground.getImageString())
        val bgBitmap = BitmapFactory.decodeByteArray(bgBytes, 0, bgBytes.size)
        backgroundView.setImageBitmap(bgBitmap)
        // Matching the view's aspect ratio to the bitmap's, for example "320:160", keeps the
        // displayed image in proportion.
        setViewRatio(backgroundView, bgBitmap.width, bgBitmap.height)
        foregroundView.setImageBitmap(BitmapFactory.decodeByteArray(fgBytes, 0, fgBytes.size))
        setSliderPosition(0f)
    }

    private fun setViewRatio(view: View, w: Int, h: Int) {
        // The ratio is applied only when the view is inside a ConstraintLayout; otherwise the
        // layout is left unchanged.
        val p = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        p.dimensionRatio = "$w:$h"; view.layoutParams = p
    }

    private fun setSliderPosition(x: Float) {
        foregroundView.x = x
        // The handle is kept 10 dp left of the piece so the two move together.
        slideView.x = x - DensityUtil.dp(10f)
    }

    private fun onRefreshClick(v: View) { loadCaptcha() }
    private fun onCloseClick(v: View) { dismissAllowingStateLoss() }

    override fun getLayoutId(): Int = R.layout.dlg_verify_image
}
