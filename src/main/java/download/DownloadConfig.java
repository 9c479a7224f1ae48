/*
 * Wraps an auto-download setting number and turns it into its display label through a string
 * resource. Only the three constants get their own labels.
 */
package download;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;

/**
 * One auto-download setting value: 0 never, 1 always, 2 only on Wi-Fi.
 */
public class DownloadConfig {

    public static final int NEVER = 0;
    public static final int ALWAYS = 1;
    public static final int WIFI_ONLY = 2;

    public final int value;

    public DownloadConfig(int value) {
        this.value = value;
    }

    /** The setting's label as the settings screen shows it. */
    public String getName() {
        // Any value other than ALWAYS or WIFI_ONLY falls to the default branch and shows the never
        // label. That covers NEVER and also out-of-range numbers such as -1 or 7.
        int res;
        switch (value) {
            case ALWAYS:
                res = R.string.auto_download_always;
                break;
            case WIFI_ONLY:
                res = R.string.auto_download_wifi_only;
                break;
            default:
                res = R.string.auto_download_never;
                break;
        }
        return AppContext.get().getString(res);
    }
}
