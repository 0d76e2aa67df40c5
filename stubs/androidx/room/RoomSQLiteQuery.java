/*
 * acquire ignores argCount, so no arguments are ever bound.
 */
package androidx.room;

/**
 * Stand-in for the storage runtime's query: the SQL of a read. The DAO's reads bind no
 * arguments.
 */
public final class RoomSQLiteQuery {
    public final String sql;

    private RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql);
    }

    /** Releases the query. Queries are not pooled here, so there is nothing to give back. */
    public void release() {
    }
}
