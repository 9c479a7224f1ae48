/*
 * Gives access to RTC engines through EngineFactory, keyed by session provider. initEngine creates
 * and initialises the P2P engine once, guarded by a static flag, and only logs on later calls.
 */
package com.valsalio.global.voip;

import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.SessionProvider;
import com.valsalio.global.voip.engine.CallEngine;

import app.debug.Logger;
import voip.EngineFactory;

public final class EngineManager {

    public static boolean initialized = false;

    public static CallEngine getEngine(CallSession session) {
        return EngineFactory.getInstance(session.getSessionProvider())
                .getEngine();
    }

    public static void initEngine(BlackCubeConfigure configure) {
        // The flag is set only after init() returns, so a throw from the engine leaves it false.
        if (!initialized) {
            EngineFactory.getOrCreate(configure.getApplication(), SessionProvider.P2P)
                    .createEngine()
                    .init();
            initialized = true;
        } else {
            Logger.log("BCVoIP", "RTCEngine has already been init.");
        }
    }

}
