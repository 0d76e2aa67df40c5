/*
 * Lets the user draw a note on a HandWriterView, optionally starting from an image passed as the
 * "handwrite_file" extra, and saves it as a PNG plus a note record. onCreate reserves a
 * timestamped PNG path in saveFile and filePath before anything is drawn. It then wires the
 * toolbar buttons to the size and color dialogs and to clear, undo and redo. The dialogs report
 * back through the three Listener callbacks, which push the chosen values into the view. Saving
 * runs viewToBitmap, then the PNG write in saveDrawing, then saveNote, which adds a note pointing
 * at filePath and returns to MainActivity.
 */
package com.fentavel.notesapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.v.AppUtils;

import notes.data.CancelListener;
import notes.data.ClearDrawingListener;
import notes.data.ColorDialog;
import notes.data.EraserSizeDialog;
import notes.data.FontSizeDialog;
import notes.data.NoteDto;
import notes.data.NotesTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HandwriterActivity extends AppCompatActivity implements View.OnClickListener,FontSizeDialog.Listener, EraserSizeDialog.Listener, ColorDialog.Listener {
    public HandWriterView paintView;
    public String filePath = null;
    /**
     * Stays null when createImageFile fails or returns null; saveDrawing then writes nothing.
     */
    public File saveFile;
    /**
     * Stored ahead of the "<title>" marker in the note content that saveNote builds.
     */
    public String title = "Drawing notes";

    @Override
    public void onBackPressed() {
        // A size above zero leads to a save, and on success saveDrawing itself goes back to the
        // list. With zero the activity returns to MainActivity without writing any file.
        int len = paintView.getPathSize();
        if (len > 0) {
            saveDrawing();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public ImageButton currPaint, drawBtn, eraseBtn, newBtn, undoButton,redoButton;

    public static Bitmap viewToBitmap(View view) {
        // Re-measures the view at its current measured size with EXACTLY specs and lays it out at
        // its current position, so the bitmap size below matches what is on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                view.getMeasuredWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        view.getMeasuredHeight(),
                        View.MeasureSpec.EXACTLY));

        view.layout(view.getLeft(),
                view.getTop(),
                view.getLeft() + view.getMeasuredWidth(),
                view.getTop() + view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Shifting by the negative scroll offsets puts the scrolled-to region at the bitmap
        // origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bmp;
    }

    @Override
    public void onFontSizeSelected(String value) {
        int fsize = 10;
        // A null or empty value falls back to size 10. Otherwise the string is parsed as a base-10
        // integer.
        if (value != null && !value.isEmpty()) {
            fsize = Integer.valueOf(value);
        }
        paintView.setFontSize(fsize);
    }

    @Override
    public void onEraserSizeSelected(String value) {
        // The same fallback to 10 as the font size applies here.
        int esize = 10;
        if (value != null && !value.isEmpty()) {
            esize = Integer.valueOf(value);
        }
        paintView.setEraserSize(esize);
    }

    @Override
    public void onColorSelected(int color) {
        paintView.setFontColor(color);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.handWrite);
        setContentView(R.layout.activity_handwriter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // The file is only named here and not written yet, so the save target exists before
            // the user draws anything.
            this.saveFile = this.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (saveFile != null)
            this.filePath = saveFile.getAbsolutePath();
        paintView = (HandWriterView) findViewById(R.id.paintView);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The view is first initialised with no background; it is initialised again below if an
        // image path was passed in.
        paintView.init(metrics, null);
        newBtn = (ImageButton) findViewById(R.id.action_new);
        drawBtn = (ImageButton) findViewById(R.id.action_brush);
        currPaint = (ImageButton) findViewById(R.id.action_color);
        eraseBtn = findViewById(R.id.action_erase);
        undoButton = findViewById(R.id.action_undo);
        redoButton = findViewById(R.id.action_redo);
        newBtn.setOnClickListener(this);
        drawBtn.setOnClickListener(this);
        currPaint.setOnClickListener(this);
        eraseBtn.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            String imgPath = getIntent().getExtras().get("handwrite_file").toString();
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                Bitmap bitmap = AppUtils.decodeImage(imgPath);
                // copy(..., true) gives a mutable bitmap, which a Canvas needs in order to draw
                // onto it.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                paintView.init(metrics, bitmap);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_brush) {
            FontSizeDialog fontsize = new FontSizeDialog();
            fontsize.show(getSupportFragmentManager(), "font size");
            // resetPen runs right after the size dialog is shown, so it runs before the user picks
            // a size.
            paintView.resetPen();
        } else if (view.getId() == R.id.action_erase) {
            EraserSizeDialog eraseSize = new EraserSizeDialog();
            eraseSize.show(getSupportFragmentManager(), "eraser size");
        } else if (view.getId() == R.id.action_color) {

            ColorDialog cDialog = new ColorDialog();
            cDialog.show(getSupportFragmentManager(), "color dialog");
        } else if (view.getId() == R.id.action_new) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Clear Drawing");
            builder.setMessage("Want to clear drawing?");
            // Not cancelable, so the dialog can only be closed with Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new ClearDrawingListener(HandwriterActivity.this));
            builder.setNegativeButton("No", new CancelListener(HandwriterActivity.this));
            builder.create().show();
        }  else if (view.getId() == R.id.action_redo) {
            paintView.redo();
        } else if (view.getId() == R.id.action_undo) {
            paintView.undo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, saves the drawing.
        saveDrawing();
        return true;
    }

    public final File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());

        File dir = null;
        // On API 21 and newer the app's internal files directory is used; older devices use an app
        // folder under external storage. MainActivity zips the same directory on export.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
            dir = new File(getFilesDir().getAbsolutePath());
        else
            dir = new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/"
                    + getApplicationContext().getPackageName()
                    + "/Files");
        boolean success = true;
        if (!dir.exists())
            success = dir.mkdirs();

            // Returns null when the directory could not be created. The name is day, month,
            // four-digit year, underscore, then hours, minutes and seconds, plus ".png", so two
            // calls within the same second give the same path.
            if (success) {
                String file = dir.getPath() + File.separator + imageFileName+".png";
                File image = new File(file);
                Log.i(HandwriterActivity.class.getSimpleName(),image.getAbsolutePath());
                // getCanonicalPath is the call here that can throw the declared IOException.
                Log.i(HandwriterActivity.class.getSimpleName(),image.getCanonicalPath());
                return image;
            } else {
                return null;
            }
    }

    public final void saveDrawing() {
        if (saveFile == null) {
            Log.d(HandwriterActivity.class.getSimpleName(),  "Error creating media file, check storage permissions: ");
            return;
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
            Bitmap bmp = viewToBitmap(paintView);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            // Reached only after the bitmap is written. On an exception the error is logged and
            // the activity stays open.
            saveNote();
        } catch (FileNotFoundException e) {
            Log.d(HandwriterActivity.class.getSimpleName(), "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(HandwriterActivity.class.getSimpleName(), "Error accessing file: " + e.getMessage());
        }
    }

    public final void saveNote(){
        String time = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        // Stored content reads the title, "<title>", then the path.
        String content = title+"<title>"+filePath;
        // Id 0 is passed for an ADD.
        NoteDto note = new NoteDto(0,content,time);
        new NotesTask(this,"ADD").execute(note);
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
