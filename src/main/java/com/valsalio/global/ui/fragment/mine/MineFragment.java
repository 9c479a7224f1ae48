/*
 * The "me" tab shows the signed-in user's card from UserSessionManager and refreshes it on first
 * view, on resume and whenever the tab is shown again. Most entries open screens by class-name
 * string through open(), which ignores rapid repeat taps and logs an ActivityNotFoundException
 * instead of crashing. Settings opens by class reference. The invite entry makes sure a share URL
 * is stored, fetching it if needed, before sending a chooser intent.
 */
package com.valsalio.global.ui.fragment.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.AppVersionBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UserSessionManager;

import app.debug.Logger;
import callback.ResultCallback;

/**
 * The me tab: my card (avatar, name, ID) and the entries to my profile, my QR code, moments, the
 * scanner, favourites, inviting friends, about (with a dot when a new version is out) and settings.
 */
public class MineFragment extends BaseMvpFragment<BasePresenter> {

    /** The screens this tab opens, by class name: each comes into the build with its own area. */
    static final String PROFILE_SCREEN = "com.valsalio.global.module.account.activity.MyBasicInfoActivity";
    /**
     * These are plain strings resolved when the tap happens, so a screen absent from the build
     * only reaches the catch in open().
     */
    static final String QR_SCREEN = "com.valsalio.global.module.account.activity.MyQRCodeActivity";
    static final String MOMENT_SCREEN = "com.valsalio.global.ui.activity.moment.MomentActivity";
    static final String SCAN_SCREEN = "com.valsalio.global.module.common.activity.QRCodeScanActivity";
    static final String FAVORITE_SCREEN = "com.valsalio.global.ui.activity.CollectionListActivity";
    static final String ABOUT_SCREEN = "com.valsalio.global.ui.activity.AboutActivity";

    public ImageView ivAvatarBg;
    public ImageView ivMaskBg;
    public ShapeableImageView mIvAvatar;
    public TextView mTextName;
    public TextView mTextId;
    public View ivRedDot;
    public View btnQr;
    public View ivAvatarEdit;
    public View itemMoment;
    public View itemScan;
    public View itemFavorite;
    public View itemShare;
    public View itemAbout;
    public View itemSetting;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public BasePresenter createPresenter() {
        // The tab has no presenter. Everything it shows comes straight from UserSessionManager.
        return null;
    }

    @Override
    public void initViews() {
        showUser();
    }

    @Override
    public void initListeners() {
        // The avatar, its edit badge and the name all lead to the same profile screen.
        mIvAvatar.setOnClickListener(v -> open(PROFILE_SCREEN));
        ivAvatarEdit.setOnClickListener(v -> open(PROFILE_SCREEN));
        mTextName.setOnClickListener(v -> open(PROFILE_SCREEN));
        btnQr.setOnClickListener(v -> open(QR_SCREEN));
        itemMoment.setOnClickListener(v -> open(MOMENT_SCREEN));
        itemScan.setOnClickListener(v -> open(SCAN_SCREEN));
        itemFavorite.setOnClickListener(v -> open(FAVORITE_SCREEN));
        itemShare.setOnClickListener(v -> share());
        itemAbout.setOnClickListener(v -> open(ABOUT_SCREEN));
        itemSetting.setOnClickListener(v -> {
            if (!isFastClick()) {
                // This uses a direct class reference, so unlike open() there is no catch for a
                // missing screen.
                startActivity(new Intent(context, MeCommonSettingActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the profile screen resumes this fragment, which picks up a changed name
        // or avatar.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by hide/show gets onHiddenChanged rather than onResume, so the card
        // is also refreshed when the tab becomes visible.
        if (!hidden) {
            showUser();
        }
    }

    /** My card from the stored session: it changes when the profile screen saves. */
    private void showUser() {
        // Skips the update until the views are bound.
        if (mTextName == null) {
            return;
        }
        MUserInfo user = UserSessionManager.getUserInfo();
        // With no stored user the card keeps whatever it showed before, but the update dot below
        // is still set.
        if (user != null) {
            String nickname = user.getNickname();
            // An empty nickname falls back to getMyDisplayName().
            mTextName.setText(TextUtils.isEmpty(nickname) ? user.getMyDisplayName() : nickname);
            String id = user.getUsername();
            // A null username gives an empty ID in the formatted text rather than the word null.
            mTextId.setText(getString(R.string.main_mine_id, id == null ? "" : id));
            String avatar = user.getPhotoFileId();
            GlideUtils.loadImage(context, avatar, mIvAvatar, R.drawable.icon_default_avatar);
            // The same avatar is loaded into the background image, with the same default
            // placeholder.
            GlideUtils.loadImage(context, avatar, ivAvatarBg, R.drawable.icon_default_avatar);
        }
        AppVersionBean version = UserSessionManager.getAppVersion();
        // The dot shows only when a version record exists and it reports an update.
        ivRedDot.setVisibility(version != null && version.isHasUpdate() ? View.VISIBLE : View.GONE);
    }

    /** Invites a friend: the app's share link (fetched first when not kept yet), sent through whatever app the user picks. */
    private void share() {
        if (isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(UserSessionManager.getShareUrl())) {
            // With no stored URL, the invite waits for fetchDownloadUrl. Only onSuccess is
            // overridden here, so the tap otherwise produces no invite.
            UserSessionManager.fetchDownloadUrl(new ResultCallback() {
                @Override
                public void onSuccess() {
                    // The callback can arrive after the fragment is detached, when getString and
                    // startActivity would fail. In that case the invite is dropped.
                    if (isAdded()) {
                        sendInvite();
                    }
                }
            });
        } else {
            sendInvite();
        }
    }

    private void sendInvite() {
        String url = UserSessionManager.getShareUrl();
        // The share text is formatted from the app name and the URL, with an empty URL when none
        // is stored.
        String text = getString(R.string.main_mine_share_text, getString(R.string.app_name),
                url == null ? "" : url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, getString(R.string.main_mine_share)));
    }

    private void open(String screen) {
        if (isFastClick()) {
            return;
        }
        try {
            // setClassName resolves the screen within this app's package at the moment of the tap.
            startActivity(new Intent().setClassName(requireContext(), screen));
        } catch (ActivityNotFoundException e) {
            Logger.log("screen not available: " + screen);
        }
    }
}
