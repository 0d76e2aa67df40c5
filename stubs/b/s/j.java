package b.s;

/**
 * Stand-in for the storage runtime's query: the SQL of a read. The DAO's reads bind no
 * arguments.
 */
public final class j {
    public final String a;

    private j(String sql) {
        a = sql;
    }

    public static j a(String sql, int argCount) {
        return new j(sql);
    }

    /** Releases the query. Queries are not pooled here, so there is nothing to give back. */
    public void b() {
    }
}
