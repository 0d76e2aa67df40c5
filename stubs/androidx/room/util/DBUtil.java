/*
 * Always reads through the writable database and passes no bind arguments.
 */
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Stand-in for the storage runtime's query helper, over android.database.sqlite.
 */
public final class DBUtil {
    /** Runs the query on the database and returns its cursor; the cursor is never copied. */
    public static Cursor query(RoomDatabase database, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return database.getWritableDatabase().rawQuery(query.sql, null, signal);
    }
}
