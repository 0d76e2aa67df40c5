/*
 * A dialog button handler that reaches into the given activity's paintView and clears it. The
 * activity's paintView must therefore be set before the positive button is pressed.
 */
package notes.data;

import android.content.DialogInterface;

import com.fentavel.notesapp.HandwriterActivity;

/**
 * Yes of the drawing screen's clear dialog: clears the drawing.
 */
public class ClearDrawingListener implements DialogInterface.OnClickListener {
    public HandwriterActivity activity;

    public ClearDrawingListener(HandwriterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The AlertDialog dismisses itself after the button click, so only the canvas is acted on
        // here.
        activity.paintView.clear();
    }
}
