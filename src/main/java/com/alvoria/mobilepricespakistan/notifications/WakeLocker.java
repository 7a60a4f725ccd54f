/*
 * Keeps at most one wake lock, in a static field. acquire first drops any earlier lock and then
 * takes a new one that turns the screen on. release frees the lock if it is held and clears the
 * field, so a second release does nothing.
 */
package com.alvoria.mobilepricespakistan.notifications;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the device while a received message is shown. release() lets it sleep again.
 */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, Utillities.TAG);
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
