/*
 * Declares reads of all stored notes and of the largest note id in use. Callers get entity
 * objects, not NoteDto.
 */
package notes.data;

import java.util.List;

/**
 * The DAO that AppDatabase.notesDao() hands out; NotesDaoImpl implements it over `notestab`.
 */
public interface NotesDao {
    List<NoteEntity> getAllNotes();

    int getMaxNotesId();
}
