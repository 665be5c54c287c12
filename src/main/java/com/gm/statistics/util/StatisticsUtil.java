/*
 * Records usage statistics by writing them to the log. Every event method ends in the
 * three-argument trackEvent, and every page method ends in onResume or onPause, so the many
 * aliases differ only in name. The context must not be null, because its class name is read for
 * each entry.
 */
package com.gm.statistics.util;

import android.content.Context;

import com.gm.b.util.Logger;

/**
 * Usage statistics: page visits and click events. No analytics service can be had here, so each
 * event goes to the app's log under the tag it would be reported with.
 */
public class StatisticsUtil {

    /**
     * Same as passing a null label, which is logged as an empty string.
     */
    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        // The context's simple class name marks which screen sent the event. For example, an event
        // "buy" with no label from a screen class named Home logs "buy  (Home)".
        Logger.i("statistics event %s %s (%s)", eventId, label == null ? "" : label, context.getClass().getSimpleName());
    }

    /**
     * Alias of trackEvent with no label; both logEvent forms below are aliases as well.
     */
    public static void onEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void logEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void logEvent(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    /** A page shows; isFragment tells a fragment page from an activity. */
    public static void onResume(Context context, boolean isFragment) {
        Logger.i("statistics page start %s fragment=%s", context.getClass().getSimpleName(), isFragment);
    }

    /**
     * Pairs with onResume, but nothing here checks that a start was logged first.
     */
    public static void onPause(Context context, boolean isFragment) {
        Logger.i("statistics page end %s fragment=%s", context.getClass().getSimpleName(), isFragment);
    }

    /**
     * resume, begin, pageStart and onPageStart log a page start through onResume. Their
     * counterparts pause, end, pageEnd and onPageEnd log a page end through onPause.
     */
    public static void resume(Context context, boolean isFragment) {
        onResume(context, isFragment);
    }

    public static void pause(Context context, boolean isFragment) {
        onPause(context, isFragment);
    }

    public static void begin(Context context, boolean isFragment) {
        onResume(context, isFragment);
    }

    public static void end(Context context, boolean isFragment) {
        onPause(context, isFragment);
    }

    public static void pageStart(Context context, boolean isFragment) {
        onResume(context, isFragment);
    }

    public static void pageEnd(Context context, boolean isFragment) {
        onPause(context, isFragment);
    }

    public static void onPageStart(Context context, boolean isFragment) {
        onResume(context, isFragment);
    }

    public static void onPageEnd(Context context, boolean isFragment) {
        onPause(context, isFragment);
    }
}
