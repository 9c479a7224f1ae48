/*
 * Static connectivity helpers built on ConnectivityManager and NetworkInfo. The no-argument checks
 * go through AppContext and report whether a network is available; they return false or -1 when
 * that context is null. The Context overloads use the given context, fall back to AppContext, and
 * test isConnected, which is stricter than isAvailable. checkNetwork adds a toast when offline,
 * and isPhoneNumber is a format check that does not touch the network.
 */
package net.ellazo;

import com.valsalio.framework.manager.NetWorkState;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;

public class NetworkUtils2 {

    /**
     * 网络是否正常，不可用时弹出提示
     */
    public static boolean checkNetwork() {
        // Shows the network_anomaly string as a toast before returning false, so use it only where
        // the user should see feedback.
        if (!isNetworkAvailable()) {
            ToastUtils2.showToast(AppContext.getContext().getResources().getString(R.string.network_anomaly));
            return false;
        }
        return true;
    }

    /**
     * 获取当前网络类型
     *
     * @return 当前可用网络的类型，无可用网络时返回 -1
     */
    public static int getActiveNetworkType() {
        // -1 means no network; any other value is a ConnectivityManager type constant such as
        // TYPE_WIFI or TYPE_MOBILE.
        int netType = -1;
        if (AppContext.getContext() != null) {
            ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // A network that exists but is not available still reports -1.
            if (networkInfo != null && networkInfo.isAvailable()) {
                netType = networkInfo.getType();
            }
        }
        return netType;
    }

    /**
     * 检查手机流量网络是否可用
     */
    public static boolean isMobileAvailable() {
        boolean netMobileFlag = false;
        if (AppContext.getContext() != null) {
            ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Asks about the mobile transport whether or not it is the active one, so this can be
            // true while Wi-Fi carries the traffic.
            NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                netMobileFlag = networkInfo.isAvailable();
            }
        }
        return netMobileFlag;
    }

    /**
     * 验证手机号格式是否正确
     */
    public static boolean isPhoneNumber(String phone) {
        // Needs a non-null phone; the empty string is rejected here before matching.
        if (phone.equals("")) {
            return false;
        }
        // Eleven digits: a 1, then one of 3, 5, 7 or 8, then nine more. "13812345678" matches and
        // "12812345678" does not. matches() needs the whole string to fit, so spaces or a leading
        // "+" fail.
        String pattern = "[1][3578]\\d{9}";
        return phone.matches(pattern);
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable() {
        boolean netInfoFlag = false;
        if (AppContext.getContext() != null) {
            ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // isAvailable can be true while the network is still not connected; isNetworkConnected
            // tests isConnected instead.
            if (networkInfo != null) {
                netInfoFlag = networkInfo.isAvailable();
            }
        }
        return netInfoFlag;
    }

    /**
     * 检查WIFI网络是否可用
     */
    public static boolean isWifiAvailable() {
        boolean netWifiFlag = false;
        if (AppContext.getContext() != null) {
            ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The Wi-Fi counterpart of isMobileAvailable, with the same rule that the network need
            // not be the active one.
            NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                netWifiFlag = networkInfo.isAvailable();
            }
        }
        return netWifiFlag;
    }

    /** Whether the active network is available (the context is only used to reach the system service). */
    public static boolean isNetworkAvailable(Context context) {
        // Delegates to isNetworkConnected, so it is stricter than the no-argument
        // isNetworkAvailable.
        return isNetworkConnected(context);
    }

    /** Whether there is an active, connected network. */
    public static boolean isNetworkConnected(Context context) {
        // A null context falls back to AppContext. If both are null, or the service is missing,
        // the result is false rather than an exception.
        Context c = context != null ? context : AppContext.getContext();
        if (c == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** WIFI, MOBILE (any other connected transport counts as mobile) or NONE when offline. */
    @SuppressWarnings("deprecation")
    public static NetWorkState getNetWorkState(Context context) {
        // The offline check comes first, and the active network is then looked up a second time.
        if (!isNetworkConnected(context)) {
            return NetWorkState.NONE;
        }
        Context c = context != null ? context : AppContext.getContext();
        ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // If the network drops between the two lookups, info is null and the result falls to
        // MOBILE.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                ? NetWorkState.WIFI
                : NetWorkState.MOBILE;
    }
}
