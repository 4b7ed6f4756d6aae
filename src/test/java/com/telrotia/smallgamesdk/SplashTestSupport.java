/*
 * Prepares the Robolectric application's manifest meta-data and permissions before a splash page
 * starts. Afterwards it reads back what the page did: the intent it launched and the rows
 * AdEventStore wrote. Reading rows first waits on AsyncRunner, so any write queued earlier on its
 * single thread has finished.
 */
package com.telrotia.smallgamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.telrotia.smallgamesdk.comm.Const;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gamesdk.base.core.data.db.AdEventStore;
import task.AsyncRunner;

/** What the splash page tests share: the game's settings, its permissions and the stored rows. */
public class SplashTestSupport {

    /** Sets the application's meta-data, as a game's manifest gives it, from key, value pairs. */
    public static void metaData(String... keysAndValues) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Expects an even count: ("k", "v") puts k=v, while a trailing key with no value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            metaData.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Replaces the whole bundle, so keys from an earlier call are gone; a second metaData call
        // in a test drops the ad id set in setUp.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Const.PERMISSION_MUST);
    }

    /** The class the page opened next (the action when it asked for permissions), or null. */
    public static String started(Activity page) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only a later
        // start.
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The stored ad events, once the background writes are done, with "now" for a time within a second of now. */
    public static List<String> rows() throws Exception {
        // A no-op task queued behind every pending write; get blocks until the single thread
        // reaches it.
        AsyncRunner.call(() -> null).get();
        List<String> rows = new ArrayList<>();
        try (Cursor c = AdEventStore.a(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT ad_id, ad_type, event, count, time, ecpm FROM ad_event ORDER BY _id", null)) {
            while (c.moveToNext()) {
                long time = c.getLong(4);
                // Time is compared in seconds: a stored 1000 with the clock at 1000900 ms gives a
                // difference of 0, so it prints as now.
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3)
                        + " " + (Math.abs(time - System.currentTimeMillis() / 1000) <= 1 ? "now" : time) + " " + c.getDouble(5));
            }
        }
        return rows;
    }
}
