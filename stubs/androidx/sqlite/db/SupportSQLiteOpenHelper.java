/*
 * The Callback here lacks the library's onConfigure, onDowngrade and onCorruption hooks.
 */
package androidx.sqlite.db;

import android.content.Context;

/**
 * Stand-in for the storage runtime's open helper: it creates, migrates and opens one database
 * file on first use. FrameworkSQLiteOpenHelperFactory makes the one over android.database.sqlite.
 */
public interface SupportSQLiteOpenHelper {
    /** The writable database, created, migrated and opened on the first call. */
    SupportSQLiteDatabase getWritableDatabase();

    /** Turns write-ahead logging on or off; takes effect when the database is opened. */
    void setWriteAheadLoggingEnabled(boolean writeAheadLogging);

    /** What the helper opens: the file's name in the context's database directory. */
    class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    /** Told when the database of its version is created, upgraded from an older version, or opened. */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase database);

        public abstract void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase database);
    }

    /** Makes the open helper for a configuration. */
    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
