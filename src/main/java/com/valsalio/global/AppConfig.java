/*
 * Keeps the host settings in static fields that load() fills on first use. A host from the system
 * property wins; otherwise the saved lists in SharedPreferences are used, or the seed JSON from
 * UrlConstants chosen by isDevBuild. Every public accessor loads first under the class lock. The
 * setters update the fields and write them back through prefsPut, which does nothing while no
 * application context exists. The class also joins the split request keys and turns bracketed
 * parts of the agreement text into links.
 */
package com.valsalio.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.DomainBean;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.KeyHolder;
import app.config.UrlConstants;

/**
 * Host settings and the keys of the signed requests.
 *
 * The REST host is the "current domain"; the "avaible" and "backup" lists are the lines the polling
 * service may switch to. They are seeded from {@link UrlConstants} (the JSON with the keys
 * "backup"/"avaible"), unless a host is set: the system property {@value #HOST_PROPERTY} (or
 * {@link #useHost(String)}) points the current domain and both lists at one host, for example
 * {@code http://127.0.0.1:PORT/} of the stand-in server. Saved lines are kept in SharedPreferences.
 * Every domain ends with "/" (the socket URL is domain + "ws/websocket").
 */
public final class AppConfig {

    public static final String HOST_PROPERTY = "app.host";
    public static final String S3_PROPERTY = "app.s3";
    public static final String DEV_PROPERTY = "app.dev";

    private static final String PREFS = "app_config";
    private static final String KEY_CURRENT = "current_domain";
    private static final String KEY_DOMAINS = "all_domains";

    private static final Gson GSON = new Gson();

    /**
     * null means not loaded yet. load() takes a non-null currentDomain as the sign that all three
     * values are filled.
     */
    private static String currentDomain;
    private static List<String> availableDomains;
    private static List<String> backupDomains;
    /**
     * Set explicitly, or from the property on first read. While null, the files folder of the
     * current domain is used.
     */
    private static String s3BaseUrl;

    private AppConfig() {
    }

    /**
     * Points the current domain and both host lists at one host (a trailing "/" is added), and
     * saves them. The start and the tests use it to reach the stand-in server.
     */
    public static void useHost(String host) {
        String domain = normalize(host);
        synchronized (AppConfig.class) {
            // Loads first because saveCurrentDomain also calls load. If nothing were loaded yet,
            // that call would replace the lists just set with the saved or seed ones.
            load();
            availableDomains = new ArrayList<>(Collections.singletonList(domain));
            backupDomains = new ArrayList<>(Collections.singletonList(domain));
            DomainBean bean = new DomainBean();
            bean.setAvaible(availableDomains);
            bean.setBackup(backupDomains);
            // Both lists are stored together as one DomainBean JSON under a single key.
            prefsPut(KEY_DOMAINS, GSON.toJson(bean));
            saveCurrentDomain(domain);
        }
    }

    /** Sets the storage base URL the file keys are appended to. */
    public static synchronized void setS3BaseUrl(String url) {
        // null clears the setting, so getS3BaseUrl falls back to the property or the current
        // domain again.
        s3BaseUrl = url == null ? null : normalize(url);
    }

    public static synchronized String getCurrentDomain() {
        load();
        return currentDomain;
    }

    public static synchronized void saveCurrentDomain(String domain) {
        // A blank domain is ignored and the current one stays.
        if (domain == null || domain.trim().isEmpty()) {
            return;
        }
        load();
        currentDomain = normalize(domain);
        prefsPut(KEY_CURRENT, currentDomain);
    }

    public static synchronized List<String> getAvailableDomains() {
        load();
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(availableDomains);
    }

    public static synchronized List<String> getBackupDomains() {
        load();
        return new ArrayList<>(backupDomains);
    }

    /**
     * Replaces both host lists with the ones in the JSON ({"avaible":[…],"backup":[…]}). A list the
     * JSON leaves out or empty keeps its old value.
     */
    public static synchronized void saveAllDomains(String json) {
        // A null string is ignored. Malformed JSON makes Gson throw to the caller.
        DomainBean bean = json == null ? null : GSON.fromJson(json, DomainBean.class);
        saveAllDomains(bean);
    }

    public static synchronized void saveAllDomains(DomainBean bean) {
        if (bean == null) {
            return;
        }
        load();
        // Each list is replaced only when the bean carries a non-empty one. Entries are trimmed,
        // blanks dropped and a trailing slash added.
        if (bean.getAvaible() != null && !bean.getAvaible().isEmpty()) {
            availableDomains = normalizeAll(bean.getAvaible());
        }
        if (bean.getBackup() != null && !bean.getBackup().isEmpty()) {
            backupDomains = normalizeAll(bean.getBackup());
        }
        // The merged fields are saved rather than the bean passed in, so a partial update still
        // stores both lists.
        DomainBean saved = new DomainBean();
        saved.setAvaible(availableDomains);
        saved.setBackup(backupDomains);
        prefsPut(KEY_DOMAINS, GSON.toJson(saved));
    }

    /**
     * Base URL of stored files (avatars, images, chat files): the {@value #S3_PROPERTY} property or
     * {@link #setS3BaseUrl(String)}, else the "files/" folder of the current domain.
     */
    public static synchronized String getS3BaseUrl() {
        // The property is read only until a value is cached. The fallback is not cached, so it
        // follows later changes of the current domain: domain D/ gives D/files/.
        if (s3BaseUrl == null) {
            String prop = System.getProperty(S3_PROPERTY);
            if (prop != null && !prop.trim().isEmpty()) {
                s3BaseUrl = normalize(prop);
            }
        }
        return s3BaseUrl != null ? s3BaseUrl : getCurrentDomain() + "files/";
    }

