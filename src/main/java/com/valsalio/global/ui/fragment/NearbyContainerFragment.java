/*
 * Hosts two child fragments in one container and switches between them: the location prompt at
 * index 0 and the nearby list at index 1. The starting child is chosen from location permission,
 * the stored has_location flag and whether GPS is on. The choice is redone on every
 * location-provider broadcast and on the "start_search_nearby" and "clear_location" strings from
 * the event bus. showFragment reads the fragments list that initListeners fills, so no switch may
 * run before that list exists.
 */
package com.valsalio.global.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentTransaction;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.GpsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NearbyContainerFragment extends BaseMvpFragment {

    /**
     * Preference key for the flag that NearbyLocationFragment sets to true once its location
     * report succeeds; here it decides whether the list child can be shown.
     */
    public static final String HAS_LOCATION_KEY = "has_location";
    /**
     * System broadcast sent when location providers are turned on or off; the receiver acts only
     * on this action.
     */
    public static final String PROVIDERS_CHANGED_ACTION =
            "android.location.PROVIDERS_CHANGED";
    /**
     * Registered in initViews and unregistered in onDestroy; the null check there covers the case
     * where initViews never ran.
     */
    public ProviderChangeReceiver receiver;
    /**
     * Index 0 is the location child and index 1 the nearby list; the index also serves as the
     * fragment tag, so restored children can be found again by it.
     */
    public List<BaseMvpFragment> fragments;
    /**
     * Starts at 0, so the first showFragment call hides child 0 before showing the chosen one.
     */
    public int currentIndex;
    /**
     * Snapshot of the stored flag, used only for the startup choice; the receiver rereads the
     * preference on each broadcast.
     */
    public boolean hasLocation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_container;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is needed, since this container only switches children.
        return null;
    }

    @Override
    public void initViews() {
        receiver = new ProviderChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(receiver, intentFilter);

        hasLocation = SpUtils.getInstance().getBoolean(HAS_LOCATION_KEY, false);
    }

    @Override
    public void initData() {
        // String events are delivered on the main thread because onEvent commits fragment
        // transactions.
        addDisposable(EventBus.getInstance()
                .observe(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent));
    }

    @Override
    public void initListeners() {
        fragments = new ArrayList<>();
        // Children restored with the activity are reused by the tag they were added with.
        BaseMvpFragment restoredLocation =
                (BaseMvpFragment) getChildFragmentManager().findFragmentByTag("0");
        BaseMvpFragment restoredNearby =
                (BaseMvpFragment) getChildFragmentManager().findFragmentByTag("1");
        fragments.add(restoredLocation != null ? restoredLocation : new NearbyLocationFragment());
        fragments.add(restoredNearby != null ? restoredNearby : new NearbyFragment());

        // The list needs permission, the stored flag and GPS on all at once; for example,
        // permission held, flag true but GPS off gives showFragment(0).
        if(PermissionUtils.hasLocationPermission(activity)){
            if(hasLocation && GpsManager.isGpsEnabled(activity)){
                showFragment(1);
            } else {
                showFragment(0);
            }
        } else {
            showFragment(0);
        }
    }

    @Override
    public void initObservers() {

    }

    /**
     * Hides the previous child and every other added child, adds the target under its index tag if
     * it is not yet added, then shows it, all in one transaction. Committing with state loss lets
     * broadcasts and events switch children even after the host's state is saved. Example: the
     * first move from 0 to 1 hides child 0, adds child 1 as tag "1" into fl_nearby_f and shows it.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        BaseMvpFragment current = fragments.get(index);
        BaseMvpFragment last = fragments.get(currentIndex);
        currentIndex = index;
        // When index equals currentIndex, last is the same fragment as current; the later show in
        // the same transaction leaves it visible.
        transaction.hide(last);
        for (BaseMvpFragment other : fragments) {
            if (other != current && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (!current.isAdded()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(current);
            // The tag is the index as text, matching the lookups by "0" and "1" in initListeners.
            transaction.add(R.id.fl_nearby_f, current, String.valueOf(index));
        }
        transaction.show(current);
        transaction.commitAllowingStateLoss();
    }


    /**
     * "start_search_nearby" is posted by NearbyLocationFragment after a successful report; any
     * other string is ignored.
     */
    public final void onEvent(String event) throws Exception {
        if("start_search_nearby".equals(event)){
            showFragment(1);
        } else if("clear_location".equals(event)) {
            showFragment(0);
        }
    }

    public class ProviderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the stored flag rather than the cached hasLocation, so a report made after
            // startup is counted; GPS being switched off sends the view back to child 0.
            if (PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                if(SpUtils.getInstance().getBoolean(HAS_LOCATION_KEY, false) && GpsManager.isGpsEnabled(context)){
                    showFragment(1);
                } else {
                    showFragment(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!= null){
            context.unregisterReceiver(receiver);
        }
    }
}
