/*
 * Prompts for location access before the nearby search. It asks for permission, shows a tip with a
 * settings button when permission is missing or GPS is off, and otherwise shows the search view
 * and takes one GPS fix. Tapping the search animation or button reports that fix through the
 * presenter; a String result stores has_location as true and posts "start_search_nearby", which
 * the container uses to switch to the list. initListeners runs again on every resume and after a
 * grant, so the views follow changes made in settings, while a provider broadcast updates them in
 * between.
 */
package com.valsalio.global.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.manager.GpsManager;
import com.valsalio.global.presenter.NearbyLocationPresenter;
import com.valsalio.global.utils.AnalysisEvent;

import java.util.List;

import app.ui.contract.MvpView;

public class NearbyLocationFragment extends BaseMvpFragment<NearbyLocationPresenter> implements MvpView,
        LocationListener {


    /**
     * Bus string that NearbyContainerFragment handles by showing the list child.
     */
    public static final String START_SEARCH_KEY = "start_search_nearby";
    @BindView(R.id.ll_tip_set_permission)
    LinearLayout llTipSetPermission;
    @BindView(R.id.la_search_anim)
    LottieAnimationView laSearchAnim;

    @BindView(R.id.tv_go_search)
    TextView tvGoSearch;

    @BindView(R.id.ll_start_search)
    LinearLayout llStartSearch;

    @BindView(R.id.tv_permission)
    TextView tvPermission;

    @BindView(R.id.tv_set_permission)
    TextView tvSetPermission;


    /**
     * Shared instance; the listener is added in initListeners and removed in onDestroy.
     */
    public GpsManager gpsManager;
    /**
     * Latest fix, null until one arrives; a search tap with no fix reports nothing.
     */
    public Location location;

    public LocationStateReceiver receiver;

    public String providersChangedAction = "android.location.PROVIDERS_CHANGED";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearbly_pre;
    }

    @Override
    public NearbyLocationPresenter createPresenter() {
        return new NearbyLocationPresenter(this);
    }



    @Override
    public void initViews() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(providersChangedAction);
        receiver = new LocationStateReceiver();
        // Registered on the context so provider changes update the tip and search views while the
        // fragment lives.
        context.registerReceiver(receiver, intentFilter);
        if(gpsManager == null){
            gpsManager = GpsManager.getInstance(getContext());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // A grant reruns initListeners so the views switch to the GPS checks at once; a denial
        // leaves the permission tip shown.
        PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions, boolean all) {
                NearbyLocationFragment.this.initListeners();
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions, boolean never) {
            }
        };

        if (PermissionUtils.hasPermissions(getActivity(), false)) {
            // addListener runs on each call, including each resume.
            gpsManager.addListener(this);
            tvSetPermission.setVisibility(View.VISIBLE);
            // With permission held the tip text becomes the GPS message, and the button only gets
            // its settings action while GPS is off.
            tvPermission.setText(R.string.location_gps_tip);
            if (GpsManager.isGpsEnabled(getContext())) {
                llTipSetPermission.setVisibility(View.GONE);
                llStartSearch.setVisibility(View.VISIBLE);
                gpsManager.startLocationUpdates();
            } else {
                llTipSetPermission.setVisibility(View.VISIBLE);
                llStartSearch.setVisibility(View.GONE);
                tvSetPermission.setOnClickListener(this::openLocationSettings);
            }
        } else {
            llTipSetPermission.setVisibility(View.VISIBLE);
            llStartSearch.setVisibility(View.GONE);
            tvPermission.setText(R.string.location_permission_tip);
            tvSetPermission.setVisibility(View.VISIBLE);
            // Without permission the button opens an app permission screen chosen by device brand.
            tvSetPermission.setOnClickListener(this::onSetPermissionClick);
        }
        // Asks on every call, including every resume, while permission is not yet held.
        if (!PermissionUtils.hasPermissions(getActivity(), false)) {
            PermissionUtils.requestPermissions(callback, 6);
        }
        // The search animation starts on every call, whatever state the views are in.
        laSearchAnim.playAnimation();
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void setStatusBarPadding() {
    }

    private void openLocationSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started through the host activity, so any result is delivered to the activity, not to
        // this fragment.
        getActivity().startActivityForResult(intent, 887);
    }


    /**
     * Generic app-details settings screen for this package, used directly for unlisted brands and
     * as the fallback when a vendor screen cannot be started.
     */
    public final Intent buildAppDetailsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    /**
     * 打开华为权限设置
     *
     * @param activity
     */
    public final void openHuaweiPermissionSettings(Activity activity) {
        // If the vendor component is not present, startActivity throws and the generic details
        // screen opens instead.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(buildAppDetailsIntent(activity));
        }

    }

    /**
     * 打开魅族权限设置
     *
     * @param activity
     */
    public final void openMeizuPermissionSettings(Activity activity) {
        // Same fallback as above: a failed start opens the generic details screen.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.valsalio.global");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(buildAppDetailsIntent(activity));

        }
    }

    /**
     * 打开小米权限设置
     *
     * @param activity
     */
    public final void openMiuiPermissionSettings(Activity activity) {

        // Tries two editor activity names in turn and falls back to the generic details screen
        // only if both fail.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e1) {
                activity.startActivity(buildAppDetailsIntent(activity));
            }
        }

    }

    public final void onSetPermissionClick(View view) {
        // The brand is compared in lower case, so any casing of a listed brand matches; all other
        // brands get the app-details screen.
        String brand = android.os.Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            openMiuiPermissionSettings(getActivity());
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            openMeizuPermissionSettings(getActivity());
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            openHuaweiPermissionSettings(getActivity());
        } else {
            getActivity().startActivity(buildAppDetailsIntent(getActivity()));
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @OnClick({R.id.fl_goback, R.id.la_search_anim, R.id.tv_go_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_goback:
                finishActivity();
                break;
            case R.id.la_search_anim:
            case R.id.tv_go_search:
                // The analytics event is logged on every tap, even when no fix is held and nothing
                // is reported.
                AnalysisEvent.onEvent(getContext(), "near_taricon_btn");
                if(location != null) {
                    /**
                     * 上报位置
                     */
                    presenter.reportLocation(location.getLatitude(), location.getLongitude());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            context.unregisterReceiver(receiver);
        }
        // Stops updates and removes the listener added in initListeners.
        if(gpsManager != null){
            gpsManager.stopLocationUpdates();
            gpsManager.removeListener(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix per start; the last non-null fix is kept for the search tap.
        gpsManager.stopLocationUpdates();
        if(location != null){
            this.location = location;
        }
    }

    /**
     * Changes only the two containers and restarts updates; the tip text and the button's click
     * listener keep whatever initListeners last set.
     */
    public class LocationStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (providersChangedAction.equals(intent.getAction())) {
                // The search view is shown only when the provider is on and permission is held.
                if(GpsManager.isGpsEnabled(context) && PermissionUtils.hasPermissions(getActivity(), false)){
                    llTipSetPermission.setVisibility(View.GONE);
                    llStartSearch.setVisibility(View.VISIBLE);
                    gpsManager.startLocationUpdates();
                } else {
                    llTipSetPermission.setVisibility(View.VISIBLE);
                    llStartSearch.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onSuccess(Object result) {
        // Only a String result counts as a successful report; the stored flag lets the container
        // and NearbyFragment treat location as set up from then on.
        if(result instanceof String){
            EventBus.getInstance().post(START_SEARCH_KEY);
            SpUtils.getInstance().putBoolean("has_location", true);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onResume() {
        // After a return from a settings screen, the tip and search views are rebuilt from the
        // current permission and GPS state.
        super.onResume();
        /**
         * 重新获取权限
         */
        initListeners();
    }
}
