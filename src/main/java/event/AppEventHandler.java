/*
 * Reacts to app-wide bus events by name. A health check refetches the server domains and stores
 * them, while login and logout are forwarded to SessionManager. One shared instance is registered
 * both with the Analytics bus and as a network-state listener, whose callback does nothing.
 */
package event;

import com.blankj.utilcode.util.GsonUtils;
import com.valsalio.framework.utils.broadcast.NetworkStateReceiver;
import com.valsalio.global.AppConfig;
import com.valsalio.global.model.bean.DomainBean;

import api.ApiClient;

import analytics.Analytics;
import bus.BusEvent;

import app.debug.Logger;

import net.ellazo.ResultObserver;

import session.SessionManager;

import analytics.Subscribe;

public class AppEventHandler implements NetworkStateReceiver.NetworkChangeListener {

    public static final AppEventHandler INSTANCE = new AppEventHandler();

    public static void register() {
        Analytics.register(INSTANCE);
    }

    public static void registerNetworkListener() {
        NetworkStateReceiver.getInstance().addListener(INSTANCE);
    }

    @Override
    public void onNetworkChanged(boolean isNetConnected) {
    }

    @Subscribe
    public <T> void onEventBusCome(BusEvent<T> event) {
        // Null events are dropped. The payload is passed along, but no handled case reads it.
        if (event != null) {

            String eventName = event.name;
            T data = event.data;

            dispatchEvent(eventName, data);
        }
    }

    public final <T> void dispatchEvent(String eventName, T data) {
        // Names outside these three cases, including the other EventNames constants, are ignored.
        // A null name makes the String switch throw NullPointerException.
        switch (eventName) {
            case EventNames.HEALTH_CHECK:
                fetchDomains();
                break;
            case EventNames.USER_LOGIN:
                handleLogin();
                break;
            case EventNames.USER_LOGOUT:
                handleLogout();
                break;
        }
    }

    /**
     * The request runs asynchronously. On failure the message is logged and no domains are saved.
     */
    public final void fetchDomains() {
        // 获取域名
        ApiClient.getInstance().getDomains().subscribe(new ResultObserver<DomainBean>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Logger.log(msg);
            }

            @Override
            public void onSuccess(DomainBean response) {
                // The whole response is converted to JSON before it is stored, replacing all
                // saved domains at once.
                AppConfig.saveAllDomains(GsonUtils.toJson(response));
            }
        });
    }


    public final void handleLogin() {
        SessionManager.onUserLogin();
    }

    public final void handleLogout() {
        SessionManager.onUserLogout();
    }
}
