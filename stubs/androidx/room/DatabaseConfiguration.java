/*
 * RoomDatabase.init and RoomOpenHelper read these fields. The library's class stores every
 * argument, but this one keeps only seven of its fifteen.
 */
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for the storage runtime's database configuration. It keeps what the database and its
 * open helper use: the helper factory, the context, the file name, the migrations, the
 * callbacks, whether the main thread may query, and the journal mode. Migrations are always
 * required here, and the executors and the rest are not used.
 */
public class DatabaseConfiguration {
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Context context;
    public final String name;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<RoomDatabase.Callback> callbacks;
    public final boolean allowMainThreadQueries;
    public final RoomDatabase.JournalMode journalMode;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory,
                                 RoomDatabase.MigrationContainer migrations, List<RoomDatabase.Callback> callbacks,
                                 boolean allowMainThreadQueries, RoomDatabase.JournalMode journalMode,
                                 Executor queryExecutor, Executor transactionExecutor,
                                 boolean multiInstanceInvalidation, boolean requireMigration,
                                 boolean allowDestructiveMigrationOnDowngrade, Set<Integer> migrationNotRequiredFrom,
                                 String copyFromAssetPath, File copyFromFile) {
        sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = name;
        migrationContainer = migrations;
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
    }
}
