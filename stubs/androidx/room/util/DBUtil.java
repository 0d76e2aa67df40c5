package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import b.s.h;
import b.s.j;

/**
 * Stand-in for the storage runtime's query helper, over android.database.sqlite.
 */
public final class DBUtil {
    /** Runs the query on the database and returns its cursor; the cursor is never copied. */
    public static Cursor query(h database, j query, boolean maybeCopy, CancellationSignal signal) {
        return database.j().rawQuery(query.a, null, signal);
    }
}
