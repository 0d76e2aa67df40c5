/*
 * Robolectric tests for the text editor: back saves or updates the note and then returns to the
 * list, and the options menu shares the text. An editor opened with notes_content and notes_id
 * edits that stored note, while one opened without extras creates a new note. Results are checked
 * through NotesTask FETCH, with a fresh store for each test because resetDatabase clears
 * AppDatabase.instance.
 */
package com.fentavel.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import notes.data.NoteDto;
import notes.data.NotesTask;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetDatabase() {
        AppDatabase.instance = null;
    }

    private ArrayList<NoteDto> fetch() throws Exception {
        return new NotesTask(context, "FETCH").execute(new NoteDto[1]).get();
    }

    @Test
    public void backAddsTypedNoteOpensListAndFinishes() throws Exception {
        NotesEditor editor = Robolectric.buildActivity(NotesEditor.class).setup().get();
        // Back on an empty editor stores nothing.
        editor.onBackPressed();
        assertTrue(fetch().isEmpty());

        editor = Robolectric.buildActivity(NotesEditor.class).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText("Buy milk");
        editor.onBackPressed();

        ArrayList<NoteDto> notes = fetch();
        assertEquals(1, notes.size());
        assertEquals("Buy milk", notes.get(0).notes);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backUpdatesEditedNote() throws Exception {
        // The note is added with id 0, and the stored copy is fetched to learn the id the store
        // gave it.
        new NotesTask(context, "ADD").execute(new NoteDto(0, "old text", "date")).get();
        NoteDto stored = fetch().get(0);
        // These are the same extras NotesAdapter.onClick puts on the intent when a text note is
        // tapped.
        Intent intent = new Intent(context, NotesEditor.class)
                .putExtra("notes_content", stored.notes)
                .putExtra("notes_id", stored.notesId);
        NotesEditor editor = Robolectric.buildActivity(NotesEditor.class, intent).setup().get();
        EditText editText = (EditText) editor.findViewById(R.id.editText);
        assertEquals("old text", editText.getText().toString());

        editText.setText("new text");
        editor.onBackPressed();

        ArrayList<NoteDto> notes = fetch();
        assertEquals(1, notes.size());
        // The count stays at 1 and the id is unchanged, which shows back updated the note instead
        // of adding one.
        assertEquals(stored.notesId, notes.get(0).notesId);
        assertEquals("new text", notes.get(0).notes);
    }

    @Test
    public void shareStartsChooserWithTypedText() {
        NotesEditor editor = Robolectric.buildActivity(NotesEditor.class).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText("Share me");
        // The menu is built by hand on a MenuBuilder, and its first item must be titled Share.
        MenuBuilder menu = new MenuBuilder(editor);
        editor.onCreateOptionsMenu(menu);
        MenuItem share = menu.getItem(0);
        assertEquals("Share", share.getTitle().toString());
        // Selecting it starts a chooser that wraps an ACTION_SEND of the typed text as text/plain.
        editor.onOptionsItemSelected(share);

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Share me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }
}
