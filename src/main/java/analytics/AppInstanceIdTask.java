/*
 * Wraps a FirebaseAnalytics lookup as a Callable so it can run on an executor: call passes the
 * stored instance to the static j and returns G's result.
 */
package analytics;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdTask(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    @Nullable
    public final Object call() throws Exception {
        return FirebaseAnalytics.j(this.analytics).G();
    }
}