    /** Host (with port) of the file server, put in place of the host of full file URLs. */
    public static String getDomainSuffix() {
        try {
            return URI.create(getS3BaseUrl()).getRawAuthority();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static boolean isDevBuild() {
        // A set property overrides the build flag. Any value other than "true", ignoring case,
        // counts as false.
        return Boolean.parseBoolean(System.getProperty(DEV_PROPERTY, String.valueOf(app.crash.BuildConfig.DEBUG)));
    }

    public static String getDocViewerUrl() {
        return UrlConstants.DOCUMENT_VIEWER_URL;
    }

    public static String getHelpUrl() {
        return UrlConstants.HELP_BLOG_1_URL;
    }

    public static String getBlogHelpUrl() {
        return UrlConstants.HELP_BLOG_2_URL;
    }

    /** AES key of the signed requests' data (UserApi.sendLoginCode / sendPhoneToken). */
    public static String getAesKey() {
        return KeyHolder.KEY_PRIMARY + KeyHolder.KEY_SECONDARY;
    }

    /** Salt appended to timestamp + data before the md5 signature. */
    public static String getMd5Key() {
        return UrlConstants.SALT_PRIMARY + UrlConstants.SALT_SECONDARY;
    }

    /**
     * Makes the parts of the agreement text that stand in 《》 or [] clickable: the first opens the
     * help page (terms), the others the blog help page (privacy).
     */
    public static CharSequence linkifyAgreement(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        int index = 0;
        // Finds the nearest opening mark of either kind, then its matching close. An opening mark
        // with no close ends the scan and leaves the rest as plain text.
        while (from < text.length()) {
            int start = indexOfAny(text, from, '《', '[');
            if (start < 0) {
                break;
            }
            char close = text.charAt(start) == '《' ? '》' : ']';
            int end = text.indexOf(close, start + 1);
            if (end < 0) {
                break;
            }
            // Only the first bracketed part links to the help URL. The second and every later one
            // link to the blog help URL.
            final String url = index == 0 ? getHelpUrl() : getBlogHelpUrl();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting an activity from a context that is not an activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            // Scanning resumes after the closing mark, so spans never overlap.
            from = end + 1;
        }
        return spannable;
    }

    private static int indexOfAny(String text, int from, char a, char b) {
        int i = text.indexOf(a, from);
        int j = text.indexOf(b, from);
        // Gives the earlier of the two matches, or -1 when neither mark occurs.
        if (i < 0) return j;
        if (j < 0) return i;
        return Math.min(i, j);
    }

    private static void load() {
        if (currentDomain != null) {
            return;
        }
        // The host property wins and is never saved, so it fills all three values in memory only.
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.trim().isEmpty()) {
            String domain = normalize(host);
            currentDomain = domain;
            availableDomains = new ArrayList<>(Collections.singletonList(domain));
            backupDomains = new ArrayList<>(Collections.singletonList(domain));
            return;
        }
        String seed = isDevBuild() ? UrlConstants.DEV_HOSTS_JSON : UrlConstants.PRIMARY_HOSTS_JSON;
        // Saved lists come first. The seed JSON is used only when nothing is saved or the
        // preferences cannot be reached.
        DomainBean bean = GSON.fromJson(prefsGet(KEY_DOMAINS, seed), DomainBean.class);
        availableDomains = bean.getAvaible() == null ? new ArrayList<>() : normalizeAll(bean.getAvaible());
        backupDomains = bean.getBackup() == null ? new ArrayList<>() : normalizeAll(bean.getBackup());
        String saved = prefsGet(KEY_CURRENT, null);
        // The current domain is the saved one (already normalised when saved), else the first
        // available domain, else the first backup.
        if (saved != null) {
            currentDomain = saved;
        } else if (!availableDomains.isEmpty()) {
            currentDomain = availableDomains.get(0);
        } else if (!backupDomains.isEmpty()) {
            currentDomain = backupDomains.get(0);
        } else {
            currentDomain = "";
        }
    }

    private static List<String> normalizeAll(List<String> domains) {
        List<String> list = new ArrayList<>();
        for (String domain : domains) {
            // Null and blank entries are dropped, so a list of only blanks becomes empty.
            if (domain != null && !domain.trim().isEmpty()) {
                list.add(normalize(domain));
            }
        }
        return list;
    }

    private static String normalize(String domain) {
        String d = domain.trim();
        // Ensures exactly one trailing slash is appended when missing: "h" becomes "h/" and "h/"
        // stays as it is.
        return d.endsWith("/") ? d : d + "/";
    }

    private static SharedPreferences prefs() {
        Context context;
        try {
            context = AppContext.getContext();
        } catch (RuntimeException e) {
            // Before the application is set up there is nowhere to keep the lines: memory only.
            return null;
        }
        // A null result makes reads return their default and writes do nothing.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String prefsGet(String key, String def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getString(key, def);
    }

    private static void prefsPut(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes in the background. The fields already hold the new value, so reads in
            // this process see it at once.
            prefs.edit().putString(key, value).apply();
        }
    }
}
