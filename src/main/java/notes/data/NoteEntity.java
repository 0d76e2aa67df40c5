/*
 * Holds one notestab row: the integer key notesId plus nullable note text and date strings.
 */
package notes.data;

//Entity Class
public class NoteEntity {
    public int notesId;
    public String notes;
    public String date;

    public void setNotesId(int notesId) {
        this.notesId = notesId;
    }
}
