/*
 * Pushes the stored font-size setting into the application's Resources through FontSizeStore
 * whenever it is called.
 */
package w9;

import android.app.Application;

import app.theme.FontSizeStore;

import com.valsalio.framework.utils.AppContext;

/**
 * Applies the saved display settings (font size) to the application's resources at once, before the
 * screens are built again.
 */
public final class AppRefresher {

    private AppRefresher() {
    }

    public static void refresh() {
        Application app = AppContext.getApp();
        // Nothing happens while AppContext has no application.
        if (app != null) {
            FontSizeStore.INSTANCE.updateResources(app.getResources());
        }
    }
}
