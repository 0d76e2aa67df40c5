package b.s;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for the storage runtime's deletion or update adapter: c() gives the DELETE or UPDATE
 * statement and a(statement, entity) binds one entity to it.
 */
public abstract class b_2<T> {
    public final h a;

    public b_2(h database) {
        a = database;
    }

    public abstract String c();

    public abstract void a(SupportSQLiteStatement statement, T entity);

    /** Runs the statement for the entity and returns the number of rows it changed. */
    public final int a(T entity) {
        SupportSQLiteStatement statement = a.a(c());
        try {
            a(statement, entity);
            return statement.delegate.executeUpdateDelete();
        } finally {
            statement.delegate.close();
        }
    }
}
