package b.u.a;

import android.database.Cursor;

/**
 * Stand-in for the storage runtime's database as its callbacks and migrations see it;
 * b.u.a.g.a_2 is the one over android.database.sqlite.
 */
public interface b_2 {
    /** Runs the query and returns its cursor. */
    Cursor a(String query);
}
