/*
 * Drives NotesTask under Robolectric with the actions ADD, FETCH, UPDATE, REMOVE and COPY, and
 * checks what FETCH returns. Some tests first write NotesDatabase.db by hand in an older shape, so
 * the first FETCH opens that file through AppDatabase with its migration and identity checks. Each
 * test starts by clearing the static AppDatabase.instance. Task failures come back from get()
 * wrapped in ExecutionException, and fetchFailure unwraps them.
 */
package notes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fentavel.notesapp.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class NotesStorageTest {
    /**
     * This is the notestab shape the current schema accepts. migratesVersionTwo passes validation
     * with it, while refusesNotestabOfAnotherShape alters it and fails.
     */
    private static final String NOTESTAB = "CREATE TABLE `notestab` (`notesId` INTEGER NOT NULL, `notes` TEXT, `date` TEXT, PRIMARY KEY(`notesId`))";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetDatabase() {
        // Without this, a database object kept by an earlier test would stay in the static field.
        AppDatabase.instance = null;
    }

    private ArrayList<NoteDto> run(String action, NoteDto... notes) throws Exception {
        // get() blocks until the task ends, and it rethrows anything the task threw wrapped in
        // ExecutionException.
        return new NotesTask(context, action).execute(notes).get();
    }

    /** Leaves NotesDatabase.db as an older app would: the given version, notestab and one note. */
    private void oldDatabase(int version, String notestab, String extra) {
        File file = context.getDatabasePath("NotesDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(notestab);
        db.execSQL(extra);
        db.execSQL("INSERT INTO notestab (notesId, notes) VALUES (5, 'kept')");
        // The stored version decides what opening does: with 1 or 2 it runs onUpgrade from that
        // version, and with 3 only the identity check runs.
        db.setVersion(version);
        db.close();
    }

    private Throwable fetchFailure() throws Exception {
        try {
            run("FETCH", new NoteDto[1]);
        } catch (ExecutionException e) {
            return e.getCause();
        }
        // This line is reached only when the fetch succeeded; fail throws, so the null is never
        // returned.
        fail("the database opened");
        return null;
    }

    @Test
    public void addFetchUpdateRemove() throws Exception {
        run("ADD", new NoteDto(7, "first", "Dec 01, 2026"));
        run("ADD", new NoteDto(0, "second", null));
        // Neither given id, 7 or 0, is kept: the notes get ids 1 and 2 in the order they were
        // added. FETCH lists the higher id first, so index 0 holds note 2.
        ArrayList<NoteDto> notes = run("FETCH", new NoteDto[1]);
        assertEquals(2, notes.size());
        assertEquals(2, notes.get(0).notesId);
        assertEquals("second", notes.get(0).notes);
        assertNull(notes.get(0).date);
        assertEquals(1, notes.get(1).notesId);
        assertEquals("first", notes.get(1).notes);
        assertEquals("Dec 01, 2026", notes.get(1).date);

        run("UPDATE", new NoteDto(1, "changed", "Dec 02, 2026"));
        run("REMOVE", new NoteDto(2, null, null));
        notes = run("FETCH", new NoteDto[1]);
        assertEquals(1, notes.size());
        assertEquals(1, notes.get(0).notesId);
        assertEquals("changed", notes.get(0).notes);
        assertEquals("Dec 02, 2026", notes.get(0).date);

        // An action other than the four returns null and writes nothing, so note 1 still reads
        // changed.
        assertNull(run("COPY", new NoteDto(1, "other", null)));
        assertEquals("changed", run("FETCH", new NoteDto[1]).get(0).notes);
    }

    @Test
    public void migratesVersionTwo() throws Exception {
        // From version 2 with notesauthtab, the fetch migrates the file to 3. Note 5 is kept and
        // notesauthtab is dropped.
        oldDatabase(2, NOTESTAB, "CREATE TABLE notesauthtab (id INTEGER PRIMARY KEY, pin TEXT)");
        ArrayList<NoteDto> notes = run("FETCH", new NoteDto[1]);
        assertEquals(1, notes.size());
        assertEquals("kept", notes.get(0).notes);
        SQLiteDatabase db = AppDatabase.getInstance(context).getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"notesauthtab"}));
    }

    @Test
    public void refusesVersionOneWithoutMigration() throws Exception {
        // No migration starts at version 1, so findMigrationPath returns null and opening throws.
        oldDatabase(1, NOTESTAB, "CREATE TABLE notesauthtab (id INTEGER PRIMARY KEY, pin TEXT)");
        assertTrue(fetchFailure() instanceof IllegalStateException);
    }

    @Test
    public void refusesNotestabOfAnotherShape() throws Exception {
        // Here notes is INTEGER and date is missing, so the schema check after migrating fails.
        oldDatabase(2, "CREATE TABLE `notestab` (`notesId` INTEGER NOT NULL, `notes` INTEGER, PRIMARY KEY(`notesId`))",
                "CREATE TABLE notesauthtab (id INTEGER PRIMARY KEY, pin TEXT)");
        Throwable failure = fetchFailure();
        assertTrue(failure instanceof IllegalStateException);
        assertTrue(failure.getMessage().startsWith("Migration didn't properly handle"));
    }

    @Test
    public void refusesAnotherIdentity() throws Exception {
        // Version 3 needs no upgrade, so only onOpen's check runs, and the hash stored at row 42
        // is neither of the accepted ones.
        oldDatabase(3, NOTESTAB, "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("NotesDatabase.db").getPath(), null, 0);
        db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", new Object[]{"0123"});
        db.close();
        assertTrue(fetchFailure() instanceof IllegalStateException);
    }

    @Test
    public void refusesTheMainThread() {
        // Robolectric runs the test on the main looper's thread, so assertNotMainThread throws
        // there unless main-thread queries are allowed.
        assertThrows(IllegalStateException.class, () -> AppDatabase.getInstance(context).notesDao().getMaxNotesId());
    }
}
