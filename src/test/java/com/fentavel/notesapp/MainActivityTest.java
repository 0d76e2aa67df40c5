/*
 * Robolectric tests for the notes list screen, reached as the launcher reaches it: HomeActivity is
 * started, and the MainActivity intent it fires is used to build the list. Notes are seeded and
 * read back through NotesTask with blocking get calls. Every test starts from an empty store,
 * because resetDatabase drops AppDatabase.instance first. The tests cover list order and row
 * kinds, tap and long-press handling from NotesAdapter, the settings menu, the export to
 * Downloads, back-to-exit and the permission request.
 */
package com.fentavel.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import b.v.AppUtils;

import notes.data.NoteDto;
import notes.data.NotesAdapter;
import notes.data.NotesTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TEXT = "Buy milk";
    private static final String DATE = "Jan 01, 2024";
    /**
     * The application context is used by every NotesTask call and for the PNG written in
     * seedNotes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetDatabase() {
        AppDatabase.instance = null;
    }

    /** Stores a text note, then a drawing note with a real PNG; returns the PNG's path. */
    private String seedNotes() throws Exception {
        // This is a real 4x4 PNG, so the list row can decode it and show a drawable.
        File png = new File(context.getFilesDir(), "drawing.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new NotesTask(context, "ADD").execute(new NoteDto(0, TEXT, DATE)).get();
        // The drawing note is added second, and the list shows the newest note first, so it ends
        // up at position 0.
        new NotesTask(context, "ADD").execute(new NoteDto(0, "dummy<title>" + png.getAbsolutePath(), DATE)).get();
        return png.getAbsolutePath();
    }

    private ArrayList<NoteDto> fetch() throws Exception {
        return new NotesTask(context, "FETCH").execute(new NoteDto[1]).get();
    }

    /** Starts HomeActivity and then the MainActivity it opens. */
    private MainActivity startMain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity only forwards: its next started intent must target MainActivity, and it
        // must be finishing.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // That intent is reused, so MainActivity starts with whatever extras HomeActivity set.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void startWithoutNotesShowsEmptyView() {
        MainActivity main = startMain();
        // With no notes, empty_view shows and the list is GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, main.notesList.getVisibility());
    }

    @Test
    public void listShowsNotesNewestFirst() throws Exception {
        String png = seedNotes();
        MainActivity main = startMain();
        List<NoteDto> notes = ((NotesAdapter) main.adapter).notes;
        assertEquals(2, notes.size());
        // Index 0 is the later-added drawing note, and index 1 is the text note.
        assertEquals("dummy<title>" + png, notes.get(0).notes);
        assertEquals(TEXT, notes.get(1).notes);

        // The drawing row shows its image with a decoded drawable, and the text row shows the
        // stored text.
        ImageView image = (ImageView) main.notesList.getChildAt(0).findViewById(R.id.noteImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        TextView text = (TextView) main.notesList.getChildAt(1).findViewById(R.id.noteText);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(TEXT, text.getText().toString());
    }

    @Test
    public void tapOpensNoteInItsEditor() throws Exception {
        String png = seedNotes();
        MainActivity main = startMain();
        // The id is read from the adapter because the store assigns it on ADD, even though the
        // note was added with 0.
        int textId = ((NotesAdapter) main.adapter).notes.get(1).notesId;
        main.notesList.getChildAt(1).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(NotesEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(TEXT, editor.getStringExtra("notes_content"));
        assertEquals(textId, editor.getIntExtra("notes_id", -1));
        assertTrue(main.isFinishing());

        // A tap finishes the list, so a fresh MainActivity is started for the second tap.
        main = startMain();
        main.notesList.getChildAt(0).performClick();
        Intent writer = shadowOf(main).getNextStartedActivity();
        assertEquals(HandwriterActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals(png, writer.getStringExtra("handwrite_file"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void longPressAsksAndYesDeletesNote() throws Exception {
        seedNotes();
        MainActivity main = startMain();
        NotesAdapter adapter = (NotesAdapter) main.adapter;

        // A long press on row 0, the drawing note, opens the Yes/No dialog. No changes neither the
        // list nor the store.
        main.notesList.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.notes.size());
        assertEquals(2, fetch().size());

        main.notesList.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.notes.size());
        assertEquals(TEXT, adapter.notes.get(0).notes);
        ArrayList<NoteDto> stored = fetch();
        assertEquals(1, stored.size());
        assertEquals(TEXT, stored.get(0).notes);
    }

    @Test
    public void settingsButtonTogglesMenuRows() {
        MainActivity main = startMain();
        // fabSetting toggles these rows between VISIBLE and INVISIBLE, not GONE.
        View[] rows = {main.textLayout, main.drawingLayout, main.exportLayout};
        main.findViewById(R.id.fabSetting).performClick();
        for (View row : rows) assertEquals(View.VISIBLE, row.getVisibility());
        main.findViewById(R.id.fabSetting).performClick();
        for (View row : rows) assertEquals(View.INVISIBLE, row.getVisibility());
    }

    @Test
    public void exportWritesTextFileAndDrawingZip() throws Exception {
        String png = seedNotes();
        MainActivity main = startMain();
        main.exportFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The text export is named with the Text_ prefix and .txt extension. Each line joins a
        // note's id, content and date with "|^|".
        File[] texts = AppUtils.downloadsDirectory().listFiles((dir, name) -> name.startsWith("Text_") && name.endsWith(".txt"));
        assertEquals(1, texts.length);
        List<String> lines = Files.readAllLines(texts[0].toPath());
        assertEquals(2, lines.size());
        for (NoteDto note : fetch()) {
            // Order is not checked; each stored note must appear as one line. With two lines for
            // two notes, the drawing note is in the text file as well.
            assertTrue(lines.contains(note.notesId + "|^|" + note.notes + "|^|" + note.date));
        }

        // Drawings go into a separate Draw_ zip whose entries are named by the PNG's file name
        // alone, not its full path.
        File[] zips = AppUtils.downloadsDirectory().listFiles((dir, name) -> name.startsWith("Draw_") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        assertTrue(entries.toString(), entries.contains(new File(png).getName()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Files saved in"));
    }

    @Test
    public void secondBackPressExits() {
        MainActivity main = startMain();
        // The first back only toasts R.string.exit and keeps the screen open; the second finishes
        // it.
        main.onBackPressed();
        assertEquals(context.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksForStoragePermissionAtStart() {
        // Starting the screen requests WRITE_EXTERNAL_STORAGE with request code 0.
        MainActivity main = startMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(0, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }
}
