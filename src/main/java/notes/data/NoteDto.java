/*
 * A plain mutable holder with public fields. For a drawing note, the notes field holds a title,
 * "<title>" and the image path, which NotesAdapter.drawingPath splits.
 */
package notes.data;

/**
 * A note as the screens and NotesTask pass it around: the same three fields as NoteEntity.
 */
public class NoteDto {
    public int notesId;
    public String notes;
    public String date;

    public NoteDto() {
    }

    public NoteDto(int notesId, String notes, String date) {
        this.notesId = notesId;
        this.notes = notes;
        this.date = date;
    }
}
