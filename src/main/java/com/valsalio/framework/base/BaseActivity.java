/*
 * Base activity that applies shared window, theme, locale, keyboard and result-routing behaviour
 * for its subclasses. onCreate applies dark mode, the status bar and FLAG_SECURE, registers the
 * activity with AppContext, and subscribes to SecureFlagEvent so that later changes reapply the
 * flag on the main thread; onDestroy unregisters the activity and disposes the subscriptions.
 * Every touch passes through dispatchTouchEvent, which notifies the registered listeners and hides
 * the soft keyboard when a press falls outside the focused EditText. Activity results go to
 * ActivityResultHelper and then to each non-null fragment and, recursively, its non-null child
 * fragments.
 */
package com.valsalio.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.LocaleUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StatusBarUtils;
import com.valsalio.framework.utils.StringUtils;

import app.debug.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.event.SecureFlagEvent;

import app.theme.DarkModeUtils;
import app.theme.FontSizeStore;

import activityresult.ActivityResultHelper;

public abstract class BaseActivity extends EventBusActivity {
    /**
     * Both refer to this activity once onCreate has set them; before that they are null.
     */
    public BaseActivity mActivity;
    public Context mContext;
    /**
     * Created lazily by addDisposable and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;
    private final String TAG = "BaseActivity";

    static {
        // Runs once when the class loads, before any subclass instance exists, enabling
        // AppCompat's loading of vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Views excluded from the tap-to-hide-keyboard check: a press inside any of them leaves the
     * keyboard and onClickOtherView alone.
     */
    public ArrayList<View> mObjects = new ArrayList<>();

    protected List<OnDispatchTouchEventListener> onDispatchTouchEventListeners = new ArrayList<OnDispatchTouchEventListener>();

    public interface OnDispatchTouchEventListener {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    /**
     * True between onResume and onPause, false otherwise.
     */
    public boolean hasResume = false;

