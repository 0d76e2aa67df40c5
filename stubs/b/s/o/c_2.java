package b.s.o;

import android.database.Cursor;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the storage runtime's table description: a table's name, columns, foreign keys
 * and indices, read over android.database.sqlite. Two descriptions are equal when all of these
 * are; indices of null, which could not all be read, are not compared.
 */
public class c_2 {
    public final String a;
    public final Map<String, a_2> b;
    public final Set<b_2> c;
    public final Set<d> e;

    public c_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d> indices) {
        a = name;
        b = columns;
        c = foreignKeys;
        e = indices;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) o;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c)
                && (e == null || other.e == null || e.equals(other.e));
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }

    @Override
    public String toString() {
        return a + " columns=" + b.values() + " foreignKeys=" + c + " indices=" + e;
    }

    /** The column pairs of the rows of `PRAGMA foreign_key_list`, by key id, then sequence. */
    public static List<c_3> a(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int sequenceIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<c_3> references = new ArrayList<>();
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            references.add(new c_3(cursor.getInt(idIndex), cursor.getInt(sequenceIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        Collections.sort(references);
        return references;
    }

    /** The index's columns in their order, from `PRAGMA index_info`; null when they can't be read. */
    public static d a(FrameworkSQLiteDatabase database, String name, boolean unique) {
        Cursor cursor = database.query("PRAGMA index_info(`" + name + "`)");
        try {
            int sequenceIndex = cursor.getColumnIndex("seqno");
            int nameIndex = cursor.getColumnIndex("name");
            if (sequenceIndex == -1 || nameIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columns = new TreeMap<>();
            while (cursor.moveToNext()) {
                columns.put(cursor.getInt(sequenceIndex), cursor.getString(nameIndex));
            }
            return new d(name, unique, new ArrayList<>(columns.values()));
        } finally {
            cursor.close();
        }
    }

    /**
     * A column: name, declared type (compared without case), not-null, position in the primary
     * key (0 when outside it) and default value. createdFrom tells whether the entity (1) or the
     * database (2) describes it; both are compared alike.
     */
    public static class a_2 {
        public final String a;
        public final String b;
        public final boolean c;
        public final int d;
        public final String e;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                   int createdFrom) {
            a = name;
            b = type;
            c = notNull;
            d = primaryKeyPosition;
            e = defaultValue;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            return a.equals(other.a) && b.equalsIgnoreCase(other.b) && c == other.c && d == other.d
                    && Objects.equals(e, other.e);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public String toString() {
            return a + " " + b + (c ? " NOT NULL" : "") + " pk=" + d + " default=" + e;
        }
    }

    /** A foreign key: the table it refers to, its ON DELETE and ON UPDATE actions, and its columns. */
    public static class b_2 {
        public final String a;
        public final String b;
        public final String c;
        public final List<String> d;
        public final List<String> e;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columns,
                   List<String> referenceColumns) {
            a = referenceTable;
            b = onDelete;
            c = onUpdate;
            d = columns;
            e = referenceColumns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b_2)) {
                return false;
            }
            b_2 other = (b_2) o;
            return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d)
                    && e.equals(other.e);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c, d, e);
        }

        @Override
        public String toString() {
            return d + " -> " + a + e + " ON DELETE " + b + " ON UPDATE " + c;
        }
    }

    /** One column pair of a foreign key: key id b, sequence c, column d and the column e it refers to. */
    public static class c_3 implements Comparable<c_3> {
        public final int b;
        public final int c;
        public final String d;
        public final String e;

        public c_3(int id, int sequence, String from, String to) {
            b = id;
            c = sequence;
            d = from;
            e = to;
        }

        @Override
        public int compareTo(c_3 other) {
            return b != other.b ? Integer.compare(b, other.b) : Integer.compare(c, other.c);
        }
    }

    /** An index: its name, whether it is unique, and its columns in order. */
    public static class d {
        public final String a;
        public final boolean b;
        public final List<String> c;

        public d(String name, boolean unique, List<String> columns) {
            a = name;
            b = unique;
            c = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d)) {
                return false;
            }
            d other = (d) o;
            return a.equals(other.a) && b == other.b && c.equals(other.c);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c);
        }

        @Override
        public String toString() {
            return a + (b ? " UNIQUE " : " ") + c;
        }
    }
}
