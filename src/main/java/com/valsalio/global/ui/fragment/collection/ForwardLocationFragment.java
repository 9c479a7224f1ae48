/*
 * Shows a collected location as a forward card page. initViews parses the "LOCATION_STR" JSON
 * argument into an MLocation, and initData writes its name and address into two text views.
 * Tapping close posts "close_fragment" on the app EventBus, like the other forward pages, though
 * its view id differs.
 */
package com.valsalio.global.ui.fragment.collection;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.imui.commons.models.MLocation;

/**
 * Forward card page of a collected location: the place name and address from the LOCATION_STR
 * JSON.
 */
public class ForwardLocationFragment extends BaseMvpFragment {

    @BindView(R.id.iv_close_fragment)
    ImageView ivCloseFragment;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    public MLocation location;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_location;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        String json = arguments == null ? null : arguments.getString("LOCATION_STR");
        // A missing argument or key gives a null location, and this fromJson call has no guard of
        // its own.
        location = json == null ? null : JSONUtil.fromJson(json, MLocation.class);
    }

    @Override
    public void initListeners() {
        ivCloseFragment.setOnClickListener(v -> EventBus.getInstance().post("close_fragment"));
    }

    @Override
    public void initData() {
        // With no location, both text views keep whatever the layout gives them.
        if (location != null) {
            tvName.setText(location.getName());
            tvLocation.setText(location.getAddress());
        }
    }

    @Override
    public void initObservers() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
