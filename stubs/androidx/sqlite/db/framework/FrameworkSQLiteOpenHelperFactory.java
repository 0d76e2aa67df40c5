/*
 * Forwards only create, upgrade and open to the callback, while the library also forwards
 * configure and corruption.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Stand-in for the storage runtime's open-helper factory: the helper it makes is android's
 * SQLiteOpenHelper, which hands creation, upgrades and opening to the configuration's callback.
 */
public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null,
                configuration.callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new FrameworkSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                configuration.callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new FrameworkSQLiteDatabase(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                // Each call makes a new wrapper, while the library reuses one per database.
                return new FrameworkSQLiteDatabase(helper.getWritableDatabase());
            }

            @Override
            public void setWriteAheadLoggingEnabled(boolean writeAheadLogging) {
                helper.setWriteAheadLoggingEnabled(writeAheadLogging);
            }
        };
    }
}
