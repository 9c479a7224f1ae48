/*
 * Factory that getOrCreate builds and caches for SessionProvider.MEETING; its createEngine returns
 * null and sets no engine.
 */
package voip;

import android.content.Context;

import com.valsalio.global.voip.engine.CallEngine;

final public class MeetingEngineFactory extends EngineFactory {

    public MeetingEngineFactory(Context context) {
        super(context);
    }

    @Override
    public CallEngine createEngine() {
        return null;
    }
}
