package b.s.n;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Stand-in for the storage runtime's migration: it moves a database from version a to version b.
 */
public abstract class a_2 {
    public final int a;
    public final int b;

    public a_2(int startVersion, int endVersion) {
        a = startVersion;
        b = endVersion;
    }

    public abstract void a(SupportSQLiteDatabase database);
}
