/*
 * Holds the version pair that findMigrationPath matches on.
 */
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Stand-in for the storage runtime's migration: it moves a database from startVersion to
 * endVersion.
 */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SupportSQLiteDatabase database);
}
