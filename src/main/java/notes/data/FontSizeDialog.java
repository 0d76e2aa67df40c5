/*
 * Builds a dialog with one numeric EditText and an OK button; OK passes the raw text to
 * sizeSelected. title and sizeSelected are the hooks a subclass overrides, as EraserSizeDialog
 * does, so one dialog serves both brush and eraser. The text is not parsed here and may be empty.
 */
package notes.data;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the brush size and hands the text entered to the activity that shows the dialog.
 */
public class FontSizeDialog extends DialogFragment {

    public interface Listener {
        void onFontSizeSelected(String value);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // Number input keeps the keyboard to digits, but the value still arrives as a String.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title())
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when OK is clicked, not when the dialog is built.
                        sizeSelected(input.getText().toString());
                    }
                })
                .create();
    }

    public String title() {
        return "Brush size";
    }

    /**
     * This is the default target, so the host activity must implement Listener.
     */
    public void sizeSelected(String value) {
        ((Listener) getActivity()).onFontSizeSelected(value);
    }
}
