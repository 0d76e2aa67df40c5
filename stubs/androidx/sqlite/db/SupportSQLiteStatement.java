/*
 * A class that exposes delegate, where the library declares an interface.
 */
package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the storage runtime's compiled statement, over android's SQLiteStatement.
 * Arguments are numbered from 1.
 */
public class SupportSQLiteStatement {
    public final SQLiteStatement delegate;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        delegate = statement;
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }
}
