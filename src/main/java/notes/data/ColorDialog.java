/*
 * Builds a list dialog of colour names. The tapped row's index picks the colour at the same index
 * in COLORS, which is handed to the hosting activity through Listener. The two arrays must stay
 * the same length and in the same order.
 */
package notes.data;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Offers a few named colours and hands the chosen one to the activity that shows the dialog.
 */
public class ColorDialog extends DialogFragment {
    /**
     * These are the row labels; NAMES[i] must name COLORS[i].
     */
    public static final String[] NAMES = {"Blue", "Black", "Red", "Green", "Yellow"};
    public static final int[] COLORS = {Color.BLUE, Color.BLACK, Color.RED, Color.GREEN, Color.YELLOW};

    public interface Listener {
        void onColorSelected(int color);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Colour")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    // which is the tapped row's index; for example 2 gives "Red" and Color.RED.
                    // The host activity must implement Listener, or the cast throws
                    // ClassCastException.
                    public void onClick(DialogInterface dialog, int which) {
                        ((Listener) getActivity()).onColorSelected(COLORS[which]);
                    }
                })
                .create();
    }
}
