package b.s;

/**
 * Stand-in for the storage runtime's deletion or update adapter: c() gives the DELETE or UPDATE
 * statement and a(statement, entity) binds one entity to it.
 */
public abstract class b_2<T> {
    public final h a;

    public b_2(h database) {
        a = database;
    }

    public abstract String c();

    public abstract void a(b.u.a.f statement, T entity);

    /** Runs the statement for the entity and returns the number of rows it changed. */
    public final int a(T entity) {
        b.u.a.f statement = a.a(c());
        try {
            a(statement, entity);
            return statement.a.executeUpdateDelete();
        } finally {
            statement.a.close();
        }
    }
}
