package b.u.a;

import android.content.Context;

/**
 * Stand-in for the storage runtime's open helper: it creates, migrates and opens one database
 * file on first use. b.u.a.g.d makes the one over android.database.sqlite.
 */
public interface c_2 {
    /** The writable database, created, migrated and opened on the first call. */
    b.u.a.b_2 a();

    /** Turns write-ahead logging on or off; takes effect when the database is opened. */
    void a(boolean writeAheadLogging);

    /** What the helper opens: the file's name in the context's database directory. */
    class b_2 {
        public final Context a;
        public final String b;
        public final a_2 c;

        public b_2(Context context, String name, a_2 callback) {
            a = context;
            b = name;
            c = callback;
        }
    }

    /** Told when the database of version a is created, upgraded from an older version, or opened. */
    abstract class a_2 {
        public final int a;

        public a_2(int version) {
            a = version;
        }

        public abstract void b(b.u.a.b_2 database);

        public abstract void c(b.u.a.b_2 database, int oldVersion, int newVersion);

        public abstract void d(b.u.a.b_2 database);
    }

    /** Makes the open helper for a configuration. */
    interface c {
        c_2 a(b_2 configuration);
    }
}
