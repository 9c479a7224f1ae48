/*
 * Resolves colors, strings and drawables from a stored application context, through the shared
 * instance or the static drawable getter.
 */
package com.valsalio.global.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ResourceHelper {
    public static final ResourceHelper instance = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return instance;
    }

    /**
     * Set by init, which must run before any getter is used. The application context is kept
     * rather than the one passed in.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @NonNull
    public  int getColor2(@NonNull int id) {
        return appContext.getResources().getColor(id);
    }

    @NonNull
    public String getString2(@NonNull int stringId) {
        return appContext.getResources().getString(stringId);
    }

    @NonNull
    public String getString(@NonNull int stringId) {
        return getString2(stringId);
    }

    public static Drawable getDrawable2(@DrawableRes int drawableId) {
        return appContext.getResources().getDrawable(drawableId);
    }

}
