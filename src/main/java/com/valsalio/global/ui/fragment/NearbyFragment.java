/*
 * Shows the list of nearby users: once a GPS fix arrives it reports the position, with the chosen
 * gender filter, through the presenter, and onSuccess refills the adapter's list in place.
 * Location updates are one-shot, because each fix stops them; they are started again when the
 * fragment is shown again or on the "flash_nearby_list" bus event, and only if has_location is
 * stored, permission is held and GPS is on. A TextHolder bus event changes the gender filter,
 * reports again with the last fix and updates the title icon. initListeners builds the adapter
 * from the list made in initViews, and initData needs that adapter, so these must run in the order
 * initViews, initListeners, initData.
 */
package com.valsalio.global.ui.fragment;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.manager.GpsManager;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.UserLocationBean;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.NearbyPresenter;
import com.valsalio.global.ui.activity.NearbyMoreActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.ui.adapter.NearbyListAdapter;
import com.valsalio.global.utils.ModelConverter;

import app.event.TextHolder;

import app.chat.ContactDisplayHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class NearbyFragment extends BaseMvpFragment<NearbyPresenter> implements MvpView<UserLocationListBean>,
        LocationListener {


    /**
     * Bus string that asks this fragment to take a new fix and reload the list.
     */
    public static final String FLASH_LIST_KEY = "flash_nearby_list";

    @BindView(R.id.iv_nearby_sizer)
    ImageView ivNearbySizer;
    @BindView(R.id.rv_nearby_list)
    RecyclerView rvNearbyList;
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    @BindView(R.id.iv_title_icon)
    ImageView ivTitleIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The same list instance is handed to the adapter, so onSuccess edits it in place and notifies
     * instead of replacing it.
     */
    public List<UserLocationBean> userList;
    public NearbyListAdapter adapter;
    /**
     * Taken from GpsManager.getInstance and kept across view recreation; this fragment adds itself
     * as a listener and removes itself in onDestroyView.
     */
    public GpsManager gpsManager;
    /**
     * Sent with every report and passed to NearbyMoreActivity; the empty string means no filter,
     * while "M" and "F" select the title icon.
     */
    public String gender = "";

    /**
     * Last fix received, kept so that a gender change can report again without waiting for a new
     * fix.
     */
    public Location location;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(this);
    }


    @Override
    public void initViews() {
        if(gpsManager == null){
            gpsManager = GpsManager.getInstance(getContext());
        }
        // Without permission no listener is added and no updates start, so the list stays as it
        // was last loaded.
        if(PermissionUtils.hasLocationPermission(getActivity())){
            /**
             * 监听位置更新回调
             */
            gpsManager.addListener(this);
            if (GpsManager.isGpsEnabled(getContext())) {
                gpsManager.startLocationUpdates();
            } else {
                // When GPS is off the system location settings are opened instead of starting
                // updates.
                GpsManager.openLocationSettings(getActivity());
            }
        }
        userList = new ArrayList<>();
    }

    @Override
    public void initData() {
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        addDisposable(EventBus.getInstance()
                              .observe(TextHolder.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onGenderChanged));
        addDisposable(EventBus.getInstance()
                              .observe(String.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onEvent));
    }

    @Override
    public void initListeners() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The empty view shows whenever the list has no rows, for example after a result with null
        // content.
        View empty = getActivity().getLayoutInflater().inflate(R.layout.layout_no_nearby, null);
        rvNearbyList.setLayoutManager(manager);
        adapter = new NearbyListAdapter(userList);
        adapter.setEmptyView(empty);
        rvNearbyList.setAdapter(adapter);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void setStatusBarPadding() {
    }

    /**
     * A report is sent only if a fix is already held; otherwise the new gender is used with the
     * next fix. Any value other than "", "M" or "F" leaves the icon as it was.
     */
    public final void onGenderChanged(TextHolder holder) throws Exception {
        gender = holder.text;
        /**
         * 上报位置
         */
        if (location != null) {
            presenter.reportNearby(gender, location.getLatitude(), location.getLongitude());
        }
        switch (gender) {
            case "":
                ivTitleIcon.setVisibility(View.GONE);
                break;
            case "M":
                ivTitleIcon.setVisibility(View.VISIBLE);
                ivTitleIcon.setImageResource(R.mipmap.icon_gender_male);

                break;
            case "F":
                ivTitleIcon.setVisibility(View.VISIBLE);
                ivTitleIcon.setImageResource(R.mipmap.icon_gender_female);
                break;
        }
    }


    /**
     * Only taps on ll_item are handled, and position indexes userList. If the user id is blank,
     * mUserInfo stays null and the activity is still opened with that null extra.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int itemId = view.getId();
        switch (itemId) {
            case R.id.ll_item:
                if (null != userList && !userList.isEmpty()) {
                    UserLocationBean bean = userList.get(position);
                    if (bean != null && bean.getUser() != null) {
                        MUserInfo mUserInfo = null;
                        if (StringUtils.isNotBlank(bean.getUser()
                                                           .getId())) {
                            if (ContactDisplayHelper.isFriendInContent(bean.getUser()
                                                                               .getId())) {
                                // Friends are shown from the locally stored record rather than the
                                // copy in the list.
                                mUserInfo = ModelConverter.toMUserInfo(LocalRepository.getInstance()
                                                                               .getUserInfoDb(bean.getUser()
                                                                                                      .getId()));
                            } else {
                                mUserInfo = bean.getUser();
                                // Non-friends are shown from the list entry, marked as not a
                                // friend.
                                mUserInfo.setFriend(false);
                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(getContext(), NewFriendInfoActivity.class);
                        intent.putExtra("intentFrom", "NearbyFragment");
                        intent.putExtra("UserInfo", mUserInfo);
                        openActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 显示加载状态
     *
     * @param show
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
            rvNearbyList.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            rvNearbyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in initViews, which runs again when the view is recreated.
        if(gpsManager != null){
            gpsManager.stopLocationUpdates();
            gpsManager.removeListener(this);
        }
    }

    /**
     * 根据广播刷新
     *
     * @param event
     */
    private void onEvent(String event) throws Exception {
        // Needs the same three checks as onHiddenChanged; once shown, the spinner is cleared only
        // by onSuccess or onFail after a fix has been reported.
        if(FLASH_LIST_KEY.equals(event)){
            if(SpUtils.getInstance().getBoolean("has_location", false) && PermissionUtils.hasLocationPermission(getActivity()) &&
               GpsManager.isGpsEnabled(getContext())){
                showLoading(true);
                gpsManager.startLocationUpdates();
            }
        }
    }

    @Override
    public void onSuccess(UserLocationListBean userLocationListBean) {
        // A null result keeps the old list, and a result with null content empties the list.
        showLoading(false);
        if (userLocationListBean != null) {
            userList.clear();
            if (userLocationListBean.getContent() != null) {
                userList.addAll(userLocationListBean.getContent());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String msg) {
        // A failure keeps the previous rows and only clears the spinner.
        showLoading(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the container shows this child again; hidden children keep their view, so this
        // is how the list refreshes on return.
        if(!hidden && SpUtils.getInstance().getBoolean("has_location", false) &&
           PermissionUtils.hasLocationPermission(getActivity()) && GpsManager.isGpsEnabled(getContext())){
            showLoading(true);
            gpsManager.startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stopping first makes each start a single fix request.
        gpsManager.stopLocationUpdates();
        if(location != null){
            this.location = location;
            // The fix is stored either way but reported only once has_location is true.
            if(SpUtils.getInstance()
                       .getBoolean("has_location", false)){
                /**
                 * 上报位置
                 */
                presenter.reportNearby(gender, location.getLatitude(), location.getLongitude());

            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @OnClick({R.id.fl_goback, R.id.iv_nearby_sizer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_goback:
                finishActivity();
                break;
            case R.id.iv_nearby_sizer:
                Intent intent = new Intent(getActivity(), NearbyMoreActivity.class);
                // The current filter is passed on so the next screen can start from it.
                intent.putExtra("nearby_show_type", gender);
                openActivity(intent);
                break;
                default:
                    break;
        }
    }
}
