package b.u.a.g;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the storage runtime's open-helper factory: the helper it makes is android's
 * SQLiteOpenHelper, which hands creation, upgrades and opening to the configuration's callback.
 */
public final class d implements b.u.a.c_2.c {
    @Override
    public b.u.a.c_2 a(final b.u.a.c_2.b_2 configuration) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.a, configuration.b, null,
                configuration.c.a) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.c.b(new a_2(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                configuration.c.c(new a_2(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.c.d(new a_2(db));
            }
        };
        return new b.u.a.c_2() {
            @Override
            public b.u.a.b_2 a() {
                return new b.u.a.g.a_2(helper.getWritableDatabase());
            }

            @Override
            public void a(boolean writeAheadLogging) {
                helper.setWriteAheadLoggingEnabled(writeAheadLogging);
            }
        };
    }
}
