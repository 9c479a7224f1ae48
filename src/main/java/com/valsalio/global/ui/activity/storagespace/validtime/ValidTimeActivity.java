/*
 * Shows four cache-validity rows, puts a check icon on the row matching the saved setting, and on
 * a tap moves the check, saves the chosen type and closes the screen. initView reads the stored
 * string under CacheValidType.KEY, parses it, and maps the result to one SettingList, which it
 * keeps in selectedSl. A click goes from onViewClicked to selectItem, which needs selectedSl, so
 * initView must run before any click. saveValidType then writes under the same key initView reads.
 */
package com.valsalio.global.ui.activity.storagespace.validtime;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.storagespace.CacheValidType;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public class ValidTimeActivity extends BaseMvpActivity {


	@BindView(R.id.topBar)
	TopBarView topBarView;
	@BindView(R.id.cache_three_day_sl)
	SettingList threeDaySl;
	@BindView(R.id.cache_seven_day_sl)
	SettingList sevenDaySl;
	@BindView(R.id.cache_one_month_sl)
	SettingList oneMonthSl;
	@BindView(R.id.cache_forever_sl)
	SettingList foreverSl;

	/**
	 * The row currently drawn with the check icon. initView sets it, and selectItem reads it to
	 * hide the old check.
	 */
	public SettingList selectedSl;

	@Override
	public int getLayoutId() {
		return R.layout.activity_valid_time;
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void initView() {

		CacheValidType validType = CacheValidType.parse(UserSessionManager.getPrefString(CacheValidType.KEY));

		switch (validType) {
			case ThreeDay:
				selectedSl = threeDaySl;
				break;
			case SevenDay:
				selectedSl = sevenDaySl;
				break;
			case OneMonth:
				selectedSl = oneMonthSl;
				break;
			// Forever and any parsed value not listed above both pick the forever row, so that row
			// is the fallback when the saved setting is unknown.
			case Forever:
			default:
				selectedSl = foreverSl;
				break;
		}

		// The check is drawn through the row's getViewById view: first its background is set to
		// the checked icon, then it is made visible.
		selectedSl.getViewById().setBackgroundResource(R.mipmap.icon_checked);
		selectedSl.getViewById().setVisibility(View.VISIBLE);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@OnClick({R.id.cache_three_day_sl, R.id.cache_seven_day_sl, R.id.cache_one_month_sl, R.id.cache_forever_sl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cache_three_day_sl:
				selectItem(threeDaySl);
				saveValidType(CacheValidType.ThreeDay);
				break;
			case R.id.cache_seven_day_sl:
				selectItem(sevenDaySl);
				saveValidType(CacheValidType.SevenDay);
				break;
			case R.id.cache_one_month_sl:
				selectItem(oneMonthSl);
				saveValidType(CacheValidType.OneMonth);
				break;
			case R.id.cache_forever_sl:
				selectItem(foreverSl);
				saveValidType(CacheValidType.Forever);
				break;
		}
	}

	/**
	 * Stores validType.type under CacheValidType.KEY, the key initView parses on the next open,
	 * then finishes the activity, so each choice closes the screen.
	 */
	public final void saveValidType(CacheValidType validType) {
		UserSessionManager.putPrefString(CacheValidType.KEY, validType.type);
		finish();
	}

	/**
	 * Does nothing when the tapped row already holds the check. Otherwise it hides the old row's
	 * icon and shows the checked icon on the tapped row.
	 */
	public final void selectItem(SettingList clickedList) {
		if (selectedSl != clickedList) {
			selectedSl.getViewById().setVisibility(View.GONE);
			clickedList.getViewById().setBackgroundResource(R.mipmap.icon_checked);
			clickedList.getViewById().setVisibility(View.VISIBLE);
		}
	}
}
