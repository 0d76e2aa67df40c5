package androidx.sqlite.db;

import android.database.Cursor;

/**
 * Stand-in for the storage runtime's database as its callbacks and migrations see it;
 * FrameworkSQLiteDatabase is the one over android.database.sqlite.
 */
public interface SupportSQLiteDatabase {
    /** Runs the query and returns its cursor. */
    Cursor query(String query);
}
