package com.valsalio.framework.utils;

/** Entries of a bottom menu dialog (see DialogHelper.showMenuDialog). */
public final class MenuItemDialog {
    private MenuItemDialog() {
    }

    /** One menu row: the id passed back on click, its text (may be simple HTML) and icon. */
    public static class MenuItemEntry {
        public final int id;
        public final String text;
        public final int iconResId;

        public MenuItemEntry(int id, String text, int iconResId) {
            this.id = id;
            this.text = text;
            this.iconResId = iconResId;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
