/*
 * Base fragment that inflates its layout once and keeps that view across view recreation. It binds
 * ButterKnife fields, creates a presenter and caches the host activity and context. It then runs
 * the subclass init hooks on the first view creation only. onCreateView prepares the view, and
 * while isFirstCreate is still true it calls createContentViewBefore; onViewCreated then clears
 * the flag and runs the hooks. onDestroyView unbinds the views, and onDestroy detaches the
 * presenter and disposes the fragment's subscriptions. It also offers helpers for the keyboard,
 * for starting screens and for click debouncing.
 */
package com.valsalio.global.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.valsalio.framework.base.EventBusFragment;

import app.debug.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * description：基类
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends EventBusFragment {
    /**
     * Log tag used by onViewCreated and startActivitySafely.
     */
    public static final String TAG = "BaseMvpFragment";
    /**
     * 便于调用
     */
    public T presenter;
    /**
     * 初始化绑定一次视图才会调用.
     * 如果多次onCreateView，只调用一次
     */
    public boolean isFirstCreate = true;
    /**
     * activity\context
     */
    public BaseMvpActivity activity;
    /**
     * Set from getContext in onCreateView; the keyboard helpers read it, so they must not run
     * before the first view creation.
     */
    public Context context;
    /**
     * 当前布局的根视图，只加载一次
     */
    public View rootView;
    /**
     * 布局依附
     */
    public Unbinder unbinder;
    /**
     * Null until addDisposable first runs; onDestroy disposes everything added to it.
     */
    public CompositeDisposable disposables;
    /**
     * 按钮连点间隔
     */
    public final int clickInterval = 500;
    /**
     * Time in milliseconds of the last isFastClick call; it starts at 0, so the first call is
     * never reported as fast.
     */
    public long lastClickTime;

    /**
     * 获取布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化页面
     */
    public abstract void initViews();

    /**
     * 初始化监听
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData();
    /**
     * 注册观察者
     */
    public abstract void initObservers();
    /**
     * 初始化presenter
     */
    public abstract T createPresenter();

    public void onBeforeInit() {
    }

    /**
     * 视图绑定后、返回内容视图前调用一次（此时 rootView 与 context 已可用）
     */
    public void createContentViewBefore() {
    }

    /**
     * 加载数据，在初始化回调之后调用一次
     */
    public void loadData() {
    }

    /**
     * onCreateView binds ButterKnife fields on whatever object this returns.
     */
    public Fragment getFragment() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeping the inflated view in the field means a later onCreateView returns the same view,
        // with its current state, instead of inflating the layout again; the view is not attached
        // here because the fragment manager adds it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Runs on every onCreateView, even when rootView is reused, to pair with the unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(getFragment(), rootView);
        // createPresenter runs on every view creation, not only the first.
        presenter = createPresenter();
        // The host must be a BaseMvpActivity, or this cast throws ClassCastException.
        activity = ((BaseMvpActivity) getActivity());
        context = getContext();
        // The flag is cleared only in onViewCreated, so this hook runs once, before the init
        // hooks.
        if (isFirstCreate) {
            createContentViewBefore();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detachView drops the presenter's view and disposes its subscriptions; the field is then
        // nulled so later calls skip it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rootView field still holds the view after this, but the ButterKnife field references
        // are released.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(TAG, "current --> " + this);
        // The init hooks run only on the first view creation, in this order: views, listeners,
        // data, observers, then loadData. A later view recreation reuses the same rootView, so they are not
        // repeated.
        if (isFirstCreate) {
            isFirstCreate = false;
            initViews();
            initListeners();
            initData();
            initObservers();
            loadData();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            // A null token does nothing; HIDE_NOT_ALWAYS hides the keyboard unless it was shown
            // with SHOW_FORCED.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 打开键盘
     */
    public void showSoftInput(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_IMPLICIT is not SHOW_FORCED, so hideSoftInput's HIDE_NOT_ALWAYS request can
            // close this keyboard again.
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 是否自动隐藏键盘
     */
    public boolean isAutoHideKeyboard() {
        // Defaults to true; subclasses return false to opt out.
        return true;
    }

    /**
     * 添加对订阅的管理
     *
     * @param disposable 订阅
     */
    public void addDisposable(Disposable disposable) {
        // Created on first use, so a fragment that never subscribes allocates no container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 关闭当前页
     */
    public void finishActivity() {
        // activity is set in onCreateView, so this needs the view to have been created.
        activity.finish();
    }

    /**
     * 启动另一个Activity
     *
     * @param intent --
     */
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /** Starts another screen with the host's transition (BaseActivity.startActivityWithAnim). */
    public void openActivity(Intent intent) {
        // Before the first onCreateView, activity is null and the screen starts without the host's
        // transition.
        if (activity != null) {
            activity.startActivityWithAnim(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 启动另一个Activity；页面未依附或目标不存在时只记录日志
     */
    public void startActivitySafely(Intent intent) {
        // Starting an activity from a fragment that is not added throws IllegalStateException, so
        // the request is dropped instead.
        if (!isAdded()) {
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug(TAG, "no activity for " + intent);
        }
    }

    /**
     * 是否快速点击
     *
     * @return 是否快速点击
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call updates lastClickTime, even a fast one. Taps at 0, 300 and 900 ms after an
        // earlier tap give false, true, false; taps 400 ms apart all give true.
        boolean isFastClick = (now - lastClickTime) <= clickInterval;
        lastClickTime = now;
        return isFastClick;
    }

    /**
     * 设置顶部安全距离
     */
    public void setStatusBarPadding() {
        // 获取顶部状态栏高度
        final int statusBarHeight = BarUtils.getStatusBarHeight();
        // This replaces all four padding values, so any left, right or bottom padding the layout
        // set becomes 0.
        rootView.setPadding(0, statusBarHeight, 0, 0);
    }
}
