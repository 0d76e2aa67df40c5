/*
 * Unlike the library's helper, onCreate writes no identity hash. A newly created database
 * therefore has no room_master_table, and onOpen skips its check.
 */
package androidx.room;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.List;

/**
 * Stand-in for the storage runtime's open-helper callback. A new database gets its tables from
 * the delegate. An older one is migrated along the configuration's path, its schema checked and
 * the identity hash stored. On every open the stored identity hash must be the expected or the
 * legacy one.
 */
public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    public final DatabaseConfiguration configuration;
    public final Delegate delegate;
    public final String identityHash;
    public final String legacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase database) {
        delegate.createAllTables(database);
        delegate.onCreate(database);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        List<Migration> path = configuration.migrationContainer.findMigrationPath(oldVersion, newVersion);
        if (path == null) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is required, but none is given.");
        }
        delegate.onPreMigrate(database);
        for (Migration migration : path) {
            migration.migrate(database);
        }
        // The library runs an onPostMigrate step after a successful validation; the Delegate here
        // has no such step.
        ValidationResult result = delegate.onValidateSchema(database);
        if (!result.isValid) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
        }
        SQLiteDatabase db = ((FrameworkSQLiteDatabase) database).delegate;
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{identityHash});
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        SQLiteDatabase db = ((FrameworkSQLiteDatabase) database).delegate;
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"room_master_table"}) == 0) {
            return;
        }
        String hash = DatabaseUtils.stringForQuery(db, "SELECT identity_hash FROM room_master_table WHERE id = ?",
                new String[]{"42"});
        if (!identityHash.equals(hash) && !legacyHash.equals(hash)) {
            throw new IllegalStateException("The database's identity hash " + hash + " is neither " + identityHash
                    + " nor " + legacyHash + ": its schema changed without a new version.");
        }
    }

    /** What the database of a version does at creation, at dropping, and around a migration. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase database);

        public abstract void dropAllTables(SupportSQLiteDatabase database);

        public abstract void onCreate(SupportSQLiteDatabase database);

        public abstract void onPreMigrate(SupportSQLiteDatabase database);

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase database);
    }

    /** A schema check's outcome: whether it passed, and what differed. */
    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean valid, String message) {
            isValid = valid;
            expectedFoundMsg = message;
        }
    }
}
