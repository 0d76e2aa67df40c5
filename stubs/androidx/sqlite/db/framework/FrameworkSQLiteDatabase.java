/*
 * Unlike the library class, this stub offers only raw queries.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Stand-in for the storage runtime's database over android.database.sqlite: delegate is the
 * framework database itself.
 */
public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    public final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase database) {
        delegate = database;
    }

    @Override
    public Cursor query(String query) {
        return delegate.rawQuery(query, null);
    }
}
