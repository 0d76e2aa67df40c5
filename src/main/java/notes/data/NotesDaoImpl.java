package notes.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NotesDao for notestab with three statement adapters built once in the constructor and
 * two read queries. The adapters hold the SQL for insert, delete by key and update by key, and
 * bind a NoteEntity's fields into it. NotesTask calls the adapters directly and wraps each call in
 * its own transaction. Both read methods refuse to run on the main thread, borrow a pooled
 * RoomSQLiteQuery, and close the cursor and release the statement in finally, even when reading
 * throws.
 */
public final class NotesDaoImpl implements NotesDao {
    /**
     * The database every adapter and query here runs on; NotesTask also reaches through it to
     * begin and end transactions.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNotesEntity;

    public final EntityDeletionOrUpdateAdapter<NoteEntity> __deletionAdapterOfNotesEntity;

    public final EntityDeletionOrUpdateAdapter<NoteEntity> __updateAdapterOfNotesEntity;

    public NotesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotesEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes an insert with a notesId already in the table fail with a
                // constraint error instead of replacing the row.
                return "INSERT OR ABORT INTO `notestab` (`notesId`,`notes`,`date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                            NoteEntity value) {
                // Placeholders are numbered from 1 in the order of the column list. Null text
                // fields are bound as SQL NULL through bindNull.
                stmt.bindLong(1, value.notesId);
                if (value.notes == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.notes);
                }
                if (value.date == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.date);
                }
            }
        };
        this.__deletionAdapterOfNotesEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
            @Override
            public String createQuery() {
                // Only notesId is bound, so the entity's text and date play no part. An id with no
                // row deletes nothing.
                return "DELETE FROM `notestab` WHERE `notesId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                            NoteEntity value) {
                stmt.bindLong(1, value.notesId);
            }
        };
        this.__updateAdapterOfNotesEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
            @Override
            public String createQuery() {
                // notesId is bound twice, as the new value at position 1 and the key at position
                // 4. Example: an entity with id 5 gives SET notesId = 5 ... WHERE notesId = 5, so
                // the key never changes. An id with no row updates nothing.
                return "UPDATE OR ABORT `notestab` SET `notesId` = ?,`notes` = ?,`date` = ? WHERE `notesId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                                            NoteEntity value) {
                stmt.bindLong(1, value.notesId);
                if (value.notes == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.notes);
                }
                if (value.date == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.date);
                }
                stmt.bindLong(4, value.notesId);
            }
        };
    }

    /**
     * Returns every note, highest notesId first; an empty table gives an empty list.
     */
    public List<NoteEntity> getAllNotes() {
        final String _sql = "SELECT * FROM notestab order by notesId desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            final int _cursorIndexOfNotesId = CursorUtil.getColumnIndexOrThrow(_cursor, "notesId");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteEntity _item;
                _item = new NoteEntity();
                _item.notesId = _cursor.getInt(_cursorIndexOfNotesId);
                _item.notes = _cursor.getString(_cursorIndexOfNotes);
                _item.date = _cursor.getString(_cursorIndexOfDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public int getMaxNotesId() {
        // An aggregate without GROUP BY returns one row even for an empty table, with NULL as the
        // value there.
        final String _sql = "SELECT MAX(notesId) FROM notestab";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Reached only if the cursor has no row at all.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
