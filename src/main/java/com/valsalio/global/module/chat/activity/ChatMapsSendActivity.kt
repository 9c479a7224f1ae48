/*
 * Shows a map screen where the user picks a place and hands it back to the caller as an activity
 * result. Once location permission is granted, setupMap loads a map style with a hidden marker
 * layer, and the location component reports the device position if GPS is on; the first position
 * centres the map and asks the view model for nearby places. Panning the map, tapping it or
 * pressing the locate button reloads the nearby list for the new centre, while the search box
 * fills a second list from debounced geocode requests. Picking a row in either list fills
 * selectedLocation and animates the camera, and the send button returns selectedLocation and
 * finishes. isNearbyMode records which list is active; it gates nearby reloads and decides what a
 * row click does.
 */
package com.valsalio.global.module.chat.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valsalio.code.extensions.gone
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.show
import com.valsalio.code.extensions.visible
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.view.round.RoundLinearLayout
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityChatMapsSendBinding
import com.valsalio.global.model.bean.LocationSearchBean
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.chat.adapter.ChatLocationSearchAdapter
import com.valsalio.global.module.chat.state.ChatMapsSendViewModel
import com.valsalio.imui.commons.models.MLocation
import com.jakewharton.rxbinding3.widget.textChanges
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Both list adapters use this activity as their click listener, so onItemClick relies on
 * isNearbyMode rather than on which adapter was clicked.
 */
class ChatMapsSendActivity : BaseVmActivity<ActivityChatMapsSendBinding>(ActivityChatMapsSendBinding::inflate), OnItemClickListener {

    /**
     * Set in initView. mapRequest() is added as a lifecycle observer and provides the
     * foursquareResult and geocodeResult streams observed in initData.
     */
    private lateinit var viewModel: ChatMapsSendViewModel

    /**
     * Assigned only at the end of setupMap, which runs only after location permission is granted.
     * Every path that reads it (the move listener, moveCamera, updateSelectedLocation,
     * resetSearch) must therefore run after that point.
     */
    private lateinit var mapboxMap: MapboxMap
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RoundLinearLayout>

    private var locationComponent: LocationComponentPlugin? = null
    private var cameraAnimationsPlugin: CameraAnimationsPlugin? = null
    private var gesturesPlugin: GesturesPlugin? = null
    private var cameraAnimators = emptyArray<CameraAnimator<Any>>()

    /**
     * Latest device position from the location indicator. It stays null until the first fix, and
     * while it is null the nearby and geocode requests send 0.0 for latitude and longitude.
     */
    private var currentPoint: Point? = null
    /**
     * True while the nearby list is shown. enterSearchMode sets it to false, and it stays false
     * until resetSearch runs.
     */
    private var isNearbyMode = true
    /**
     * Makes sure that only the first indicator update recentres the map; later updates just
     * refresh currentPoint.
     */
    private var isFirstLocation = true
    /**
     * A single MLocation instance that each selection overwrites in place. onConfirmClick returns
     * whatever it holds last.
     */
    private val selectedLocation = MLocation()

    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    private val nearbyAdapter: ChatLocationSearchAdapter by lazy {
        val adapter = ChatLocationSearchAdapter()
        adapter.setOnItemClickListener(this)
        adapter
    }
    private val geocodeAdapter: ChatLocationSearchAdapter by lazy {
        val adapter = ChatLocationSearchAdapter()
        adapter.setOnItemClickListener(this)
        adapter
    }

    /**
     * The listeners are kept as fields so that onDestroy can remove the same instances that were
     * registered.
     */
    private val indicatorPositionListener = OnIndicatorPositionChangedListener { point -> point.onLocationIndicatorChanged() }

    private val mapClickListener = OnMapClickListener { point -> point.onMapClick() }

