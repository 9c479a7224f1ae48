/*
 * A single entry point for the calling SDK. The first valid init builds the one instance, whose
 * constructor starts the subsystems in a fixed order: application context, socket, RTC engine,
 * heartbeat thread, session manager, and then the CallService. Each later valid init dispatches a
 * reinit event instead. Both paths end by asking the service whether a call is active.
 * getCallService is the only way to reach the service and fails until init has succeeded.
 */
package com.valsalio.global.voip;

import android.content.Context;
import android.text.TextUtils;

import com.valsalio.global.voip.api.CallService;

import event.ErrorReporter;
import com.valsalio.framework.utils.AppContext;
import check.ParamCheck;

// CallService门面类
// 单例模式
// 1、初始化
// 2、获取CallService
public final class BlackCubeCallKit {

    // 服务实例,
    // 控制全生命周期
    private CallService service;

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private volatile static BlackCubeCallKit mInstance;

    /**
     * The heartbeat thread must start before anything calls HeartbeatService.startHeartbeat, which
     * posts to the handler created here. The session manager is set up before the service is
     * created.
     */
    private BlackCubeCallKit(BlackCubeConfigure configure) {
        // 初始化Application
        AppContext.setApplication((android.app.Application) configure.getApplication());
        // 初始化Socket
        SocketManager.init(configure);
        // 初始化RTCEngine
        EngineManager.initEngine(configure);
        // 启动状态同步线程
        HeartbeatService.startHandlerThread();
        // 初始化会话状态
        CallSessionManager.init();
        // 创建服务实例
        service = VoipCallServiceImpl.create(configure);
    }

    /**
     * Invalid arguments are rejected silently through ParamCheck. A second call does not rebuild
     * the kit; it dispatches EVENT_REINIT with the new token and userId.
     */
    public static void init(Context app, String token, String userId) {
        // A true result from ParamCheck means the argument was rejected, so init returns before
        // touching the singleton.
        if (ParamCheck.rejectNull(app, "上下文不可以为空！")) {
            return;
        }
        if (ParamCheck.rejectIf(TextUtils.isEmpty(token), "token不可以为空！")) {
            return;
        }
        if (ParamCheck.rejectIf(TextUtils.isEmpty(userId), "userId不可以为空！")) {
            return;
        }
        if (mInstance == null) {
            synchronized (BlackCubeCallKit.class) {
                if (mInstance == null) {
                    // The first build stores the application context, while the reinit branch
                    // below passes the caller's Context as given.
                    mInstance = new BlackCubeCallKit(BlackCubeConfigure.build(app.getApplicationContext(), token, userId));
                }
            }
        } else {
            // 重复初始化 - 修改UID，修改TOKEN
            ErrorReporter.dispatch(ErrorReporter.EVENT_REINIT, BlackCubeConfigure.build(app, token, userId));
        }
        // 接入服务
        boolean calling = getCallService().isCalling();
        // By this point mInstance is set, so getCallService cannot throw. The idle event goes out
        // on both first init and reinit whenever no call is in progress.
        if (!calling) {
            ErrorReporter.dispatch(ErrorReporter.EVENT_CALL_IDLE);
        }
    }

    public static boolean isInit() {
        return mInstance != null;
    }

    /**
     * Sets the static flag read by the debug logging in CallSessionManager, HeartbeatService and
     * SocketManager.
     */
    public static void setLogEnable(boolean enable) {
        VoipConstants.debugLogEnabled = enable;
    }

    /**
     * Throws IllegalArgumentException, not IllegalStateException, when called before init.
     */
    public static CallService getCallService() {
        if (mInstance == null) {
            throw new IllegalArgumentException("请先使用BlackCubeCallKit.init()函数进行初始化操作");
        }
        return mInstance.service;
    }

}
