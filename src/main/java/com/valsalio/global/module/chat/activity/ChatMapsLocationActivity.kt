/*
 * Shows a location shared in a chat message on a Mapbox map and lets the user fly to their own
 * position, open navigation, or forward or collect the message. The message, and optionally its
 * conversation, arrive as serializable Intent extras. The message text is parsed as JSON into an
 * MLocation, which fills the labels, sets the first camera position and places a single pin drawn
 * from a GeoJSON source and a symbol layer. After location permission is granted with location
 * services on, the location component's listener keeps the latest user point, which the locate
 * button flies to. Collecting goes through the view model, whose observed result shows a toast and
 * closes the screen on success.
 */
package com.valsalio.global.module.chat.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsalio.global.R
import com.valsalio.global.databinding.ActivityChatMapsLocationBinding
import com.valsalio.global.databinding.DialogMapMoreBinding
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.chat.state.ChatMapsLocationViewModel
import com.valsalio.imui.commons.models.MLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.ImageHolder
import java.util.Locale
import com.tbruyelle.rxpermissions2.RxPermissions

class ChatMapsLocationActivity : BaseVmActivity<ActivityChatMapsLocationBinding>(
    ActivityChatMapsLocationBinding::inflate
) {

    /**
     * Assigned in initView; initData and the collect button both read it, so initView has to run
     * before either.
     */
    private lateinit var viewModel: ChatMapsLocationViewModel

    /**
     * Assigned in setupMap; animateCameraTo uses it, so the locate button depends on setupMap
     * having run first.
     */
    private lateinit var mapboxMap: MapboxMap

    /**
     * Stays null until permission is granted and initLocationComponent runs; onDestroy uses it to
     * detach the position listener.
     */
    private var locationComponent: LocationComponentPlugin? = null

    /**
     * Taken from the map view in setupMap and used only by cancelCameraAnimations.
     */
    private var cameraAnimationsPlugin: CameraAnimationsPlugin? = null

    /**
     * We need keep all [CameraAnimator]s and remove it
     * before start new animation
     */
    private var cameraAnimators = emptyArray<CameraAnimator<Any>>()

    /**
     * Parsed from the message body in initListener and passed as is to the navigation dialog.
     */
    private var location: MLocation? = null

    /**
     * Latest user position from indicatorListener; until the first report arrives it is null and
     * the locate button does nothing.
     */
    private var currentPoint: Point? = null

    override fun isTitleShown(): Boolean {
        return false
    }

    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    /**
     * Reads the extra again on every access; the cast throws if the extra is missing, so every
     * launch path must put it, as both companion starters do.
     */
    private val myMessage: MyMessage
        get() = intent.getSerializableExtra(EXTRA_MESSAGE_KEY) as MyMessage

    @SuppressLint("MissingPermission")
    override fun initListener() {
        // Parsing has to come before setupMap, which reads location for the camera and the pin.
        location = GsonUtils.fromJson(myMessage.message, MLocation::class.java)
        binding.locationName.text = location?.name

        binding.locationDescription.text = location?.address
        setupMap()

        // A grant only enables the user puck when location services are on, otherwise the GPS
        // dialog opens; a denial opens the permission page dialog with the explanation text.
        OverlayPermissionUtils.requestLocationPermission(rxPermissions, object : OverlayPermissionUtils.PermissionCallback {
            override fun onGranted() {
                if (OverlayPermissionUtils.isLocationEnabled()) {
                    initLocationComponent()
                } else {
                    TipsDialog.showGPSPermission(mContext)
                }
            }

            override fun onDenied() {
                val apply =
                    getString(R.string.permission_apply_location)
                TipsDialog.showPermissionPage(mContext, apply)
            }
        })
    }

    override fun initView() {
        viewModel = getViewModel(ChatMapsLocationViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // A successful collect shows a toast and closes the screen; an error goes through the base
        // handling and then shows its message.
        viewModel.state.collectResult.observe(this, object: UIObserver<Boolean>(this) {
            override fun onSuccess(data: Boolean) {
                ToastUtils2.showToast(getString(R.string.collection_success))
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.showErrorToast(msg)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.locationButton.setOnClickListener {
            animateCameraTo(currentPoint)
        }

        binding.navigationButton.setOnClickListener {
            TipsDialog.showMapNavi(this, location)
        }
    }

    /**
     * Stops any running camera animation and unregisters the animators held in cameraAnimators
     * before a new flight starts.
     */
    private fun cancelCameraAnimations() {
        cameraAnimationsPlugin?.cancelAllAnimators()
        cameraAnimationsPlugin?.unregisterAnimators(*cameraAnimators)
    }

    /**
     * Do the camera animation but removes all previous animation
     *
     * @param point the final coordinates used in animation
     */
    private fun animateCameraTo(point: Point?) {
        // A null point is ignored. Only the centre is set, so zoom and bearing keep their current
        // values during the 1000 ms eased flight.
        point?.let {
            cancelCameraAnimations()
            val cameraPosition = CameraOptions.Builder()
                .center(it)
                .build()
            val animationOptions = mapAnimationOptions {
                duration(1000)
                interpolator(FastOutSlowInInterpolator())
            }
            mapboxMap.flyTo(cameraPosition, animationOptions)
        }
    }

    /**
     * Turns on the puck with a pulse up to radius 45 and its three images, then registers
     * indicatorListener so currentPoint follows the user.
     */
    private fun initLocationComponent() {
        binding.mapView.location.also {
            locationComponent = it
            it?.updateSettings {
                enabled = true
                pulsingEnabled = true
                pulsingColor = ContextCompat.getColor(mContext, R.color.c_2865FF)
                pulsingMaxRadius = 45f
                locationPuck = LocationPuck2D(
                    topImage = ImageHolder.from(R.drawable.shape_maps_user),
                    bearingImage = ImageHolder.from(R.drawable.shape_maps_user_bearing),
                    shadowImage = ImageHolder.from(R.drawable.shape_maps_user_stroke)
                )
            }
        }
        locationComponent?.addOnIndicatorPositionChangedListener(indicatorListener)
    }

    private fun setupMap() {
        binding.mapView.also {
            cameraAnimationsPlugin = it.camera
        }
        mapboxMap = binding.mapView.getMapboxMap()
        // fromLngLat takes longitude first; a missing coordinate falls back to 0.0, so a location
        // with no longitude or latitude is centred at 0,0, and a missing zoom gives zoom 0.0.
        val point = Point.fromLngLat(
            location?.longitude?.toDouble() ?: 0.0,
            location?.latitude?.toDouble() ?: 0.0
        )
        val cameraPosition = CameraOptions.Builder()
            .center(point)
            .zoom(location?.zoom?.toDouble() ?: 0.0)
            .build()
        mapboxMap.setCamera(cameraPosition)
        // 设置最小缩放比例为2
        val cameraBoundsOptions = CameraBoundsOptions.Builder()
            .minZoom(2.0)
            .build()
        // The bounds keep the user from zooming out below level 2.
        mapboxMap.setBounds(cameraBoundsOptions)
        // The pin image is registered under IMAGE_ID_BLUE, the source holds the shared point and
        // the layer draws the image at it. The bottom anchor puts the pin tip on the coordinate,
        // and allowing overlap keeps the pin shown when it collides with labels. Once the style
        // has loaded, its labels are localized to the app language.
        mapboxMap.loadStyle(
            style("mapbox://styles/mapbox/streets-v12") {
                +image(IMAGE_ID_BLUE) {
                    bitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_maps_poi_location))
                }
                +geoJsonSource(SOURCE_ID) {
                    geometry(point)
                }
                +symbolLayer(LAYER_ID, SOURCE_ID) {
                    iconImage(IMAGE_ID_BLUE)
                    iconAnchor(IconAnchor.BOTTOM)
                    iconAllowOverlap(true)
                }
            }
        ) {
            val locale: Locale = LanguageUtils.getAppContextLanguage()
            it.localizeLabels(locale)
        }
    }

    /**
     * Overwrites currentPoint on each puck position update.
     */
    private val indicatorListener = OnIndicatorPositionChangedListener {
        currentPoint = it
    }

    fun forwardToRecentChat() {
        val localId = myMessage.localId
        // The message is forwarded by its localId, not by its content.
        SelectRecentChatForwardActivity.startForwardMessageId(mContext, localId)
    }

    /**
     * Read from the extra on each access; it is null when the screen was opened with
     * startWithMessage.
     */
    val conversation: BCConversation?
        get() = intent.getSerializableExtra(EXTRA_CONVERSATION_KEY) as BCConversation?

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The more menu only appears for a known conversation whose type is not 5, so launches
        // without a conversation get no forward or collect actions.
        if (conversation != null && conversation?.type != 5) {
            menuInflater.inflate(R.menu.menu_map, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view gets the activity's lifecycle calls here and in onLowMemory, onStart and
        // onStop.
        binding.mapView.onDestroy()
        locationComponent?.removeOnIndicatorPositionChangedListener(indicatorListener)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * Each tap on more builds a new bottom sheet. Forward and collect leave it open, and only
     * cancel dismisses it. Handled items return true; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                val dialogBinding = DialogMapMoreBinding.inflate(layoutInflater)
                val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                dialog.setContentView(dialogBinding.root)
                dialog.show()
                dialogBinding.forwardButton.setOnClickListener {
                    forwardToRecentChat()
                }
                dialogBinding.collectButton.setOnClickListener {
                    viewModel.state.collect(conversation, myMessage)
                }
                dialogBinding.cancelButton.setOnClickListener {
                    dialog.dismiss()
                }
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    companion object {

        const val EXTRA_CONVERSATION_KEY = "EXTRA_CONVERSATION"
        const val EXTRA_MESSAGE_KEY = "EXTRA_MESSAGE"

        const val IMAGE_ID_BLUE = "blue"

        const val SOURCE_ID = "source_id"

        const val LAYER_ID = "layer_id"

        /**
         * The only starter that passes a conversation, so only this route can show the more menu.
         */
        fun start(context: Context, bcConversation: BCConversation, MyMessage: MyMessage) {
            val intent = Intent(context, ChatMapsLocationActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_KEY, bcConversation)
            intent.putExtra(EXTRA_MESSAGE_KEY, MyMessage)
            context.startActivity(intent)
        }

        fun startWithMessage(context: Context, MyMessage: MyMessage) {
            val intent = Intent(context, ChatMapsLocationActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE_KEY, MyMessage)
            context.startActivity(intent)
        }

    }
}
