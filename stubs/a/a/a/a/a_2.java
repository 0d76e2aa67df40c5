package a.a.a.a;

import android.database.Cursor;

/**
 * Stand-in for the storage runtime's cursor helper, over android.database.
 */
public final class a_2 {
    /** The index of the named column; throws IllegalArgumentException when the cursor has none. */
    public static int a(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