    private val moveListener = object : OnMoveListener {

        // Greys the locate button to show that the map no longer follows the user. The marker is
        // lifted by 35 px only when it is resting at 0, so repeated move starts don't stack the
        // offset. The sheet is collapsed so the map is visible.
        override fun onMoveBegin(detector: MoveGestureDetector) {
            binding.actionLocationButton.imageTintList =
                ContextCompat.getColorStateList(this@ChatMapsSendActivity, R.color.c_333333)
            if (binding.poiMarkerImage.translationY == 0f) {
                binding.poiMarkerImage.animate()
                    .translationY(-35f)
                    .setInterpolator(OvershootInterpolator())
                    .setDuration(250)
                    .start()
            }
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Returning false leaves the map panning with the gesture instead of consuming it.
        override fun onMove(detector: MoveGestureDetector): Boolean {
            return false
        }

        // Drops the marker back and reloads nearby places around the camera centre where the pan
        // ended. In search mode the reload is ignored.
        override fun onMoveEnd(detector: MoveGestureDetector) {
            binding.poiMarkerImage.animate()
                .translationY(0f)
                .setInterpolator(OvershootInterpolator())
                .setDuration(250)
                .start()
            loadNearbyPois(mapboxMap.cameraState.center)
        }

    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // A collapsed sheet also hides the hint view and the keyboard. An expanded sheet shows the
        // hint. Dragging and settling states change nothing.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.instructView.hide()
                    KeyboardUtils.hideSoftInput(binding.searchEditText)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.instructView.show()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    }

    override fun initView() {
        viewModel = getViewModel(ChatMapsSendViewModel::class.java)
        lifecycle.addObserver(viewModel.mapRequest())
    }

    /**
     * The map is built only when permission is granted. The location component is added only if
     * GPS is on as well. Without GPS, currentPoint stays null and no automatic nearby load happens
     * until the user taps the map. The adapters are attached in every case.
     */
    override fun initListener() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
        OverlayPermissionUtils.requestPermissions(rxPermissions, object : OverlayPermissionUtils.PermissionCallback {
            override fun onGranted() {
                setupMap()
                if (OverlayPermissionUtils.isGpsEnabled()) {
                    setupLocationComponent()
                } else {
                    TipsDialog.showGPSPermission(mContext)
                }
            }

            override fun onDenied() {
                TipsDialog.showPermissionPage(mContext, getString(R.string.permission_apply_location))
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = nearbyAdapter
        binding.searchResultView.layoutManager = LinearLayoutManager(this)
        binding.searchResultView.adapter = geocodeAdapter
    }

    override fun initData() {
        super.initData()
        viewModel.mapRequest().apply {
            foursquareResult.observe(this@ChatMapsSendActivity, object : UIObserver<ArrayList<LocationSearchBean>>(this@ChatMapsSendActivity) {
                override fun onError(code: Int, s: String?) {
                    super.onError(code, s)
                    ToastUtils.showShort(s)
                }

                // When results arrive, the first one is preselected and stored. For example, with
                // three results row 0 is highlighted, selectedLocation takes result[0]'s fields,
                // and send is enabled. An empty list leaves send disabled and selectedLocation
                // unchanged.
                override fun onSuccess(data: ArrayList<LocationSearchBean>) {
                    val result = data ?: return
                    if (result.isNotEmpty()) {
                        updateSelectedLocation(result[0])
                        nearbyAdapter.selectedPosition = 0
                    }
                    nearbyAdapter.setNewInstance(result)
                    binding.sendLocationButton.isEnabled = result.isNotEmpty()
                    binding.loadingView.hide()
                }
            })
            geocodeResult.observe(this@ChatMapsSendActivity, object : UIObserver<ArrayList<LocationSearchBean>>(this@ChatMapsSendActivity) {
                override fun onError(code: Int, s: String?) {
                    super.onError(code, s)
                    ToastUtils.showShort(s)
                }

                // Search results start with no highlighted row (-1). Send was disabled when the
                // request started and stays disabled until a row is clicked.
                override fun onSuccess(result: ArrayList<LocationSearchBean>) {
                    geocodeAdapter.selectedPosition = -1
                    geocodeAdapter.setNewInstance(result)
                    binding.loadingView.hide()
                }
            })
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // skip(1) drops the initial emission of the current text. Empty text clears the search
        // results at once and is never sent. Other text waits for 500 ms of quiet, so typing
        // "cafe" quickly produces a single request. observeOn moves the result back to the main
        // thread because debounce emits on a background scheduler.
        binding.searchEditText
            .textChanges()
            .skip(1)
            .filter { text ->
                return@filter if (text.isEmpty()) {
                    geocodeAdapter.setNewInstance(null)
                    false
                } else {
                    true
                }
            }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.sendLocationButton.isEnabled = false
                binding.loadingView.visibility = View.VISIBLE
                // Geocoding is biased to the device position, or to 0.0,0.0 before any fix.
                viewModel.mapRequest().requestGeocode(currentPoint?.latitude() ?: 0.0, currentPoint?.longitude() ?: 0.0, it.toString())
            }
        binding.searchEditText.setOnClickListener(::onSheetExpandClick)
        binding.searchButtonLayout.setOnClickListener(::onSearchClick)
        binding.cancelButton.setOnClickListener(::onBackClick)
        binding.actionLocationButton.setOnClickListener(::onLocateClick)
        binding.sendLocationButton.setOnClickListener(::onConfirmClick)
    }

    override fun onStart() {
        super.onStart()
        // The map view needs the activity's start, stop, low-memory and destroy events forwarded
        // to it.
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onPostInit, setupLocationComponent and setupGestures.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        binding.mapView.onDestroy()
        locationComponent?.removeOnIndicatorPositionChangedListener(indicatorPositionListener)
        gesturesPlugin?.removeOnMoveListener(moveListener)
    }

    /**
     * Stores the clicked row and animates the camera to it. In nearby mode only the highlight
     * moves, because the centre marker image already marks the spot. In search mode that image is
     * hidden, so the symbol layer is drawn at the point and send is enabled. notifyDataSetChanged
     * redraws the highlight.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val point = (adapter.getItem(position) as LocationSearchBean).let {
            updateSelectedLocation(it)
            // fromLngLat takes longitude first.
            Point.fromLngLat(it.lng(), it.lat())
        }
        moveCamera(point)
        if (isNearbyMode) {
            nearbyAdapter.selectedPosition = position
        } else {
            binding.sendLocationButton.isEnabled = true
            mapboxMap.getStyle { upDateSourcePoint(point, it) }
            geocodeAdapter.selectedPosition = position
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The style holds one icon image, an empty GeoJSON source and a symbol layer that starts
     * hidden; upDateSourcePoint later gives the source a point and shows the layer. The initial
     * camera uses zoom 14 on currentPoint, and the bounds forbid zooming out past 2. Gestures are
     * set up only after the style has loaded.
     */
    private fun setupMap() {
        cameraAnimationsPlugin = binding.mapView.camera
        binding.mapView.getMapboxMap()
            .run {
                loadStyle(
                    style("mapbox://styles/mapbox/streets-v12") {
                        +image(ICON_ID) {
                            bitmap(ContextCompat.getDrawable(this@ChatMapsSendActivity, R.drawable.shape_point_location)!!.toBitmap())
                        }
                        +geoJsonSource(SOURCE_ID) {
                            featureCollection(FeatureCollection.fromFeatures(arrayOf<Feature>()))
                        }
                        +symbolLayer(LAYER_ID, SOURCE_ID) {
                            iconImage(ICON_ID)
                            visibility(Visibility.NONE)
                        }
                    }
                ) { style -> style.onStyleLoaded() }
                setCamera(
                    CameraOptions.Builder()
                        .center(currentPoint)
                        .zoom(14.0)
                        .build()
                )
                setBounds(
                    CameraBoundsOptions.Builder()
                        .minZoom(2.0)
                        .build()
                )
                mapboxMap = this
            }
    }


    /**
     * Switches map labels to the app's language, then attaches the gesture listeners.
     */
    private fun Style.onStyleLoaded() {
        localizeLabels(LanguageUtils.getAppContextLanguage())
        setupGestures()
    }

    /**
     * Turns on the puck with a pulsing ring of at most 45 radius and subscribes to position
     * updates that drive onLocationIndicatorChanged.
     */
    private fun setupLocationComponent() {
        locationComponent = binding.mapView.location?.apply {
            updateSettings {
                enabled = true
                pulsingEnabled = true
                pulsingColor = ContextCompat.getColor(this@ChatMapsSendActivity, R.color.c_2865FF)
                pulsingMaxRadius = 45f
                locationPuck = LocationPuck2D(
                    ImageHolder.from(R.drawable.shape_maps_user),
                    ImageHolder.from(R.drawable.shape_maps_user_stroke)
                )
            }
            addOnIndicatorPositionChangedListener(indicatorPositionListener)
        }
    }

    /**
     * With rotation and pitch off, the map stays north-up and flat. Taps and pans then drive
     * nearby reloads through the registered listeners.
     */
    private fun setupGestures() {
        gesturesPlugin = binding.mapView.gestures?.apply {
            updateSettings {
                rotateEnabled = false
                pitchEnabled = false
            }
            addOnMapClickListener(mapClickListener)
            addOnMoveListener(moveListener)
        }
    }

    private fun Point.onLocationIndicatorChanged() {
        currentPoint = this
        // Only the first reported position centers the map and loads nearby places
        if (isFirstLocation) {
            isFirstLocation = false
            binding.actionLocationButton.imageTintList =
                ContextCompat.getColorStateList(this@ChatMapsSendActivity, R.color.c_2865FF)
            mapboxMap.setCamera(CameraOptions.Builder().center(this).build())
            // Moves the gesture focal point to the user's screen position, so zoom gestures zoom
            // around it.
            gesturesPlugin?.focalPoint = mapboxMap.pixelForCoordinate(this)
            loadNearbyPois(this)
        }
    }

    /**
     * Returning true marks the tap as consumed after the reload and recentring.
     */
    private fun Point.onMapClick(): Boolean {
        loadNearbyPois(this)
        moveCamera(this)
        return true
    }

    /**
     * The cast expects the GeoJsonSource created in setupMap. Setting the geometry replaces any
     * earlier point, so only one search marker is ever drawn.
     */
    private fun upDateSourcePoint(point: Point, style: Style) {
        (style.getSource(SOURCE_ID) as GeoJsonSource).geometry(point)
        style.getLayer(LAYER_ID)?.visibility(Visibility.VISIBLE)
    }

    private fun hidePoiLayer(style: Style) {
        style.getLayer(LAYER_ID)?.visibility(Visibility.NONE)
    }

    /**
     * Calls made in search mode are ignored. In nearby mode the old list is cleared, send is
     * disabled, and the loading view stays up until the nearby result observer hides it. A null
     * point is sent as 0.0,0.0.
     */
    private fun loadNearbyPois(point: Point?) {
        if (isNearbyMode) {
            nearbyAdapter.setNewInstance(null)
            binding.sendLocationButton.isEnabled = false
            binding.loadingView.show()
            viewModel.mapRequest().requestFoursquare(point?.latitude() ?: 0.0, point?.longitude() ?: 0.0)
        }
    }

    /**
     * The zoom is the camera zoom at the moment of selection, stored as a string. The easeTo that
     * follows changes only the centre, so the stored zoom still matches the final view.
     */
    private fun updateSelectedLocation(bean: LocationSearchBean) {
        selectedLocation.apply {
            zoom = mapboxMap.cameraState.zoom.toString()
            latitude = bean.latitude
            longitude = bean.longitude
            name = bean.geonames
            address = bean.address
        }
    }

    /**
     * Send is disabled until a search result is clicked. The nearby list and centre marker are
     * hidden, the sheet is expanded and the keyboard is opened for typing.
     */
    private fun enterSearchMode() {
        isNearbyMode = false
        binding.sendLocationButton.isEnabled = false
        binding.loadingView.hide()
        binding.recyclerView.gone()
        binding.poiMarkerImage.hide()
        binding.searchButtonLayout.gone()
        binding.searchView.visible()
        binding.searchResultView.visible()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        KeyboardUtils.showSoftInput(binding.searchEditText)
    }

    private fun onSheetExpandClick(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onSearchClick(view: View) {
        enterSearchMode()
    }

    private fun onBackClick(view: View) {
        resetSearch()
    }

    /**
     * Hides the search marker and returns to nearby mode. If nearby results exist, the highlighted
     * nearby row becomes the selection again and the camera returns to it; this relies on
     * selectedPosition pointing inside that list. If there are no results yet, loading is shown
     * and send stays disabled.
     */
    private fun resetSearch() {
        mapboxMap.getStyle { hidePoiLayer(it) }
        if (nearbyAdapter.data.isNotEmpty()) {
            binding.sendLocationButton.isEnabled = true
            nearbyAdapter.data[nearbyAdapter.selectedPosition].apply {
                val point = Point.fromLngLat(lng(), lat())
                updateSelectedLocation(this)
                moveCamera(point)
            }
        } else {
            binding.loadingView.show()
            binding.sendLocationButton.isEnabled = false
        }
        isNearbyMode = true
        // Clearing the text emits an empty string, which the filter in onPostInit turns into
        // clearing the search results.
        binding.searchEditText.text?.clear()
        binding.recyclerView.visible()
        binding.poiMarkerImage.show()
        binding.searchButtonLayout.visible()
        binding.searchView.gone()
        binding.searchResultView.gone()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        KeyboardUtils.hideSoftInput(binding.searchEditText)
    }

    /**
     * Tints the button blue again until the next pan. It reloads nearby places and recentres on
     * the device position; if there is no fix yet, moveCamera does nothing.
     */
    private fun onLocateClick(view: View) {
        binding.actionLocationButton.imageTintList =
            ContextCompat.getColorStateList(this, R.color.c_2865FF)
        loadNearbyPois(currentPoint)
        moveCamera(currentPoint)
    }

    /**
     * A null point is ignored. Running animations are cancelled first so that quick successive
     * taps don't fight, then the camera eases to the point over one second.
     */
    private fun moveCamera(point: Point?) {
        point?.run {
            cancelCameraAnimations()
            val cameraOptions = CameraOptions.Builder().center(this).build()
            val animationOptions = MapAnimationOptions.mapAnimationOptions {
                duration(1000L)
                interpolator(FastOutSlowInInterpolator())
            }
            CameraAnimationsUtils.easeTo(mapboxMap, cameraOptions, animationOptions, null)
        }
    }

    private fun cancelCameraAnimations() {
        cameraAnimationsPlugin?.run {
            cancelAllAnimators()
            unregisterAnimators(*cameraAnimators)
        }
    }

    /**
     * Puts selectedLocation into the result under RESULT_LOCATION with RESULT_OK and closes the
     * screen.
     */
    private fun onConfirmClick(view: View) {
        val result = Intent().also {
            it.putExtra(RESULT_LOCATION, selectedLocation)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun isTitleShown(): Boolean {
        return false
    }

    companion object {

        /**
         * Extra key that the caller reads to get the chosen MLocation.
         */
        const val RESULT_LOCATION = "result_location"

        /**
         * These ids tie the icon, the source and the symbol layer together in setupMap and in the
         * later lookups by id.
         */
        const val ICON_ID = "icon_id"
        const val SOURCE_ID = "source_id"
        const val LAYER_ID = "layer_id"

        /**
         * Starting through an ActivityResultLauncher delivers the RESULT_OK intent to the caller's
         * registered callback.
         */
        fun launch(context: Context, getContent: ActivityResultLauncher<Intent>) {
            getContent.launch(Intent(context, ChatMapsSendActivity::class.java))
        }

    }

}
