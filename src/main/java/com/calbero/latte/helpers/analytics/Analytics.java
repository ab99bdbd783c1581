/*
 * Sends Google Analytics events through the application's Tracker. Each public method fixes one of
 * the three event fields and forwards to sendEvent. Some methods fix the category and take the
 * action from the caller. Others use the caller's page as the category and fix the action:
 * logShare("home", pkg), for example, sends category "home", action "share" and label pkg.
 */
package com.calbero.latte.helpers.analytics;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calbero.latte.LatteAppApplication;

public class Analytics {


    public static void logAuthentication(String action, String label) {
        sendEvent("authentication", action, label);
    }


    /**
     * If getTracker() returns null, the event is dropped without error. The category is logged for
     * debugging only when it is non-null, while null action or label values are passed to the
     * builder unchanged.
     */
    private static void sendEvent(String category, String action, String label) {
        Tracker tracker = LatteAppApplication.getTracker();
        if (tracker != null) {
            if (category != null) {
                Log.d("Analytics category", category);
            }
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(category);
            eventBuilder.setAction(action);
            eventBuilder.setLabel(label);
            tracker.send(eventBuilder.build());
        }
    }


    public static void logBookmark(String page, String label) {
        sendEvent(page, "bookmark", label);
    }

    public static void logBack(String page, String label) {
        sendEvent(page, "back", label);
    }

    public static void logShare(String page, String label) {
        sendEvent(page, "share", label);
    }

    public static void logUnbookmark(String page, String label) {
        sendEvent(page, "un_bookmark", label);
    }

    public static void logRefresh(String page, String label) {
        sendEvent(page, "refresh", label);
    }


    /**
     * Intro events always carry an empty label.
     */
    public static void logIntro(String action) {
        sendEvent("intro", action, "");
    }

    public static void logArticleClick(String page, String label) {
        sendEvent(page, "click on article", label);
    }

    public static void logSearch(String action, String label) {
        sendEvent("search", action, label);
    }

    public static void logProfile(String action, String label) {
        sendEvent("profile", action, label);
    }
}
