/*
 * Maps each SessionProvider to a single cached EngineFactory subclass, which getOrCreate builds on
 * the first request. Subclasses build their CallEngine in createEngine and may keep it in the
 * engine field that getEngine reads.
 */
package voip;

import android.content.Context;

import app.ContextUtils;

import com.valsalio.global.voip.api.SessionProvider;
import com.valsalio.global.voip.engine.CallEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 引擎工厂
 */
public abstract class EngineFactory {


    public static final Map<SessionProvider, EngineFactory> factories;

    static {
        factories = new HashMap<>();
    }

    public Context context;

    public CallEngine engine;

    public EngineFactory(Context context) {
        this.context = context;
    }

    public abstract CallEngine createEngine();

    public CallEngine getEngine() {
        return engine;
    }

    public static EngineFactory getOrCreate(Context context, SessionProvider provider) {
        EngineFactory factory = null;
        // A cached factory is returned as is, so the context passed on later calls is ignored.
        if ((factory = factories.get(provider)) != null) {
            return factory;
        }

        if (provider == SessionProvider.P2P) {
            factory = new P2pEngineFactory(context);
        } else if (provider == SessionProvider.MEETING) {
            factory = new MeetingEngineFactory(context);
        }

        // Any provider other than P2P or MEETING, including null, reaches this throw, and nothing
        // is cached.
        if (factory == null) {
            throw new IllegalArgumentException("Could not find EngineFactory.");
        }

        factories.put(provider, factory);
        return factory;
    }

    public static EngineFactory getInstance(SessionProvider provider) {
        return getOrCreate(ContextUtils.getAppContext(), provider);
    }
}
