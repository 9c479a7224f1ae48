/*
 * Binds NearbyMoreActivity's views for the layout rooted at the given view. Three ImageView fields
 * are looked up and assigned into the activity. Four clickable views get debouncing click
 * listeners, and each one forwards to the activity's single onViewClicked handler, which tells
 * them apart by the view it receives. Those four views are kept in this object's own fields so
 * that unbind can detach their listeners later. unbind may run only once; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class NearbyMoreActivity_ViewBinding implements Unbinder {
    public NearbyMoreActivity target;

    public View llAll;
    public View llOnlyMale;
    public View llOnlyFemale;
    public View llDeleteLocation;

    @UiThread
    public NearbyMoreActivity_ViewBinding(NearbyMoreActivity activity) {
        // The activity constructor searches from the window's decor view, so every required id
        // must exist somewhere in the activity's inflated content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NearbyMoreActivity_ViewBinding(final NearbyMoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text only names the member in that error message.
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
        target.ivOnlyMale = Utils.findRequiredViewAsType(source, R.id.iv_only_male, "field 'ivOnlyMale'", ImageView.class);
        target.ivOnlyFemale = Utils.findRequiredViewAsType(source, R.id.iv_only_female, "field 'ivOnlyFemale'", ImageView.class);
        View view;
        // One local variable is reused for each clickable view; the view is also copied into a
        // field here because the activity itself holds no reference to it.
        view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
        llAll = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap
        // does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_only_male, "method 'onViewClicked'");
        llOnlyMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_only_female, "method 'onViewClicked'");
        llOnlyFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete_location, "method 'onViewClicked'");
        llDeleteLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyMoreActivity target = this.target;
        // Clearing target first means a repeated unbind fails fast with IllegalStateException
        // instead of touching views that are already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAll = null;
        target.ivOnlyMale = null;
        target.ivOnlyFemale = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture the activity.
        llAll.setOnClickListener(null);
        llAll = null;
        llOnlyMale.setOnClickListener(null);
        llOnlyMale = null;
        llOnlyFemale.setOnClickListener(null);
        llOnlyFemale = null;
        llDeleteLocation.setOnClickListener(null);
        llDeleteLocation = null;
    }
}
