/*
 * Factory cached for SessionProvider.P2P that builds a P2pEngine from its context.
 */
package voip;

import android.content.Context;

import com.valsalio.global.voip.engine.CallEngine;

import voip.rtc.P2pEngine;

final public class P2pEngineFactory extends EngineFactory {

    public P2pEngineFactory(Context context) {
        super(context);
    }

    @Override
    public CallEngine createEngine() {
        // The engine is built only once and then reused, so later calls return the same instance.
        if (this.engine == null) {
            this.engine = new P2pEngine(context);
        }

        return engine;
    }
}
