/*
 * Robolectric tests for the drawing screen. They drive it through real button clicks, dialog
 * buttons and synthetic touch events rather than calling its methods directly. The helpers build
 * on each other: start creates the activity, draw adds one stroke and returns its StrokeRecord,
 * openDialog and enterSize go through the dialog fragments, and fetchNotes reads back what was
 * stored. resetDatabase clears the shared AppDatabase.instance before every test.
 */
package com.fentavel.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import notes.data.ColorDialog;
import notes.data.NoteDto;
import notes.data.NotesTask;
import notes.data.StrokeRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandwriterActivityTest {
    private HandwriterActivity activity;

    @Before
    public void resetDatabase() {
        // The empty-store assertions, such as the one in backOnEmptyCanvasOnlyOpensMain, rely on
        // this static being cleared before every test.
        AppDatabase.instance = null;
    }

    private void start() {
        // setup runs create, start and resume, so paintView and the buttons exist when it returns.
        activity = Robolectric.buildActivity(HandwriterActivity.class).setup().get();
    }

    /** Draws one stroke through the view's touch handling and returns its record. */
    private StrokeRecord draw() {
        HandWriterView v = activity.paintView;
        // The stroke goes down at (10,10), moves to (60,40) and lifts at (60,40). It passes
        // through the view's own touch code, so the brush, eraser and colour state at that moment
        // go into the record.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        // The newest stroke is always the last element of paths.
        return v.paths.get(v.paths.size() - 1);
    }

    /** Clicks a toolbar button and returns the AlertDialog of the fragment shown under tag. */
    private AlertDialog openDialog(int buttonId, String tag) {
        activity.findViewById(buttonId).performClick();
        // Dialog fragments are shown through a posted transaction. Idling the main looper and
        // executing pending transactions makes the fragment findable by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
    }

    /** Types size into a size dialog's EditText and presses OK. */
    private void enterSize(AlertDialog dialog, String size) {
        // AlertDialog puts a setView view inside the frame with id custom, so its first child is
        // the EditText that FontSizeDialog adds.
        ViewGroup custom = (ViewGroup) dialog.findViewById(R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(size);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<NoteDto> fetchNotes() throws Exception {
        // FETCH is given a one-slot array holding null, and get waits for the fetched list.
        return new NotesTask(RuntimeEnvironment.getApplication(), "FETCH").execute(new NoteDto[1]).get();
    }

    @Test
    public void strokesUndoAndRedo() {
        start();
        HandWriterView v = activity.paintView;
        draw();
        draw();
        assertEquals(2, v.paths.size());

        // Undo moves the last stroke from paths onto redoStack, and redo moves it back.
        activity.undoButton.performClick();
        assertEquals(1, v.paths.size());
        assertEquals(1, v.redoStack.size());
        activity.redoButton.performClick();
        assertEquals(2, v.paths.size());

        // A redo with nothing left to redo shows the "No more Redo" toast.
        activity.redoButton.performClick();
        assertEquals("No more Redo", ShadowToast.getTextOfLatestToast());
        // Three undos on two strokes: the first two empty paths, and the third finds the list
        // empty and shows the undo toast.
        for (int i = 0; i < 3; i++) {
            activity.undoButton.performClick();
        }
        assertEquals(0, v.paths.size());
        assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brushSizeFromDialog() {
        start();
        // The brush dialog's tag is "font size", and the entered "25" becomes the width of the
        // next stroke.
        enterSize(openDialog(R.id.action_brush, "font size"), "25");
        assertEquals(25, draw().strokeWidth);
        // An empty entry does not fail; the next stroke is drawn at width 10.
        enterSize(openDialog(R.id.action_brush, "font size"), "");
        assertEquals(10, draw().strokeWidth);
    }

    @Test
    public void eraserDrawsInBackgroundColourWithChosenSize() {
        start();
        enterSize(openDialog(R.id.action_erase, "eraser size"), "30");
        StrokeRecord stroke = draw();
        // An eraser stroke is an ordinary stroke, drawn in the view's background colour at the
        // eraser's own size.
        assertEquals(activity.paintView.backgroundColor, stroke.color);
        assertEquals(30, stroke.strokeWidth);
    }

    @Test
    public void colourFromDialog() {
        start();
        // Row 2 of the colour list, which by ColorDialog's arrays is COLORS[2].
        openDialog(R.id.action_color, "color dialog").getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorDialog.COLORS[2], draw().color);
    }

    @Test
    public void clearDialogNoKeepsAndYesClears() {
        start();
        draw();
        draw();
        activity.newBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.paintView.paths.size());

        activity.newBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.paintView.paths.size());
    }

    @Test
    public void backSavesDrawingAsNoteAndOpensMain() throws Exception {
        start();
        draw();
        activity.onBackPressed();

        assertTrue(activity.saveFile.exists());
        assertTrue(activity.saveFile.length() > 0);
        ArrayList<NoteDto> notes = fetchNotes();
        assertEquals(1, notes.size());
        assertEquals("Drawing notes<title>" + activity.filePath, notes.get(0).notes);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnEmptyCanvasOnlyOpensMain() throws Exception {
        start();
        // With no strokes nothing is stored, but the screen still returns to the list.
        activity.onBackPressed();

        assertEquals(0, fetchNotes().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Native graphics mode makes compress and decodeFile work on real pixels, so sizes and colours
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensExistingDrawing() throws Exception {
        // A 30x20 red PNG is written first and handed to the screen by path as handwrite_file.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap old = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        old.eraseColor(Color.RED);
        old.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandwriterActivity.class)
                .putExtra("handwrite_file", png.getAbsolutePath());
        activity = Robolectric.buildActivity(HandwriterActivity.class, intent).setup().get();
        // The canvas takes the opened image's size, 30x20.
        assertEquals(30, activity.paintView.bitmap.getWidth());
        assertEquals(20, activity.paintView.bitmap.getHeight());

        // The opened image stays under new strokes and is saved with them.
        draw();
        activity.onBackPressed();
        // Pixel (1,18) lies away from the stroke, which starts at (10,10), so red there shows the
        // old image in the saved file.
        assertEquals(Color.RED, BitmapFactory.decodeFile(activity.filePath).getPixel(1, 18));
    }
}
