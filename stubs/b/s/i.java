package b.s;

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
public class i extends SupportSQLiteOpenHelper.Callback {
    public final b.s.a_2 e;
    public final a_2 f;
    public final String g;
    public final String h;

    public i(b.s.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.a);
        e = configuration;
        f = delegate;
        g = identityHash;
        h = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase database) {
        f.a(database);
        f.c(database);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        List<Migration> path = e.d.a(oldVersion, newVersion);
        if (path == null) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is required, but none is given.");
        }
        f.d(database);
        for (Migration migration : path) {
            migration.migrate(database);
        }
        b_2 result = f.e(database);
        if (!result.a) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.b);
        }
        SQLiteDatabase db = ((FrameworkSQLiteDatabase) database).delegate;
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{g});
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        SQLiteDatabase db = ((FrameworkSQLiteDatabase) database).delegate;
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"room_master_table"}) == 0) {
            return;
        }
        String hash = DatabaseUtils.stringForQuery(db, "SELECT identity_hash FROM room_master_table WHERE id = ?",
                new String[]{"42"});
        if (!g.equals(hash) && !h.equals(hash)) {
            throw new IllegalStateException("The database's identity hash " + hash + " is neither " + g
                    + " nor " + h + ": its schema changed without a new version.");
        }
    }

    /** What the database of a version does at creation, at dropping, and around a migration. */
    public abstract static class a_2 {
        public final int a;

        public a_2(int version) {
            a = version;
        }

        public abstract void a(SupportSQLiteDatabase database);

        public abstract void b(SupportSQLiteDatabase database);

        public abstract void c(SupportSQLiteDatabase database);

        public abstract void d(SupportSQLiteDatabase database);

        public abstract b_2 e(SupportSQLiteDatabase database);
    }

    /** A schema check's outcome: a is whether it passed, b what differed. */
    public static class b_2 {
        public final boolean a;
        public final String b;

        public b_2(boolean valid, String message) {
            a = valid;
            b = message;
        }
    }
}
