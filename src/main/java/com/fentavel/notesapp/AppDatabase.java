/*
 * Supplies the notes database object, stored in a file named NotesDatabase.db. getInstance builds
 * it once under the class lock and caches it in the volatile static field, while buildDatabase
 * does the assembly. That assembly registers the step from version 2 to 3 and fills a
 * DatabaseConfiguration with the app context, the framework SQLite open-helper factory and the I/O
 * thread executor. It then loads AppDatabase_Impl by reflection and initialises it with that
 * configuration. Callers reach the notes table through notesDao() on the returned object.
 */
package com.fentavel.notesapp;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import notes.data.NotesDao;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

// Database Class

public abstract class AppDatabase extends RoomDatabase {

    //define the DAO's that work with the Entities - one for each entity
    public abstract NotesDao notesDao();

    /**
     * Written in the shown code only inside getInstance, under the class lock; volatile makes the
     * written reference visible to threads that read the field directly.
     */
    public static volatile AppDatabase instance;

    /**
     * Brings a version 2 file to version 3 by dropping the table notesauthtab if it exists.
     * notestab is not touched, so stored notes survive the upgrade. The end version 3 matches the
     * version the open helper in AppDatabase_Impl reports.
     */
    public static final Migration MIGRATION_2_3=new Migration(2,3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            ((FrameworkSQLiteDatabase) database).delegate.execSQL("DROP TABLE IF EXISTS `notesauthtab`");
        }
    };

    /**
     * The whole method is synchronized on the class, so two threads calling it at once still get
     * one instance. The Context from the first call is the one the database keeps, and later
     * contexts are ignored.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    /**
     * Each call builds a fresh, unshared database object; getInstance is the path that reuses one.
     */
    public static AppDatabase buildDatabase(Context c) {

        if ("NotesDatabase.db".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        // AUTOMATIC is turned into a concrete journal mode for the device by
        // journalMode.resolve(c) further down.
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Migration[] migrations = {MIGRATION_2_3};
        Set migrationsNotRequiredFrom = new HashSet();
        for (Migration migration : migrations) {
            migrationsNotRequiredFrom.add(migration.startVersion);
            migrationsNotRequiredFrom.add(migration.endVersion);
        }
        // The open helper searches this container for a path from the file's current version to 3;
        // it holds only the 2-to-3 step.
        migrationContainer.addMigrations(migrations);
        // Checked before the context is placed in the configuration, which the open helper later
        // reads it from.
        if (c == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same I/O executor is passed for both executor arguments of the configuration.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        String databaseName = "NotesDatabase.db";
        // The name and factory given here are what AppDatabase_Impl.createOpenHelper reads back as
        // config.name and config.sqliteOpenHelperFactory.
        DatabaseConfiguration configuration = new DatabaseConfiguration(c, databaseName, factory, migrationContainer, null, false, journalMode.resolve(c), ioExecutor, ioExecutor, false, true,
                false, null, null, null);
        // the generated implementation class is looked up by its name
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Builds the class name relative to the package, with nested dots turned into underscores,
        // plus "_Impl". For example, com.fentavel.notesapp.AppDatabase becomes
        // com.fentavel.notesapp.AppDatabase_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object implInstance;
        // Class.forName followed by newInstance needs a public no-argument constructor, which
        // AppDatabase_Impl has by default. Each reflection failure below is rethrown as an
        // unchecked RuntimeException, so callers of getInstance handle no checked exception.
        try {
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". "
                    + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) implInstance;
        // init passes the configuration to the instance, which builds its SQLite open helper
        // through AppDatabase_Impl.createOpenHelper. Without this call the instance has no helper
        // to open the file with.
        database.init(configuration);
        return (AppDatabase) database;
    }
}
