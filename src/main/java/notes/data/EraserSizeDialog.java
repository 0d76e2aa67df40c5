/*
 * Reuses FontSizeDialog's number-entry dialog and overrides only the title and where the entered
 * text goes. The text is sent to the host's eraser Listener instead.
 */
package notes.data;

/**
 * Asks for the eraser size, as FontSizeDialog asks for the brush size.
 */
public class EraserSizeDialog extends FontSizeDialog {

    public interface Listener {
        void onEraserSizeSelected(String value);
    }

    @Override
    public String title() {
        return "Eraser size";
    }

    /**
     * The inherited OK handler calls this, so the host must implement this nested Listener rather
     * than FontSizeDialog's.
     */
    @Override
    public void sizeSelected(String value) {
        ((Listener) getActivity()).onEraserSizeSelected(value);
    }
}
