/*
 * Edits one text note. When started with "notes_content" and "notes_id" extras it loads that note
 * for editing; otherwise it starts a new one. Back and every menu item except share call saveNote,
 * which updates or adds the note and returns to MainActivity.
 */
package com.fentavel.notesapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import notes.data.NoteDto;
import notes.data.NotesTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotesEditor extends AppCompatActivity  {
    public EditText editText;
    public NoteDto note = null;
    /**
     * Stays -1 unless the "notes_id" extra sets it.
     */
    public int noteId = -1;

    @Override
    public void onBackPressed() {
        saveNote();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_editor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.textNotes);

        editText = (EditText) findViewById(R.id.editText);

        if (getIntent().getExtras() != null) {
            editText.setText(getIntent().getExtras().get("notes_content").toString());
            noteId = Integer.valueOf(getIntent().getExtras().get("notes_id").toString());
        }
        editText.setSelection(editText.length());
        editText.requestFocus();
        // Opens the soft keyboard only when there is no text yet.
        if (editText.length() == 0)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is detected by the item's title text, compared ignoring case.
        if(item.toString().equalsIgnoreCase("share")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));
        } else {
            saveNote();
        }
        return true;
    }

    public final void saveNote(){
        String time = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        // An opened note is always updated, even when its text is now empty. A new note is only
        // added when it has text, otherwise nothing is stored.
        if (getIntent().getExtras() != null) {
            note = new NoteDto(noteId,editText.getText().toString(),time);
            new NotesTask(this,"UPDATE").execute(note);
        } else if(editText.getText().length() > 0) {
            note = new NoteDto(0,editText.getText().toString(),time);
            new NotesTask(this,"ADD").execute(note);
        }
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
