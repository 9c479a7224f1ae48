/*
 * Scans every XML file in the layout source folder, a path relative to the directory the tests run
 * from. It keeps only files that mention the shared widget packages, and inflates each one whose
 * custom tags all load as classes. Inflation failures are collected with their deepest cause
 * instead of stopping at the first one, so one run reports every broken layout. The test passes
 * only with no failures and at least one layout inflated.
 */
package com.valsalio.global.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valsalio.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every layout that holds one of the shared widgets inflates, when all its custom views are in the
 * build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetLayoutsInflateTest {

    /**
     * Matches an opening tag whose name starts with a lowercase letter and contains at least one
     * dot, that is, a fully qualified class name; group 1 is that name. "<com.example.Foo " yields
     * com.example.Foo, while "<TextView" does not match.
     */
    private static final Pattern TAG = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w]+)+)[\\s/>]");

    @Test
    public void layoutsWithSharedWidgetsInflate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        File dir = new File("src/main/res/layout");
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the relative folder does not exist from the working
        // directory; the assertion fails then, rather than passing with nothing checked.
        assertTrue(files != null && files.length > 0);
        for (File file : files) {
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Layouts that mention none of these package prefixes are skipped.
            if (!xml.contains("com.valsalio.framework.view.") && !xml.contains("com.valsalio.global.widget.")
                    && !xml.contains("com.makeramen.")) {
                continue;
            }
            boolean allPresent = true;
            Matcher m = TAG.matcher(xml);
            while (m.find()) {
                try {
                    // Every qualified tag is checked, not only the shared widgets. A single class
                    // that cannot be loaded skips the whole layout.
                    Class.forName(m.group(1));
                } catch (ClassNotFoundException e) {
                    allPresent = false;
                }
            }
            if (!allPresent) {
                continue;
            }
            String name = file.getName().replace(".xml", "");
            // The R field name is the file name without ".xml". getField throws
            // NoSuchFieldException when R has no such layout, which fails the test outright
            // instead of being recorded.
            Field field = R.layout.class.getField(name);
            try {
                // The layout is inflated against a throwaway FrameLayout without attaching, so its
                // root layout params are resolved.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
                inflated++;
            } catch (RuntimeException e) {
                Throwable cause = e;
                // Inflation wraps errors, so the loop walks to the root cause to record the
                // underlying reason.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertTrue("inflated " + inflated + ", failed: " + failures, failures.isEmpty());
        assertTrue(inflated > 0);
    }
}
