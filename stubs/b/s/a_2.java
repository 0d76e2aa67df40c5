package b.s;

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
public class a_2 {
    public final SupportSQLiteOpenHelper.Factory a;
    public final Context b;
    public final String c;
    public final h.c_2 d;
    public final List<h.a_2> e;
    public final boolean f;
    public final h.b_2 g;

    public a_2(Context context, String name, SupportSQLiteOpenHelper.Factory factory, h.c_2 migrations,
               List<h.a_2> callbacks, boolean allowMainThreadQueries, h.b_2 journalMode,
               Executor queryExecutor, Executor transactionExecutor,
               boolean multiInstanceInvalidation, boolean requireMigration,
               boolean allowDestructiveMigrationOnDowngrade, Set<Integer> migrationNotRequiredFrom,
               String copyFromAssetPath, File copyFromFile) {
        a = factory;
        b = context;
        c = name;
        d = migrations;
        e = callbacks;
        f = allowMainThreadQueries;
        g = journalMode;
    }
}
