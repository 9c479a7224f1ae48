package com.valsalio.global.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.valsalio.framework.base.BaseActivity;

/**
 * description：MVP 基类
 * <p>
 * onCreate: setContentView(getLayoutId()), ButterKnife binding, createPresenter(), then the hooks
 * in this order: intent reading (readIntent, readIntentExtras, initIntentData, initExtra), views
 * (initView, initViews), listeners (initListener, initListeners, bindListeners, setListeners),
 * initData, loadData, onPostDataLoad. onDestroy detaches the presenter and unbinds the views.
 * Every hook is a no-op by default; a screen overrides the ones it uses.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    public static final String TAG = "BaseMvpActivity";
    /** Minimum time between two accepted clicks (isFastDoubleClick). */
    public static final int CLICK_INTERVAL = 500;

    public P presenter;
    /** The same presenter, under the name some screens use. */
    public P mPresenter;
    public Unbinder unbinder;
    private long lastClickTime;

    /** Layout of the screen; by default getLayoutResId(). 0 means the screen sets its own content. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** The screen's presenter (constructed with the view), or null for a screen without one. */
    public P createPresenter() {
        return null;
    }

    public void readIntent() {
    }

    public void readIntentExtras() {
    }

    public void initIntentData() {
    }

    public void initExtra() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    /** Called after the listener hooks, once initView has made the screen's adapters. */
    public void setAdapterListener() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void onPostDataLoad() {
    }

    /** Called from onResume, after the screen is back in front. */
    public void onResumeData() {
    }

    /** Called first thing in onDestroy, while views and presenter are still there. */
    public void onActivityDestroy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        mPresenter = presenter;

        readIntent();
        readIntentExtras();
        initIntentData();
        initExtra();

        initView();
        initViews();

        initListener();
        initListeners();
        bindListeners();
        setListeners();
        setAdapterListener();

        initData();
        loadData();
        onPostDataLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroy() {
        onActivityDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Pads the title bar by the status bar height, for screens drawn under a transparent status bar. */
    public void setTitleBarPadding(View titleBar) {
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), BarUtils.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** Whether the action bar is showing with its title. */
    public boolean isTitleShown() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null && actionBar.isShowing()
                && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0;
    }

    /**
     * True when this click comes within CLICK_INTERVAL ms of the last accepted one (and should be
     * ignored); a click that is let through becomes the new reference.
     */
    public boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Hides the soft keyboard of whatever view has focus. */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        View target = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
