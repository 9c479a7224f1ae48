/*
 * Stores the chosen theme mode in shared preferences under app_mode, turns it into an AppCompat
 * default night mode, and reports whether night mode is in effect. The stored value is only read
 * back by loadMode; applying it is a separate call to applyMode.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.valsalio.framework.base.BaseApplication
import com.valsalio.framework.manager.ModeType
import com.valsalio.framework.utils.SpUtils

object DarkModeUtils {

    fun loadMode(context: Context = BaseApplication.getContext()): ModeType {
        val spUtil = SpUtils.getInstance(context)
        val name = spUtil.getString("app_mode", "")
        val modeType = if (name.isNullOrEmpty()) {
            ModeType.LIGHT
        } else {
            // valueOf throws IllegalArgumentException if the stored name matches no ModeType
            // constant.
            ModeType.valueOf(name)
        }
        return modeType
    }

    fun saveMode(modeType: ModeType) {
        val spUtil = SpUtils.getInstance(BaseApplication.getContext())
        spUtil.putString("app_mode", modeType.name)
    }

    fun applyMode(modeType: ModeType) {
        // Any ModeType other than LIGHT or DARK falls through to follow-system.
        val mode = when (modeType) {
            ModeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ModeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    val isDarkMode: Boolean
        get() = isDarkModeApplied(BaseApplication.getContext())

    fun isDarkMode(context: Context): Boolean = isDarkModeApplied(context)

    fun getMode(): ModeType = loadMode()

    fun isFollowSystem(): Boolean = isFollowingSystem()

    /**
     * Below Android 10 this is false whatever mode is set; in follow-system and other modes it
     * reads the night bits of the context's current uiMode.
     */
    fun isDarkModeApplied(context: Context): Boolean {
        if (!supportsDarkMode()) {
            return false
        }
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }

    fun isFollowingSystem(): Boolean {
        return supportsDarkMode() &&
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    /**
     * VERSION_CODES.Q is Android 10, API level 29.
     */
    fun supportsDarkMode(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
