/*
 * A lazily created shared instance keeps string keys with on/off flags in insertion order, and
 * select leaves at most one key on. It also decides, from the user's stored setting and the
 * network type, whether videos download automatically.
 */
package com.valsalio.global.ui.activity.moment;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.utils.UserSessionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MomentSelectionManager {
    public static MomentSelectionManager getInstance() {
        if (instance == null) {
            synchronized (MomentSelectionManager.class) {
                if (instance == null) {
                    // The second check inside the lock means two threads that both passed the
                    // first check still create only one instance.
                    instance = new MomentSelectionManager();
                }
            }
        }
        return instance;
    }

    public static MomentSelectionManager instance;


    public HashMap<String, Boolean> selections;

    public MomentSelectionManager() {
        selections = new LinkedHashMap<String, Boolean>();
    }

    public void init() {
    }

    /**
     * Marks the given key as the only selected one.
     */
    public void select(String key) {
        // Every existing key is switched off before the key is written, so afterwards only that
        // key is on; a new key is added at the end, e.g. {a=true} then select("c") gives {a=false,
        // c=true}.
        for (Map.Entry<String, Boolean> entry : selections.entrySet()) {
            entry.setValue(false);
        }
        selections.put(key, true);
    }

    public HashMap<String, Boolean> getSelections() {
        return selections;
    }

    // Setting 1 always downloads; setting 0 downloads only on network type 1.
    public boolean isAutoVideoDownload() {
        MUserInfo uf = UserSessionManager.getUserInfo();
        int videoDown = uf.getAutoVideoDownload();
        if (videoDown == 1)
            return true;
        int net = AppContext.getNetworkType(AppContext.getContext());
        if (net == 1) {
            if (videoDown != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void clearSelections() {
        if (selections != null) {
            selections.clear();
        }
    }

}
