/*
 * Runs the launch path and prints either the empty-view text or each note as id, content and date
 * separated by " | ". It asserts nothing, so it passes whenever start-up does not throw. Unlike
 * the other tests, it does not clear AppDatabase.instance first.
 */
package com.fentavel.notesapp;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import notes.data.NoteDto;
import notes.data.NotesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does: HomeActivity, then the MainActivity it
 * opens, and prints what that screen shows. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setupActivity runs the full lifecycle, so HomeActivity has already fired its intent by
        // the time it returns.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView empty = (TextView) main.findViewById(R.id.empty_view);
        // A visible empty view means there are no notes; otherwise the adapter's notes are printed
        // in list order.
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println(empty.getText());
        } else {
            for (NoteDto note : ((NotesAdapter) main.adapter).notes) {
                System.out.println(note.notesId + " | " + note.notes + " | " + note.date);
            }
        }
    }
}
