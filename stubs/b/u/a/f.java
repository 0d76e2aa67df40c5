package b.u.a;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the storage runtime's compiled statement, over android's SQLiteStatement.
 * Arguments are numbered from 1.
 */
public class f {
    public final SQLiteStatement a;

    public f(SQLiteStatement statement) {
        a = statement;
    }

    public void a(int index, long value) {
        a.bindLong(index, value);
    }

    public void a(int index) {
        a.bindNull(index);
    }

    public void a(int index, String value) {
        a.bindString(index, value);
    }
}
