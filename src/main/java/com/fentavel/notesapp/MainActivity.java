/*
 * Shows all notes in a two-column grid, or an empty-state text when there are none. It also hosts
 * a floating button menu for a new text note, a new drawing, and export. onCreate fetches the
 * notes through NotesTask "FETCH" and blocks on get() until the list is ready. Opening an editor
 * finishes this activity, and the editors start it again when they save. Export writes every note
 * to a text file and zips the drawings directory, both into the downloads directory. Back must be
 * pressed twice within two seconds to exit.
 */
package com.fentavel.notesapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import b.v.AppUtils;

import notes.data.NoteDto;
import notes.data.NotesAdapter;
import notes.data.NotesTask;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime;
    public RecyclerView notesList;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public FloatingActionButton addFab,drawingFab,settingFab,exportFab;
    public LinearLayout textLayout,drawingLayout,exportLayout;
    /**
     * Tracks whether the three sub-action rows are showing; settingFab toggles it and hideMenu
     * clears it.
     */
    public boolean menuOpen=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById((R.id.coordinatorLayout));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        addFab = (FloatingActionButton) findViewById(R.id.fab);
        drawingFab=(FloatingActionButton) findViewById(R.id.drawingFab);
        settingFab=(FloatingActionButton) findViewById(R.id.fabSetting);
        exportFab=(FloatingActionButton) findViewById(R.id.exportFab);
        textLayout=(LinearLayout) findViewById(R.id.textLayout);
        drawingLayout=(LinearLayout) findViewById(R.id.drawingLayout);
        exportLayout=(LinearLayout) findViewById(R.id.exportLayout);
        // Requests WRITE_EXTERNAL_STORAGE with request code 0 when it is not granted. Creation
        // carries on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            //ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        addFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, NotesEditor.class);
                startActivity(i);
                finish();
            }
        });
        drawingFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, HandwriterActivity.class);
                startActivity(i);
                finish();
            }
        });
        exportFab.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                try {
                    for (NoteDto note : (ArrayList<NoteDto>) fetchNotes(MainActivity.this)) {
                        // Each note becomes one line, id|^|notes|^|date; for example id 3 with
                        // text "Buy milk" gives "3|^|Buy milk|^|" followed by the date. A newline
                        // inside the note text continues onto the next line.
                        sb.append(note.notesId).append("|^|").append(note.notes).append("|^|").append(note.date);
                        sb.append("\n");
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the fetch threw, this holds only the lines built so far, or nothing, and that
                // text is still written.
                String fileContents = sb.toString();
                Context context = getApplicationContext();
                String targetPath = getFilesDir().getAbsolutePath();
                OutputStreamWriter outputStreamWriter = null;
                try {
                    String fname = AppUtils.timestampedFileName("Text", "txt");
                    File file = new File(AppUtils.downloadsDirectory(), fname);
                    FileOutputStream fos = new FileOutputStream(file);
                    outputStreamWriter = new OutputStreamWriter(fos);
                    outputStreamWriter.write(fileContents);
                    AppUtils.showToast(context, "Files saved in " + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showToast(context, "Download Failed");
                } finally {
                    try {
                        if (outputStreamWriter != null) {
                            // Closing the writer also closes the FileOutputStream under it.
                            outputStreamWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String root = getFilesDir().getAbsolutePath();

                File myDir = null;
                // Picks the same directory that HandwriterActivity.createImageFile saves drawings
                // into, so the zip gathers the saved PNGs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myDir = new File(root);
                } else {
                    myDir = new File(Environment.getExternalStorageDirectory()
                            + "/Android/data/"
                            + context.getPackageName()
                            + "/Files");
                }
                String path = myDir.getAbsolutePath();

                context = getApplicationContext();
                // Runs after the text export whatever its outcome, so a successful export shows
                // two toasts, one per file.
                zipFile(context, path);
            }


            private void zipFile(Context context, String path) {
                String root = getFilesDir().getAbsolutePath();
                ZipOutputStream out = null;
                try {
                    String fname = AppUtils.timestampedFileName("Draw", "zip");
                    File zip = new File(AppUtils.downloadsDirectory(), fname);
                    FileOutputStream out_s = new FileOutputStream(zip);
                    out = new ZipOutputStream(out_s);

                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    // Each file is stored at the zip's top level under its own name and copied in
                    // 1024-byte chunks until read returns no more bytes.
                    for (int i = 0; i < files.length; i++) {
                        byte[] data = new byte[1024];

                        FileInputStream in = new FileInputStream(files[i]);
                        out.putNextEntry(new ZipEntry(files[i].getName()));

                        int read = 0;

                        while ((read = in.read(data)) > 0) {
                            out.write(data, 0, read);
                        }

                        out.closeEntry();
                        in.close();
                    }

                    AppUtils.showToast(context, "Files saved in " + zip.getAbsolutePath());
                } catch (IOException e) {
                    // An IOException while zipping any file stops the loop and shows a single
                    // failure toast.
                    AppUtils.showToast(context, "Download Failed");
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        settingFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opening makes the three rows visible; closing goes through hideMenu.
                if(menuOpen){
                    hideMenu();
                } else {
                    textLayout.setVisibility(View.VISIBLE);
                    drawingLayout.setVisibility(View.VISIBLE);
                    exportLayout.setVisibility(View.VISIBLE);
                    settingFab.setImageResource(R.drawable.ic_start_menu);
                    menuOpen =true;
                }
            }
        });
        // Runs at creation so the menu starts closed. INVISIBLE keeps the rows' layout space.
        hideMenu();
        notesList = (RecyclerView) findViewById(R.id.my_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        notesList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(MainActivity.this,2);
        notesList.setLayoutManager(layoutManager);

        ArrayList<NoteDto> notes = new ArrayList<>();

        TextView emptyText = (TextView)findViewById(R.id.empty_view);
        try {
            // Blocks the UI thread until the fetch task finishes. If it throws, notes stays the
            // empty list and the empty view is shown.
            notes = loadNotes();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The adapter is only created when there are notes, so adapter stays null for an empty
        // list.
        if(notes.isEmpty()){
            notesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            notesList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // RecyclerView will use this adapter to
            // bind RecyclerView's views with data
            adapter = new NotesAdapter(notes,MainActivity.this,notesList);

            // setting the adapter to the RecyclerView
            notesList.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read but not used; every item goes to the default handling.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public final void hideMenu(){
        textLayout.setVisibility(View.INVISIBLE);
        drawingLayout.setVisibility(View.INVISIBLE);
        exportLayout.setVisibility(View.INVISIBLE);
        settingFab.setImageResource(R.drawable.ic_start_menu);
        menuOpen =false;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores that time; a press at 11500 exits because 12000 >
        // 11500, while a press at 12500 shows the toast again and stores the new time.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            ExitHandler.onExit();
            finish();

        } else {
            Toast.makeText(getBaseContext(), R.string.exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    public final ArrayList<NoteDto> loadNotes() throws InterruptedException, ExecutionException {
        NoteDto[] params = new NoteDto[1];
        // Passes a one-element array holding null; get() waits for the task's result.
        return new NotesTask(MainActivity.this,"FETCH").execute(params).get();
    }

    /**
     * Returns a raw ArrayList, which the export loop casts back to ArrayList<NoteDto>.
     */
    public static ArrayList fetchNotes(MainActivity activity) throws InterruptedException, ExecutionException {
        return activity.loadNotes();
    }


}
