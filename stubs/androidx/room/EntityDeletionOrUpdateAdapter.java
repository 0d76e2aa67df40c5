/*
 * handle() compiles and closes a new statement on each call, where the library reuses one shared
 * statement.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for the storage runtime's deletion or update adapter: createQuery() gives the DELETE or
 * UPDATE statement and bind(statement, entity) binds one entity to it.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> {
    public final RoomDatabase database;

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    /** Runs the statement for the entity and returns the number of rows it changed. */
    public final int handle(T entity) {
        SupportSQLiteStatement statement = database.compileStatement(createQuery());
        try {
            bind(statement, entity);
            return statement.delegate.executeUpdateDelete();
        } finally {
            statement.delegate.close();
        }
    }
}
