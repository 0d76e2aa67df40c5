/*
 * insert() compiles a new statement on each call, where the library acquires and releases one
 * shared statement.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for the storage runtime's insertion adapter: createQuery() gives the INSERT statement
 * and bind(statement, entity) binds one entity to it.
 */
public abstract class EntityInsertionAdapter<T> {
    public final RoomDatabase database;

    public EntityInsertionAdapter(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    /** Inserts each entity in turn through one compiled statement. */
    public final void insert(T[] entities) {
        SupportSQLiteStatement statement = database.compileStatement(createQuery());
        try {
            for (T entity : entities) {
                bind(statement, entity);
                statement.delegate.executeInsert();
            }
        } finally {
            statement.delegate.close();
        }
    }
}
