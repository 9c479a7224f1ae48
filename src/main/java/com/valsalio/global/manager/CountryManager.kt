package com.valsalio.global.manager

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.SpUtils
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.module.account.activity.AccountLoginActivity
import com.valsalio.global.ui.activity.SplashActivity
import java.util.Locale

/**
 * The calling-code country the account screens start from, the list it is picked from and the
 * activities the start flow goes back to. The chosen country is kept in SharedPreferences; the
 * list ships with the app as the asset [COUNTRY_ASSET].
 */
object CountryManager {
    const val COUNTRY_ASSET = "country_code.json"
    private const val KEY_COUNTRY = "account_country"
    private const val FALLBACK_ISO = "SG"

    @Volatile
    private var countries: ArrayList<CountryBean>? = null

    /** Common mail domains offered after the "@" while typing an email address. */
    private val EMAIL_SUFFIXES = listOf(
        "gmail.com", "outlook.com", "hotmail.com", "yahoo.com", "icloud.com",
        "live.com", "aol.com", "proton.me", "qq.com", "163.com", "126.com", "foxmail.com"
    )

    @JvmStatic
    fun loginActivityClass(): Class<out Activity> = AccountLoginActivity::class.java

    @JvmStatic
    fun getLauncherActivity(): Class<out Activity> = SplashActivity::class.java

    @JvmStatic
    fun emailSuffixes(): List<String> = EMAIL_SUFFIXES

    @JvmStatic
    fun getEmailSuffixes(): List<String> = EMAIL_SUFFIXES

    /**
     * The country saved by the last pick; without one, the country of the device's region, and
     * when the region is not in the list, Singapore.
     */
    @JvmStatic
    fun defaultCountry(): CountryBean {
        val saved = SpUtils.getInstance().getString(KEY_COUNTRY)
        if (!saved.isNullOrEmpty()) {
            runCatching { Gson().fromJson(saved, CountryBean::class.java) }.getOrNull()
                ?.takeIf { !it.callingCode.isNullOrEmpty() }
                ?.let { return it }
        }
        val list = cachedCountries(AppContext.getContext())
        val region = Locale.getDefault().country
        val found = list.firstOrNull { it.isoTwo.equals(region, ignoreCase = true) }
            ?: list.firstOrNull { it.isoTwo.equals(FALLBACK_ISO, ignoreCase = true) }
            ?: return CountryBean("☆", "65", "新加坡", "Singapore", false).also { it.isoTwo = FALLBACK_ISO }
        val gson = Gson()
        return gson.fromJson(gson.toJson(found), CountryBean::class.java)
    }

    @JvmStatic
    fun getCountryBean(): CountryBean = defaultCountry()

    @JvmStatic
    fun getCountry(): CountryBean = defaultCountry()

    @JvmStatic
    fun saveCountry(country: CountryBean) {
        SpUtils.getInstance().putString(KEY_COUNTRY, Gson().toJson(country))
    }

    /**
     * Reads the country list from the app's assets once; every call returns fresh copies so a
     * caller may change the beans (index letters, header flags) without touching the cache.
     */
    @JvmStatic
    fun loadCountries(context: Context): ArrayList<CountryBean> {
        val cached = cachedCountries(context)
        val gson = Gson()
        return cached.mapTo(ArrayList(cached.size)) { gson.fromJson(gson.toJson(it), CountryBean::class.java) }
    }

    private fun cachedCountries(context: Context): List<CountryBean> {
        var cached = countries
        if (cached == null) {
            cached = context.assets.open(COUNTRY_ASSET).bufferedReader(Charsets.UTF_8).use { reader ->
                Gson().fromJson<ArrayList<CountryBean>>(reader, object : TypeToken<ArrayList<CountryBean>>() {}.type)
            } ?: ArrayList()
            countries = cached
        }
        return cached
    }
}
