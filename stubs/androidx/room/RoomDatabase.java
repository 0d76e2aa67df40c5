/*
 * Wires the configuration into the open helper, whose first getWritableDatabase call creates or
 * migrates the file. Every other method goes through that writable database.
 */
package androidx.room;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the storage runtime's database base class, over android.database.sqlite: it keeps
 * the configuration and the open helper that createOpenHelper(configuration) makes, guards the
 * main thread and runs transactions.
 */
public abstract class RoomDatabase {
    /** The configuration's callbacks; null when it names none. */
    public List<Callback> mCallbacks;
    /** The configuration, the open helper made from it, and the invalidation tracker. */
    public DatabaseConfiguration configuration;
    public SupportSQLiteOpenHelper openHelper;
    public InvalidationTracker invalidationTracker;

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    /** Takes the configuration; the database file is opened on first use, not here. */
    public void init(DatabaseConfiguration configuration) {
        this.configuration = configuration;
        mCallbacks = configuration.callbacks;
        openHelper = createOpenHelper(configuration);
        openHelper.setWriteAheadLoggingEnabled(configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING);
        invalidationTracker = createInvalidationTracker();
    }

    /** Throws on the main thread, unless the configuration allows queries there. */
    public void assertNotMainThread() {
        if (!configuration.allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread.");
        }
    }

    /** Begins a transaction; setTransactionSuccessful() marks it successful, endTransaction() ends it. */
    public void beginTransaction() {
        // Unlike the library, neither this method nor compileStatement checks for the main thread
        // first.
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    /** The writable framework database, created or migrated when it is first asked for. */
    public SQLiteDatabase getWritableDatabase() {
        return ((FrameworkSQLiteDatabase) openHelper.getWritableDatabase()).delegate;
    }

    /** Compiles the SQL on the database. */
    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(getWritableDatabase().compileStatement(sql));
    }

    /** A callback of the configuration; onDestructiveMigration() follows the dropping of all tables. */
    public abstract static class Callback {
        public abstract void onDestructiveMigration();
    }

    /** How the database journals its writes. */
    public enum JournalMode {
        AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING;

        /** AUTOMATIC becomes write-ahead logging, or TRUNCATE on a device low on memory. */
        public JournalMode resolve(Context context) {
            if (this != AUTOMATIC) {
                return this;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return manager != null && !manager.isLowRamDevice() ? WRITE_AHEAD_LOGGING : TRUNCATE;
        }
    }

    /** The migrations that the configuration offers. */
    public static class MigrationContainer {
        public final List<Migration> migrations = new ArrayList<>();

        /**
         * Every duplicate is kept here, while the library keeps only one migration per version
         * pair, the last one added.
         */
        public void addMigrations(Migration... migrations) {
            for (Migration migration : migrations) {
                this.migrations.add(migration);
            }
        }

        /**
         * The migrations that lead from version start up to end, each step going as far as one
         * migration goes; null when there is no such path.
         */
        public List<Migration> findMigrationPath(int start, int end) {
            List<Migration> path = new ArrayList<>();
            // Only upgrades are searched. When start exceeds end the loop never runs and an empty
            // path is returned, where the library looks for downgrade migrations.
            while (start < end) {
                Migration step = null;
                for (Migration migration : migrations) {
                    if (migration.startVersion == start && migration.endVersion <= end
                            && (step == null || migration.endVersion > step.endVersion)) {
                        step = migration;
                    }
                }
                if (step == null) {
                    return null;
                }
                path.add(step);
                start = step.endVersion;
            }
            return path;
        }
    }
}
