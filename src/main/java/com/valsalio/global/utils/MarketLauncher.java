package com.valsalio.global.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valsalio.global.R;

/**
 * Opens app store pages and shares invite texts.
 */
public class MarketLauncher {

    /**
     * Opens this app's page in a store app, or in the browser when no store app is there.
     */
    public static void openMarket(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    /**
     * Offers the text to the apps that take plain text (chooser).
     */
    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shares an invite link.
     */
    public static void shareLink(Context context, String url) {
        share(context, url);
    }

    /**
     * Shares the default invite: the app's name and its store page.
     */
    public static void shareDefault(Context context) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        share(context, context.getString(R.string.main_mine_share_text, appName, link));
    }
}
