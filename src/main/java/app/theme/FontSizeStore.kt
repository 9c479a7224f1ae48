/*
 * Keeps the user's font size in shared preferences as a FontSize name and applies its scale to a
 * Resources object by changing the font scale of its configuration.
 */
package app.theme

import android.content.res.Resources
import com.valsalio.framework.base.BaseApplication
import com.valsalio.framework.manager.FontSize
import com.valsalio.framework.utils.SpUtils

object FontSizeStore {

    private const val KEY = "font_size_scale"

    fun loadFontSize(): FontSize {
        val spUtil = SpUtils.getInstance(BaseApplication.getContext())
        val name = spUtil.getString(KEY, "")
        return if (name.isNullOrEmpty()) {
            FontSize.NORMAL
        } else {
            // A stored name that matches no FontSize constant makes valueOf throw
            // IllegalArgumentException.
            FontSize.valueOf(name)
        }
    }

    fun saveFontSize(fontSize: FontSize?) {
        // A null size is ignored, leaving the saved value unchanged.
        if (fontSize == null) {
            return
        }
        SpUtils.getInstance(BaseApplication.getContext()).putString(KEY, fontSize.name)
    }

    fun getFontSize(): FontSize = loadFontSize()

    fun updateResources(resources: Resources): Resources = applyFontSize(resources)

    fun applyFontSize(resources: Resources): Resources {
        return applyFontScale(resources, loadFontSize().scale)
    }

    fun applyFontScale(resources: Resources, fontScale: Float): Resources {
        val configuration = resources.configuration
        // The configuration is updated only when the scale differs, and the same Resources object
        // is returned after being changed in place.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
}
