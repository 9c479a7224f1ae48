/*
 * Shows the about screen: the version label, an optional version-check row with an update badge,
 * and links to feedback, privacy policy, user agreement and the app market. A cached version bean
 * from UserSessionManager is applied when data is initialised. A server request then replaces that
 * bean, saves it back to the cache and applies it again. appVersion is the state shared by the
 * visibility logic and the click handler, and tapping the version row opens an update dialog only
 * when that bean reports an update.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.VersionUtils;
import com.valsalio.global.R;
import com.valsalio.global.AppConfig;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.AppVersionBean;
import com.valsalio.global.module.TipsDialog;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.MarketLauncher;
import com.valsalio.global.utils.UserSessionManager;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import api.ApiClient;

public class AboutActivity extends BaseMvpActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.iv_have_update)
    ImageView mIvHaveUpdate;
    @BindView(R.id.ll_version)
    LinearLayout mLl_version;

    @BindView(R.id.ll_version_diver)
    View mll_version_diver;

    /**
     * Latest known version info. It stays null until the cache or the server supplies one; while
     * null, the version row keeps its layout visibility and a tap shows the already-latest toast.
     */
    public AppVersionBean appVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (AppConfig.isDevBuild()) {
            mTvVersion.setText("2.3.2");
        } else {
            mTvVersion.setText(String.format("%s.%s",
                    "2.3.2",
                    454));
        }
        // Applying the cached bean first lets the row and badge reflect the last check before the
        // network answers.
        appVersion = UserSessionManager.getAppVersion();
        applyVersionVisibility();
    }

    @Override
    public void loadData() {
        //检查版本更新
        requestVersionInfo();
    }

    public final void requestVersionInfo() {
        ApiClient.getService().getVersionInfo("2.3.2")
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<AppVersionBean>() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess(AppVersionBean appVersionBean) {
                        // hasUpdate is recomputed only when the server returns a non-blank
                        // version, by comparing it with AppContext's current version name. A blank
                        // version leaves whatever flag the bean already carried.
                        String version = appVersionBean.getVersionNo();
                        if (StringUtils.isNotBlank(version)) {
                            boolean hasUpdate = VersionUtils.isVersionGreater(version, AppContext.getCurrentVersionName());
                            appVersionBean.setHasUpdate(hasUpdate);
                        }
                        // The cache is written before the views refresh, so the next time the
                        // screen opens it starts from this result.
                        appVersion = appVersionBean;
                        UserSessionManager.saveAppVersion(appVersion);
                        applyVersionVisibility();
                    }
                });
    }


    @OnClick({R.id.ll_version, R.id.ll_feedback, R.id.tv_policy, R.id.tv_agreement, R.id.ll_go_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version:
                // Reads the bean as it stands at tap time, whether it came from the cache or the
                // server.
                if (appVersion != null && appVersion.isHasUpdate()) {
                    // openUpdateDownload is passed to the dialog as its button listener.
                    TipsDialog.INSTANCE.showVersionDialog(this, appVersion, this::openUpdateDownload);
                } else {
                    ToastUtils2.show(getString(R.string.tips_current_is_last_version));
                }
                break;
            case R.id.ll_feedback:
                startActivityWithAnim(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_policy:
                IntentLauncher.openWebPage(this,
                        getString(R.string.tv_policy),
                        AppConfig.getBlogHelpUrl());
                break;
            case R.id.tv_agreement:
                IntentLauncher.openWebPage(this,
                        getString(R.string.bt_agreement),
                        AppConfig.getHelpUrl());
                break;
            case R.id.ll_go_mark:
                MarketLauncher.openMarket(mContext);
                break;
            default:
                break;
        }
    }

    private void openUpdateDownload(DialogInterface dialog, int which) {
        // Only the positive button opens the download page in a viewer app; any other button does
        // nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.app.example/download?isUpdate=true"));
            startActivity(intent);
        }
    }

    private void applyVersionVisibility() {
        // Without a version number nothing changes, so the row keeps its layout default.
        if (appVersion == null || TextUtils.isEmpty(appVersion.getVersionNo())) {
            return;
        }
        // When the entrance is hidden, only the row and divider are set to GONE; the badge's
        // visibility is not changed.
        if (appVersion.isShowEntrance()) {
            mLl_version.setVisibility(View.VISIBLE);
            mll_version_diver.setVisibility(View.VISIBLE);
            if (appVersion.isHasUpdate()) {
                mIvHaveUpdate.setVisibility(View.VISIBLE);
            } else {
                mIvHaveUpdate.setVisibility(View.GONE);
            }
        } else {
            mLl_version.setVisibility(View.GONE);
            mll_version_diver.setVisibility(View.GONE);
        }
    }
}
