/*
 * Builds small HTML font fragments. The text is escaped first, so user text containing &, < or >
 * shows literally instead of as markup; size and color are inserted unescaped.
 */
package com.valsalio.framework.utils;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Coloured text as simple HTML ({@code <font size=.. color=..>}), for dialog titles and items that
 * render their text with Html.fromHtml.
 */
public final class ColorSpanUtils {
    private ColorSpanUtils() {
    }

    private static String escape(String text) {
        // & must be replaced first; doing it later would turn the &lt; made for < into &amp;lt;.
        // Null text becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** text in color (a name such as "red" or "#RRGGBB") at the given font size. */
    public static String colorText(int size, String color, String text) {
        return "<font size=\"" + size + "\" color=\"" + color + "\">" + escape(text) + "</font>";
    }

    public static String applyColor(int size, String color, String text) {
        return colorText(size, color, text);
    }

    /** text in the colour of a colour resource. */
    public static String colorize(int colorResId, String text) {
        int color = ContextCompat.getColor(AppContext.getContext(), colorResId);
        // Masking with 0xFFFFFF drops the alpha byte so the value fits #RRGGBB; for example
        // 0xFF112233 becomes #112233.
        return "<font color=\"" + String.format(Locale.US, "#%06X", 0xFFFFFF & color) + "\">" + escape(text) + "</font>";
    }
}
