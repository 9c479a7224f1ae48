/*
 * Shows people near the user's current position, with an optional gender filter. On resume with a
 * network and no fix yet, it checks location permission and then GPS, allowing at most one prompt
 * at a time, shows the spinner and starts GpsManager. The first fix in onLocationChanged stops
 * updates, keeps the position in lastLocation, asks NearbyPresenter2 for nearby users and uploads
 * the position; the result comes back through showData and refills the list. A receiver for
 * provider changes restarts location when GPS comes on and prompts again when it goes off. The
 * filter dialog sets genderFilter and queries again from the last fix.
 */
package com.valsalio.global.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.GpsManager;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.UserLocationBean;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.NearbyPresenter2;
import com.valsalio.global.ui.adapter.NearbyListAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.widget.TopBarView;

import app.chat.ContactDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.NetworkUtils2;

import app.ui.contract.MvpView;

/**
 * @ClassName NearbyActivity
 * @Description 附近的人
 */
public class NearbyActivity extends BaseMvpActivity<NearbyPresenter2> implements MvpView<UserLocationListBean>, LocationListener {

    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.rv_nearby_list)
    RecyclerView rvNearbyList;
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    /**
     * The list rows: handed to the adapter in initView, refilled in showData and read by position
     * in the item click handler.
     */
    public List<UserLocationBean> locations = new ArrayList<>();
    public NearbyListAdapter adapter;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public NearbyLocationReceiver receiver;
    //PROVIDERS_CHANGED
    public String providersChangedAction = "android.location.PROVIDERS_CHANGED";
    /**
     * Sent as the "intentFrom" extra when a user's profile is opened from this list.
     */
    public static final String FRAGMENT_TAG = "NearbyFragment";
    /**
     * Either "" for everyone, "M" or "F". It is set by the filter dialog and sent with every
     * nearby query.
     */
    public String genderFilter = "";
    public View emptyLayout;
    public TextView emptyTips;
    public ImageView emptyIcon;

    /**
     * Written as false to SpUtils when locating fails.
     */
    public static final String HAS_LOCATION_KEY = "has_location";

    public Dialog permissionDialog, gpsDialog;
    public GpsManager locationManager;
    /**
     * Set by the first fix. While it is non-null, onResume does not locate again, and a filter
     * change can query at once.
     */
    public Location lastLocation;
    // 防止对话框堆叠：权限弹窗或GPS设置页返回后只允许存在一个对话框
    public boolean dialogPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public void initData() {
        AnalysisEvent.postSimpleEvent("enter_people_nearby_page");
        receiver = new NearbyLocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(providersChangedAction);
        registerReceiver(receiver, intentFilter);

        // 初始化位置管理器
        if (null == locationManager) {
            locationManager = GpsManager.getInstance(this);
        }
        locationManager.addLocationListener(this);
    }

    @Override
    public void initListener() {
        // Uses the adapter created in initView, so initView must have run before this.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId() == R.id.ll_item) {
                if (locations == null || locations.isEmpty()) {
                    return;
                }
                UserLocationBean userLocationBean = locations.get(i);
                if (userLocationBean == null || userLocationBean.getUser() == null) {
                    return;
                }
                // A blank user id leaves mUserInfo null, and the profile still opens, with a null
                // "UserInfo" extra.
                MUserInfo mUserInfo = null;
                if (StringUtils.isNotBlank(userLocationBean.getUser().getId())) {
                    // For a friend, the stored record from LocalRepository is shown. Otherwise the
                    // bean from the server is used and marked as not a friend, which changes the
                    // bean held in locations.
                    if (ContactDisplayHelper.isFriendInContent(userLocationBean.getUser().getId())) {
                        mUserInfo = ModelConverter.toMUserInfo(LocalRepository.getInstance().getUserInfoDb(userLocationBean.getUser().getId()));
                    } else {
                        mUserInfo = userLocationBean.getUser();
                        mUserInfo.setFriend(false);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(this, NewFriendInfoActivity.class);
                intent.putExtra("intentFrom", FRAGMENT_TAG);
                intent.putExtra("UserInfo", mUserInfo);
                startActivityWithAnim(intent);
            }
        });
        // The right-hand top bar button, made visible in initView, opens the gender filter dialog.
        topBar.getFl_right().setOnClickListener(v -> showFilterDialog(v));
    }

    @Override
    public void initView() {
        topBar.getFl_right().setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Inflated without a parent and given to the adapter as its empty view. onResume shows or
        // hides its icon and text depending on the network.
        emptyLayout = getLayoutInflater().inflate(R.layout.layout_no_nearby, null);
        emptyIcon = emptyLayout.findViewById(R.id.iv_icons);
        emptyTips = emptyLayout.findViewById(R.id.tv_tips);
        rvNearbyList.setLayoutManager(layoutManager);
        adapter = new NearbyListAdapter(locations);
        adapter.setEmptyView(emptyLayout);
        rvNearbyList.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showError(String message) {
        ToastUtils2.show(message);
    }

    /**
     * Each of the four buttons runs its action and then dismisses the dialog. Tapping outside also
     * closes it, with no change made.
     */
    private void showFilterDialog(View view) {
        EasyDialogFragment.newInstance(R.layout.dialog_nearby_filter).setConvertListener(new ViewConvertListener() {

            @Override
            public void convertView(final DialogViewHolder holder, final BaseDialogFragment dialog) {
                holder.setOnClickListener(R.id.btn_filter_all, v -> onFilterAllClicked(dialog, v));
                holder.setOnClickListener(R.id.btn_filter_male, v -> onFilterMaleClicked(dialog, v));
                holder.setOnClickListener(R.id.btn_filter_female, v -> onFilterFemaleClicked(dialog, v));
                holder.setOnClickListener(R.id.btn_filter_clear, v -> onFilterClearClicked(dialog, v));
            }

            private void onFilterAllClicked(final BaseDialogFragment dialog, final View v) {
                // "All" clears the filter. Resource 0 removes the icon to the right of the title.
                updateGenderFilter("", 0);
                dialog.dismiss();
            }

            private void onFilterMaleClicked(final BaseDialogFragment dialog, final View v) {
                updateGenderFilter("M", R.mipmap.icon_gender_male);
                dialog.dismiss();
            }

            private void onFilterFemaleClicked(final BaseDialogFragment dialog, final View v) {
                updateGenderFilter("F", R.mipmap.icon_gender_female);
                dialog.dismiss();
            }

            private void onFilterClearClicked(final BaseDialogFragment dialog, final View v) {
                // "Clear" asks the presenter to delete the user's stored location rather than
                // change the filter.
                presenter.clearLocation();
                dialog.dismiss();
            }
        }).setCancelOutside(true).showDialog(getSupportFragmentManager());
    }

    @Override
    public void showData(UserLocationListBean bean) {
        // A null bean leaves the current rows as they are.
        if (null != bean) {
            // Clearing and refilling the same list keeps the adapter's reference valid. A null
            // content leaves the list empty.
            locations.clear();
            if (null != bean.getContent()) {
                locations.addAll(bean.getContent());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE hides the list while loading but keeps its space in the layout. GONE on the
     * spinner frees its space.
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            rvNearbyList.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            rvNearbyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no fix yet, only the filter and the title icon change, and the next fix in
     * onLocationChanged uses the new filter. For example, "M" with a fix queries male users at
     * lastLocation, then scrolls back to the first row.
     */
    public final void updateGenderFilter(String gender, int drawableResId) {
        genderFilter = gender;
        topBar.getTv_title().setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        if (lastLocation != null) {
            presenter.getNearbyUsers(gender, lastLocation.getLatitude(), lastLocation.getLongitude());
            rvNearbyList.scrollToPosition(0);
        }
    }

    public class NearbyLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the provider-change action registered in initData is acted on.
            if (providersChangedAction.equals(intent.getAction())) {
                if (GpsManager.isGpsEnabled(context)) {
                    // Once GPS is on, the prompt is no longer needed and a new location request
                    // starts.
                    if (gpsDialog != null && gpsDialog.isShowing()) {
                        gpsDialog.dismiss();
                    }
                    if (locationManager != null) {
                        locationManager.startLocation(false);
                    }
                } else {
                    showGpsDialogIfNeeded();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping updates and removing the listener keeps GpsManager from calling back into a
        // destroyed activity.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.removeLocationListener(this);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates stop after the first callback, so each startLocation leads to at most one query.
        // A null location stops updates without any query.
        locationManager.stopLocation();
        if (null != location) {
            lastLocation = location;
            presenter.getNearbyUsers(genderFilter, location.getLatitude(), location.getLongitude());
            presenter.uploadLocation(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils2.checkNetwork()) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.VISIBLE);
            // Once a fix exists, coming back to the screen does not locate again.
            if (lastLocation != null) {
                return;
            }
            // While a prompt is pending, nothing starts. The check runs again on the next resume,
            // for example after coming back from settings.
            if (locationManager != null && !dialogPending) {
                // 先检查权限，再检查GPS
                showPermissionDialogIfNeeded();
                // If the permission prompt has just set dialogPending, this call returns at once,
                // so only one prompt shows. The spinner and the location start still run.
                showGpsDialogIfNeeded();
                showLoading(true);
                locationManager.startLocation(false);
            }
        } else {
            // When offline, the empty-state icon and text are hidden, a toast explains why, and
            // the spinner stops.
            emptyIcon.setVisibility(View.GONE);
            emptyTips.setVisibility(View.GONE);
            ToastUtils2.show(getString(R.string.network_not));
            showLoading(false);
        }
    }

    public void onLocationFailed(String message) {
        // Records that no location is held, then closes the screen. The message is not used.
        SpUtils.getInstance().putBoolean(HAS_LOCATION_KEY, false);
        finishActivityWithAnim();
    }

    public void onLocationUpdated(String message) {
    }

    @Override
    public NearbyPresenter2 createPresenter() {
        return new NearbyPresenter2(this);
    }

    /**
     * Shows the permission prompt only when location permission is missing and no prompt is
     * pending or showing. Later calls reuse the dialog that was first built. Setting dialogPending
     * blocks the GPS prompt, and any further start in onResume, until one of the buttons clears
     * it.
     */
    public final synchronized void showPermissionDialogIfNeeded() {
        // 如果已有任何对话框正在显示或等待，不再弹出这个权限窗口
        if (dialogPending) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        if (!PermissionUtils.hasLocationPermission(this.mActivity)) {
            dialogPending = true;
            if (permissionDialog != null) {
                permissionDialog.show();
            } else {
                permissionDialog = DialogUtils.showDialog(this.mActivity,
                        AppContext.getContext().getResources().getString(R.string.need_permission_location),
                        this.mActivity.getString(R.string.go_setting_permission),
                        this.mActivity.getString(R.string.cancel),
                        this::onPermissionCancelClicked,
                        this.mActivity.getString(R.string.open),
                        this::onOpenAppSettings,
                        false);
            }
        }
    }

    /**
     * Cancel closes the screen instead of leaving an empty list behind.
     */
    private void onPermissionCancelClicked(DialogInterface dialogInterface, int i) {
        dialogPending = false;
        showLoading(false);
        dialogInterface.dismiss();
        finish();
    }

    private void onOpenAppSettings(DialogInterface dialogInterface, int i) {
        // Clearing the flag before opening app settings lets onResume check permission again on
        // return.
        dialogPending = false;
        GpsManager.openAppSettings(this.mActivity);
        dialogInterface.dismiss();
    }

    /**
     * Follows the same scheme as the permission prompt, but tests whether GPS is switched on.
     */
    public final synchronized void showGpsDialogIfNeeded() {
        // 如果已有任何对话框正在显示或等待，不再弹出GPS设置窗口
        if (dialogPending) {
            return;
        }
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }

        if (!GpsManager.isGpsEnabled(this)) {
            dialogPending = true;
            if (gpsDialog != null) {
                gpsDialog.show();
            } else {
                gpsDialog = DialogUtils.showDialog(this,"",
                        getString(R.string.location_gps_tip),
                        getString(R.string.cancel),
                        this::onLocationCancelClicked,
                        getString(R.string.ok),
                        this::onOpenGpsSettings,
                        false);
            }
        }
    }

    /**
     * Declining to turn on GPS closes the screen, as with the permission prompt.
     */
    private void onLocationCancelClicked(DialogInterface dialogInterface, int i) {
        dialogPending = false;
        showLoading(false);
        dialogInterface.dismiss();
        finish();
    }

    private void onOpenGpsSettings(DialogInterface dialogInterface, int i) {
        // Clears the flag and opens the system location settings with request code 887. On return,
        // onResume and the provider receiver handle what happens next.
        dialogPending = false;
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887);
        dialogInterface.dismiss();
    }
}
