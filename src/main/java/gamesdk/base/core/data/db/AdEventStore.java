/*
 * Persists ad events in a local SQLite database. The helper opens ad_event.db at version 1 and
 * creates its single table on first open. insert then turns an AdBean into one row. Each insert
 * opens the writable database and closes it when done, so no caller holds a connection between
 * writes.
 */
package gamesdk.base.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrotia.smallgamesdk.model.AdBean;

/**
 * The ad-event database: one table, a row per AdBean.
 */
public class AdEventStore extends SQLiteOpenHelper {

    public static final String TABLE = "ad_event";

    public AdEventStore(Context context) {
        super(context, "ad_event.db", null, 1);
    }

    /**
     * Builds a new helper on every call; no instance is cached.
     */
    public static AdEventStore a(Context context) {
        return new AdEventStore(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id TEXT,"
                + " ad_type TEXT, event TEXT, count INTEGER, time INTEGER, ecpm REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the bean as a row and returns its id.
     */
    public long insert(AdBean bean) {
        ContentValues values = new ContentValues();
        values.put("ad_id", bean.adId);
        values.put("ad_type", bean.adType);
        values.put("event", bean.event);
        values.put("count", bean.count);
        values.put("time", bean.time);
        values.put("ecpm", bean.ecpm);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, rather than throwing,
        // so callers must check the id.
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.insert(TABLE, null, values);
        }
    }
}
