package com.valsalio.global.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.valsalio.framework.utils.AppContext;

/**
 * Checks for the installed map apps and opens a driving route to a place in them.
 */
public class MapNavigationUtil {

    public static final String PACKAGE_TENCENT = "com.tencent.map";
    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_GOOGLE = "com.google.android.apps.maps";

    public static boolean isTencentMapInstalled() {
        return AppUtils.isAppInstalled(PACKAGE_TENCENT);
    }

    public static boolean isAmapInstalled() {
        return AppUtils.isAppInstalled(PACKAGE_AMAP);
    }

    public static boolean isBaiduMapInstalled() {
        return AppUtils.isAppInstalled(PACKAGE_BAIDU);
    }

    public static boolean isGoogleMapsInstalled() {
        return AppUtils.isAppInstalled(PACKAGE_GOOGLE);
    }

    public static void openTencentRoute(double latitude, double longitude, String name) {
        open(PACKAGE_TENCENT, "qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" + encode(name)
                + "&tocoord=" + latitude + "," + longitude + "&referer=" + encode(referer()));
    }

    public static void openAmapRoute(double latitude, double longitude, String name) {
        open(PACKAGE_AMAP, "amapuri://route/plan/?sourceApplication=" + encode(referer()) + "&dlat=" + latitude
                + "&dlon=" + longitude + "&dname=" + encode(name) + "&dev=0&t=0");
    }

    public static void openBaiduRoute(double latitude, double longitude, String name) {
        open(PACKAGE_BAIDU, "baidumap://map/direction?destination=" + encode("latlng:" + latitude + "," + longitude
                + "|name:" + (name == null ? "" : name)) + "&coord_type=gcj02&mode=driving&src=" + encode(referer()));
    }

    public static void openGoogleRoute(double latitude, double longitude, String name) {
        open(PACKAGE_GOOGLE, "google.navigation:q=" + latitude + "," + longitude);
    }

    private static void open(String packageName, String uri) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String referer() {
        return AppContext.getContext().getPackageName();
    }

    private static String encode(String value) {
        return Uri.encode(value == null ? "" : value);
    }
}
