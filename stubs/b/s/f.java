package b.s;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the storage runtime's invalidation tracker. Nothing in the app observes table
 * changes, so it keeps nothing.
 */
public class f {
    public f(h database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
             String... tableNames) {
    }
}
