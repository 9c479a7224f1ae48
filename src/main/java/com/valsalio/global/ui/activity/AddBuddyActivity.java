/*
 * Sends each tap on the add-friend hub to the screen for that way of finding people. onViewClicked
 * takes the tapped view and dispatches on its id, so it can serve as the click handler for every
 * button. initView sets a fixed hint on the search row, and the hub keeps no state of its own.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.module.contact.activity.SyncContactsActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The add-friend hub: search a user by phone, ID or email, find friends in the phone's address
 * book, scan a QR code, or invite friends by SMS.
 */
public class AddBuddyActivity extends BaseMvpActivity<BasePresenter> {

    public LinearLayout linearLayout;
    public MagicIndicator magicIndicator;
    public TextView tvSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_buddy;
    }

    @Override
    public void initView() {
        tvSearch.setText(R.string.add_buddy_search_hint);
    }

    /**
     * An id outside these five does nothing. Back only finishes this screen, while every other
     * branch opens a new screen on top and leaves this one in place.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_chat_search) {
            startActivityWithAnim(new Intent(this, SearchFriendActivity.class));
        } else if (id == R.id.btn_phone_contact) {
            SyncContactsActivity.Companion.start(this);
        } else if (id == R.id.btn_scan_it) {
            QRCodeScanActivity.LAUNCHER.launch(this);
        } else if (id == R.id.btn_invite_friends) {
            startActivityWithAnim(new Intent(this, InviteBySMSActivity.class));
        }
    }
}
