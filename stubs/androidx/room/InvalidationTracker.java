/*
 * Tracks no tables, unlike the library's.
 */
package androidx.room;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the storage runtime's invalidation tracker. Nothing in the app observes table
 * changes, so it keeps nothing.
 */
public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables,
                               Map<String, Set<String>> viewTables, String... tableNames) {
    }
}
