/*
 * Runs submitted tasks one at a time on a single worker thread, which exits after 30 idle units of
 * the passed time unit; later tasks wait in the passed queue.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AnalyticsExecutor extends ThreadPoolExecutor {
    // 只使用 unit 和 queue，其余参数被忽略：0 个核心线程、最多 1 个线程、空闲时长 30
    public AnalyticsExecutor(FirebaseAnalytics analytics, int threadPoolSize, int maxPoolSize, long convertType, TimeUnit conversionHour, BlockingQueue queueType) {
        super(0, 1, 30L, conversionHour, queueType);
    }
}
