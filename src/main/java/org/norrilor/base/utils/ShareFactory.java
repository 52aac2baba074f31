/*
 * Starts outside activities from the given activity: a view of the developer's store page, or the
 * system chooser around a plain-text send.
 */
package org.norrilor.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's pages and the system share sheet.
 */
public class ShareFactory {

    public enum SocialType {
        GOOGLE_PLAY_ALL_APP
    }

    /**
     * Only the static methods are used, so no instance is ever made.
     */
    private ShareFactory() {

    }

    public static void socialShare(Activity activity, SocialType type) {
        if (type == SocialType.GOOGLE_PLAY_ALL_APP) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=NorriLor")));
        }
    }

    /**
     * Wrapping the send in a chooser shows the list of apps with the title above it.
     */
    public static void defaultShareMessage(Activity activity, String title, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
