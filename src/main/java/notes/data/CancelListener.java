/*
 * A dialog button handler that only cancels the dialog it belongs to. The activity it is given is
 * not stored, so the drawing is never touched.
 */
package notes.data;

import android.content.DialogInterface;

import com.fentavel.notesapp.HandwriterActivity;

/**
 * No of the drawing screen's clear dialog: cancels the dialog and keeps the drawing.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    public CancelListener(HandwriterActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
