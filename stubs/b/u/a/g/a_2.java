package b.u.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the storage runtime's database over android.database.sqlite: b is the framework
 * database itself.
 */
public class a_2 implements b.u.a.b_2 {
    public final SQLiteDatabase b;

    public a_2(SQLiteDatabase database) {
        b = database;
    }

    @Override
    public Cursor a(String query) {
        return b.rawQuery(query, null);
    }
}