    /**
     * Calls onActivityResult on the fragment, then goes depth first through each non-null child
     * fragment, so nested fragments receive results too.
     */
    public final void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "handleResult --> fragment:" + fragment);
        fragment.onActivityResult(requestCode, resultCode, data);

        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment childFragment : childFragments) {
            if (childFragment != null) {
                dispatchFragmentResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Reads the current flag from AppContext rather than from the event, so the event only
     * triggers the update; 1 adds FLAG_SECURE and any other value clears it.
     */
    public final void applySecureFlag(SecureFlagEvent event) throws Exception {
        if (AppContext.getInstance().getSecureFlag() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only uiMode from the requested override and takes everything else from the base
        // context's configuration, so the night-mode setting passes through while the other fields
        // come from the base resources.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved language code is applied by wrapping newBase before it is attached.
        String languageContry = SpUtils.getString(mContext, "language");
        Context context = LocaleUtils.wrapContext(newBase,languageContry);

        final Configuration baseConfig = context.getResources().getConfiguration();
        // This wrapper's applyOverrideConfiguration replaces any override with baseConfig, the
        // configuration of the locale-wrapped context.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context,R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(baseConfig);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
        super.attachBaseContext(ctw);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListeners != null) {
            for (OnDispatchTouchEventListener listener : onDispatchTouchEventListeners) {
                listener.onDispatchTouchEvent(ev);
            }
        }
        hideInputWhenTouchOtherView(this, ev, mObjects);
        return super.dispatchTouchEvent(ev);
    }

    public void finishActivityWithAnim() {
        finish();
    }

    public void finishActivityWithVerticalAnim() {
        finish();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through updateResource, which subclasses can override.
        return updateResource(super.getResources());
    }

    public void hideInputWhenTouchOtherView(Activity activity, MotionEvent ev, List<View> mObjects) {
        // Only ACTION_DOWN is checked, so each gesture triggers this logic once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (mObjects != null && !mObjects.isEmpty()) {
                boolean isTouchView = false;
                // Example: if mObjects holds a send button and the press lands inside its bounds,
                // the method returns before onClickOtherView and the keyboard stays open.
                for (int i = 0; i < mObjects.size(); i++) {//获取当点击输入框以外区域时,过滤掉指定控件
                    if (isTouchView(mObjects.get(i), ev)) {
                        isTouchView = true;
                        break;
                    }
                }
                if (isTouchView) {
                    return;
                }
            }

            // onClickOtherView runs for any press outside mObjects, even when no EditText has
            // focus; the keyboard is hidden only when the focused view is an EditText and the
            // press is outside it.
            onClickOtherView();
            View targetView = activity.getCurrentFocus();
            if (isShouldHideInput(targetView, ev)) {
                onHideSoftInput();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // targetView is non-null here because isShouldHideInput returns true only for
                    // an EditText.
                    imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * A null token is ignored.
     */
    public void hideKeyboard( IBinder token){
        if(token!=null){
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if(im != null){
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void initDarkMode(){
        // Applies only when following the system setting, copying the system uiMode into this
        // activity's resource configuration object.
        if (!DarkModeUtils.INSTANCE.isFollowSystem())return ;
        Configuration configuration = getResources().getConfiguration();
        Configuration systemConfiguration = Resources.getSystem().getConfiguration();
        if (configuration.uiMode != systemConfiguration.uiMode) {
            configuration.uiMode = systemConfiguration.uiMode;
        }
    }

    public void initStatusBar() {
        // Dark mode takes precedence: the status bar leaves light mode and is colored white with
        // the default alpha. Otherwise the bar is made transparent unless a subclass overrides
        // isTransparentStatusBar to return false.
        if (DarkModeUtils.INSTANCE.isDarkMode(this)){
            StatusBarUtils.setLightMode(this,false);
            StatusBarUtils.setColor(this,Color.WHITE,StatusBarUtils.DEFAULT_ALPHA);
        }else if (isTransparentStatusBar()) {
            StatusBarUtils.setTransparent(this);
        }
    }

    /**
     * Whether the light-mode status bar is made transparent; screens that keep the theme's
     * status bar return false.
     */
    public boolean isTransparentStatusBar() {
        return true;
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            return !isTouchView(v,event);
        }
        return false;
    }

    public boolean isTouchView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        // Bounds come from getLocationInWindow plus the view's size, and the comparisons are
        // strict, so a press exactly on an edge counts as outside. Example: a view at (100,200)
        // sized 50x40 accepts points with 100<x<150 and 200<y<240.
        int left = leftTop[0], top = leftTop[1],
                bottom = top + view.getHeight(), right = left + view.getWidth();
        return    event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom;
    }

    public void leftScrollReply(Object any){

    }

    /**
     * Hook called for a press outside every view in mObjects; empty here.
     */
    public void onClickOtherView() {
    }

    /**
     * Hook called just before the touch check hides the keyboard; empty here.
     */
    public void onHideSoftInput() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityResultHelper sees the result first, then super, then the fragments.
        ActivityResultHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Each top-level fragment is dispatched inside its own try, so an exception from one
        // doesn't stop the rest from receiving the result.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment == null) {
                Logger.warn(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                try {
                    dispatchFragmentResult(fragment, requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDarkMode();
        initStatusBar();
        AppContext.getInstance().addActivity(this);
        mContext = this;
        mActivity = this;
        // Sets the initial FLAG_SECURE state; applySecureFlag repeats this check for each later
        // SecureFlagEvent.
        if (AppContext.getInstance().getSecureFlag() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        //监听安全标志变更事件，在主线程更新窗口的 FLAG_SECURE
        addDisposable(EventBus.getDefault().toObservable(SecureFlagEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySecureFlag));
        // On API 23 and lower, the saved language is also pushed into the resources' configuration
        // through switchLanguage.
        if (Build.VERSION.SDK_INT <= 23) {
            switchLanguage(SpUtils.getString(mContext, "language"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().removeActivity(this);
        // Disposing also ends the SecureFlagEvent subscription made in onCreate.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        hasResume = true;
    }

    public void openKeyboard(EditText edit) {
        InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(im != null){
            im.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Appends to the list; a listener added twice is notified twice for each touch event.
     */
    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener) {
        onDispatchTouchEventListeners.add(onDispatchTouchEventListener);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
    }

    public void startActivityWithVerticalAnim(Intent intent) {
        startActivity(intent);
    }

    /**
     * Maps a saved language code to a locale and pushes it into the resources. Matching uses
     * exact, case-sensitive equals, so codes such as "fr_FR" or "en_us" fall through to Simplified
     * Chinese, as do blank values.
     */
    public void switchLanguage(String languageCountry) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        
        if(StringUtils.isNotBlank(languageCountry) && languageCountry.equals("zh_CN")){
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if(StringUtils.isNotBlank(languageCountry) && languageCountry.equals("en_US")){
            configuration.locale = Locale.ENGLISH;
        } else if(StringUtils.isNotEmpty(languageCountry) && languageCountry.equals("my_ZG")){
            configuration.locale = new Locale("my","");
        }else if(StringUtils.isNotEmpty(languageCountry) && languageCountry.equals("ja_JP")){
            configuration.locale = Locale.JAPANESE;
        }else if(StringUtils.isNotEmpty(languageCountry) && languageCountry.equals("th_TH")){
            configuration.locale = new Locale("th","");
        }else if(StringUtils.isNotEmpty(languageCountry) && languageCountry.equals("zh_TW")){
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        }else if(StringUtils.isNotEmpty(languageCountry) && languageCountry.equals("ID")){
            configuration.locale = new Locale("id","");
        } else{
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Hook applied to every getResources result; the default delegates to FontSizeStore.
     */
    public Resources updateResource(Resources res) {
        return FontSizeStore.INSTANCE.updateResources(res);
    }
}
