package b.s;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for the storage runtime's insertion adapter: c() gives the INSERT statement and
 * a(statement, entity) binds one entity to it.
 */
public abstract class c_2<T> {
    public final h a;

    public c_2(h database) {
        a = database;
    }

    public abstract String c();

    public abstract void a(SupportSQLiteStatement statement, T entity);

    /** Inserts each entity in turn through one compiled statement. */
    public final void a(T[] entities) {
        SupportSQLiteStatement statement = a.a(c());
        try {
            for (T entity : entities) {
                a(statement, entity);
                statement.delegate.executeInsert();
            }
        } finally {
            statement.delegate.close();
        }
    }
}
