/*
 * Unlike the library's helper, this never retries the name quoted in backticks.
 */
package androidx.room.util;

import android.database.Cursor;

/**
 * Stand-in for the storage runtime's cursor helper, over android.database.
 */
public final class CursorUtil {
    /** The index of the named column; throws IllegalArgumentException when the cursor has none. */
    public static int getColumnIndexOrThrow(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
