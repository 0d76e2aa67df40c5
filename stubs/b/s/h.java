package b.s;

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
 * the configuration and the open helper that a(configuration) makes, guards the main thread and
 * runs transactions.
 */
public abstract class h {
    /** The configuration's callbacks; null when it names none. */
    public List<a_2> g;
    /** The configuration, the open helper made from it, and the invalidation tracker. */
    public b.s.a_2 l;
    public SupportSQLiteOpenHelper m;
    public f n;

    public abstract SupportSQLiteOpenHelper a(b.s.a_2 configuration);

    public abstract f d();

    /** Takes the configuration; the database file is opened on first use, not here. */
    public void b(b.s.a_2 configuration) {
        l = configuration;
        g = configuration.e;
        m = a(configuration);
        m.setWriteAheadLoggingEnabled(configuration.g == b_2.WRITE_AHEAD_LOGGING);
        n = d();
    }

    /** Throws on the main thread, unless the configuration allows queries there. */
    public void b() {
        if (!l.f && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread.");
        }
    }

    /** Begins a transaction; k() marks it successful, e() ends it. */
    public void c() {
        j().beginTransaction();
    }

    public void k() {
        j().setTransactionSuccessful();
    }

    public void e() {
        j().endTransaction();
    }

    /** The writable framework database, created or migrated when it is first asked for. */
    public SQLiteDatabase j() {
        return ((FrameworkSQLiteDatabase) m.getWritableDatabase()).delegate;
    }

    /** Compiles the SQL on the database. */
    public SupportSQLiteStatement a(String sql) {
        return new SupportSQLiteStatement(j().compileStatement(sql));
    }

    /** A callback of the configuration; b() follows the dropping of all tables. */
    public abstract static class a_2 {
        public abstract void b();
    }

    /** How the database journals its writes. */
    public enum b_2 {
        AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING;

        /** AUTOMATIC becomes write-ahead logging, or TRUNCATE on a device low on memory. */
        public b_2 a(Context context) {
            if (this != AUTOMATIC) {
                return this;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return manager != null && !manager.isLowRamDevice() ? WRITE_AHEAD_LOGGING : TRUNCATE;
        }
    }

    /** The migrations that the configuration offers. */
    public static class c_2 {
        public final List<Migration> a = new ArrayList<>();

        public void a(Migration... migrations) {
            for (Migration migration : migrations) {
                a.add(migration);
            }
        }

        /**
         * The migrations that lead from version start up to end, each step going as far as one
         * migration goes; null when there is no such path.
         */
        public List<Migration> a(int start, int end) {
            List<Migration> path = new ArrayList<>();
            while (start < end) {
                Migration step = null;
                for (Migration migration : a) {
                    if (migration.startVersion == start && migration.endVersion <= end && (step == null || migration.endVersion > step.endVersion)) {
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
