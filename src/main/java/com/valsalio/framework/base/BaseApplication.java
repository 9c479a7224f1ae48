/*
 * Keeps a static reference to the running Application, set in onCreate, so code without a Context
 * can reach it. It is also the owner of a ViewModelStore for view models shared across screens.
 * Every static accessor returns null until onCreate has run.
 */
package com.valsalio.framework.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The framework's Application: a static handle on the running app, and the store of the app-wide
 * view models (BaseVmActivity.getAppViewModel).
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {

    private static BaseApplication instance;

    /**
     * Nothing here clears this store, so view models in it live as long as the Application object.
     */
    private final ViewModelStore appViewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication g() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }
}
