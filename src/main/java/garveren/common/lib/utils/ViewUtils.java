package garveren.common.lib.utils;

import android.os.SystemClock;

/**
 * Helpers for view event handling.
 */
public class ViewUtils {

    /**
     * Clicks closer together than this, in milliseconds, count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Time of the last accepted click; set so that the first click is always accepted.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True when this click follows the last accepted one within MIN_CLICK_INTERVAL, so the caller
     * drops it. An accepted click starts a new interval; a dropped one does not.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - lastClickTime;
        // A clock behind the last click (a restarted test clock, never a device) counts as no
        // recent click.
        if (sinceLast >= 0 && sinceLast < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
