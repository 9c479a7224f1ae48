/*
 * Shows the package from the intent at once and fetches its details from EmojiApi only when it
 * came without stickers; every fetched or added package goes through showPackage, which replaces
 * the current one and redraws the grid and buttons. Adding calls the add endpoint, then fetches
 * the details, caches them in EmojiManager and starts the sticker download, with its progress on
 * the circle. Removing deletes the package from EmojiManager after the server agrees. NamedToggle
 * events for this package's id keep the buttons in step with changes made elsewhere and hide the
 * circle once the download is complete.
 */
package com.valsalio.global.ui.activity.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.module.chat.widget.emoji.NZEmojiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.event.NamedToggle;
import callback.ProgressCallback;
import emoji.EmojiApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * One sticker package of the shop (extra "emoji_package"): its cover, name, count and stickers.
 * Add puts it among the user's packages and downloads its stickers (the circle shows the download);
 * remove takes it out again. The views are bound by EmojiShopDetailActivity_ViewBinding.
 */
public class EmojiShopDetailActivity extends BaseMvpActivity<BasePresenter> {
    public static final String EXTRA_PACKAGE = "emoji_package";

    RecyclerView mRecyclerView;
    TextView mEmojiPackageName;
    TextView mEmojiPackageNum;
    TextView mEmojiPackageAdded;
    TextView mEmojiPackageAdd;
    TextView tv_emoji_remove;
    ImageView iv_new_emoji;
    CirclePercentView progressView;

    /**
     * Replaced by every fetched or added package; refreshState and the click handlers read its id.
     */
    private EmojiPackageBean emojiPackage;
    /**
     * Backing list of the adapter, refilled in place by showPackage so the adapter keeps holding
     * the same list.
     */
    private final List<BaseEmoji> stickers = new ArrayList<>();
    private NZEmojiAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_shop_detail;
    }

    @Override
    public void readIntent() {
        emojiPackage = (EmojiPackageBean) getIntent().getSerializableExtra(EXTRA_PACKAGE);
        // initView, loadData and onViewClicked each skip their work when no package came.
        if (emojiPackage == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        adapter = new NZEmojiAdapter(stickers);
        // Four stickers per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(adapter);
        progressView.setVisibility(View.GONE);
        if (emojiPackage != null) {
            showPackage(emojiPackage);
        }
    }

    @Override
    public void initListener() {
        // Posted when a package is added, downloaded or removed anywhere in the app.
        addDisposable(EventBus.getInstance().toObservable(NamedToggle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onPackageToggled(event)));
    }

    @Override
    public void loadData() {
        // Skipped when the passed package already carries stickers; a null details list and an
        // empty one both trigger the fetch.
        if (emojiPackage == null || (emojiPackage.getDetails() != null && !emojiPackage.getDetails().isEmpty())) {
            return;
        }
        EmojiApi.getInstance().getPackageDetail(emojiPackage.getId())
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<EmojiPackageBean>() {
                    @Override
                    public void onSuccess(EmojiPackageBean bean) {
                        // Ignores an answer that arrives while the screen is closing.
                        if (!isFinishing() && bean != null) {
                            showPackage(bean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils2.showError(msg);
                    }
                });
    }

    private void showPackage(EmojiPackageBean bean) {
        emojiPackage = bean;
        mEmojiPackageName.setText(bean.getName());
        mEmojiPackageNum.setText(getString(R.string.emoji_package_count, bean.getQuantity()));
        Glide.with(this).load(bean.getCoverPic()).into(iv_new_emoji);
        stickers.clear();
        // A package without details shows an empty grid.
        if (bean.getDetails() != null) {
            stickers.addAll(bean.getDetails());
        }
        adapter.notifyDataSetChanged();
        refreshState();
    }

    private void refreshState() {
        // The added state is asked of EmojiManager rather than read from the bean, so adds and
        // removes made elsewhere show here too.
        boolean added = EmojiManager.getInstance().hasPackage(emojiPackage.getId());
        // Add shows while the package is not added; Added and Remove show together once it is.
        mEmojiPackageAdd.setVisibility(added ? View.GONE : View.VISIBLE);
        mEmojiPackageAdded.setVisibility(added ? View.VISIBLE : View.GONE);
        tv_emoji_remove.setVisibility(added ? View.VISIBLE : View.GONE);
    }

    private void onPackageToggled(NamedToggle event) {
        // Events for other packages are ignored; event.name is compared with the package id.
        if (emojiPackage == null || !emojiPackage.getId().equals(event.name)) {
            return;
        }
        // The circle is hidden only when the event reports the package switched on and its
        // download is complete; any other event just refreshes the buttons.
        if (event.checked && EmojiManager.getInstance().isPackageDownloaded(emojiPackage.getId())) {
            progressView.setVisibility(View.GONE);
        }
        refreshState();
    }

    public void onViewClicked(View view) {
        if (emojiPackage == null) {
            return;
        }
        if (view.getId() == R.id.emoji_package_add) {
            addPackage();
        } else if (view.getId() == R.id.tv_emoji_remove) {
            removePackage();
        }
    }

    private void addPackage() {
        String id = emojiPackage.getId();
        // Disabled so that repeated taps start only one request; both answers enable it again.
        mEmojiPackageAdd.setEnabled(false);
        EmojiApi.getInstance().addPackage(id)
                .flatMap(result -> EmojiApi.getInstance().getPackageDetail(id))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<EmojiPackageBean>() {
                    @Override
                    public void onSuccess(EmojiPackageBean bean) {
                        mEmojiPackageAdd.setEnabled(true);
                        // Cached in EmojiManager before showPackage, whose refreshState asks
                        // EmojiManager whether the package is added.
                        EmojiManager.getInstance().cachePackage(bean);
                        // Called like onProgress with a total of 1 and current of 0, so the circle
                        // starts at nothing done until the first progress report.
                        progressView.setProgress(1, 0);
                        progressView.setVisibility(View.VISIBLE);
                        EmojiManager.downloadPackageIfMissing(bean, new ProgressCallback<Long, Long>() {
                            @Override
                            public void onProgress(Long total, Long current) {
                                // Progress may be reported off the main thread, hence
                                // runOnUiThread.
                                runOnUiThread(() -> progressView.setProgress(total, current));
                            }

                            @Override
                            public void onSuccess(Long result) {
                                runOnUiThread(() -> progressView.setVisibility(View.GONE));
                            }
                        });
                        // Shown right away; the download keeps running and only drives the circle.
                        showPackage(bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        mEmojiPackageAdd.setEnabled(true);
                        ToastUtils2.showError(msg);
                    }
                });
    }

    private void removePackage() {
        String id = emojiPackage.getId();
        EmojiApi.getInstance().removePackage(id)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        // Removed locally only after the server confirms; on failure the package
                        // stays added.
                        EmojiManager.getInstance().deletePackage(id);
                        // Also hides a circle left over from a download of this package.
                        progressView.setVisibility(View.GONE);
                        refreshState();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils2.showError(msg);
                    }
                });
    }
}
