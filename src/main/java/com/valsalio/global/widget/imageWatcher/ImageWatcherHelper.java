/*
 * Builds and configures a full-screen ImageWatcher and places it on an activity's decor view.
 * Options are first stored on the helper through chainable setters. Each show call then runs
 * attachWatcher, which creates a new watcher, copies over only the options that were set, removes
 * any earlier watcher with the same view id from the decor tree, and adds the new one. Because
 * options are copied only at attach time, setters called after a show take effect on the next
 * show.
 */
package com.valsalio.global.widget.imageWatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalio.global.R;

import java.util.List;

public class ImageWatcherHelper {
    /**
     * This id marks watcher views so that removeExistingWatchers can find them anywhere in the
     * decor tree.
     */
    public static final int WATCHER_VIEW_ID = R.id.view_image_watcher;

    public final Activity activity;
    public final ViewGroup decorView;

    /**
     * Replaced on every attachWatcher call and null until the first show, which isShowing relies
     * on.
     */
    public ImageWatcher watcher;

    /**
     * Boxed so that null means "not set"; attachWatcher forwards only non-null values and leaves
     * the watcher's own defaults otherwise.
     */
    public Integer errorImageRes;
    public Integer translucentStatus;

    public ImageWatcher.Loader loader;

    public ImageWatcher.OnPictureLongPressListener longPressListener;

    public ImageWatcher.IndexProvider indexProvider;

    public ImageWatcher.LoadingUIProvider loadingUiProvider;

    public ImageWatcher.OnStateChangedListener stateChangedListener;

    public ImageWatcherHelper(Activity activity) {
        this.activity = activity;
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Factory that rejects a null activity or loader up front, because attachWatcher always passes
     * the loader to the watcher.
     */
    public static ImageWatcherHelper create(final Activity activity, final ImageWatcher.Loader loader) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (loader == null) {
            throw new NullPointerException("loader is null");
        }

        ImageWatcherHelper helper = new ImageWatcherHelper(activity);
        helper.loader = loader;
        return helper;
    }

    public boolean isShowing() {
        return watcher != null && watcher.isShowing();
    }

    /**
     * The loader is set and prepare runs before the optional settings are applied; the watcher
     * enters the view tree only after every setting is copied.
     */
    public final void attachWatcher() {
        watcher = new ImageWatcher(activity);
        watcher.setId(WATCHER_VIEW_ID);
        watcher.setLoader(loader);
        watcher.prepare();

        if (translucentStatus != null) {
            watcher.setTranslucentStatus(translucentStatus);
        }
        if (errorImageRes != null) {
            watcher.setErrorImageRes(errorImageRes);
        }
        if (longPressListener != null) {
            watcher.setOnPictureLongPressListener(longPressListener);
        }
        if (indexProvider != null) {
            watcher.setIndexProvider(indexProvider);
        }
        if (loadingUiProvider != null) {
            watcher.setLoadingUIProvider(loadingUiProvider);
        }
        if (stateChangedListener != null) {
            watcher.setOnStateChangedListener(stateChangedListener);
        }

        // Clearing old watchers first keeps the decor tree from holding two views with the same id
        // after repeated shows.
        removeExistingWatchers(decorView);
        decorView.addView(watcher);
    }

    /**
     * Walks the container depth-first, removing each direct child with the watcher id and
     * recursing into child view groups.
     */
    public final void removeExistingWatchers(ViewGroup container) {
        for (int idx = 0; idx < container.getChildCount(); idx++) {
            View child = container.getChildAt(idx);
            if (child.getId() == WATCHER_VIEW_ID) {
                container.removeView(child);
            }
            if (child instanceof ViewGroup) {
                removeExistingWatchers((ViewGroup) child);
            }
        }
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        this.errorImageRes = resId;
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider loadingUIProvider) {
        this.loadingUiProvider = loadingUIProvider;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
        return this;
    }

    public ImageWatcherHelper setTranslucentStatus(int translucentStatus) {
        this.translucentStatus = translucentStatus;
        return this;
    }

    /**
     * Each call builds a fresh watcher, so state from a previous show does not carry over.
     */
    public void showFromView(ImageView sourceView, SparseArray<ImageView> sourceContainer, List<Uri> images) {
        attachWatcher();
        watcher.showFromView(sourceView, sourceContainer, images);
    }

    public void showFromList(List<Uri> images, int index) {
        attachWatcher();
        watcher.showFromList(images, index);
    }

    /**
     * Lets a component hand out its helper without exposing how it was built.
     */
    public interface HelperProvider {
        ImageWatcherHelper createHelper();
    }
}
