package notes.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fentavel.notesapp.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one note operation off the main thread. The operation is chosen by the action string given
 * at construction: FETCH, UPDATE, ADD or REMOVE, compared ignoring case. Each run gets the shared
 * AppDatabase, casts notesDao() to NotesDaoImpl, and for writes wraps one adapter call in a
 * transaction. Only FETCH builds a result, copying each NoteEntity into a NoteDto. Other actions
 * and unknown strings return null, and onPostExecute ignores whatever is returned.
 */
public class NotesTask extends AsyncTask<NoteDto,NoteDto,ArrayList<NoteDto>> {


    public Context context;
    /**
     * Read once per run; an action matching none of the four names does nothing.
     */
    public String action;

    public NotesTask(Context c, String a) {
        context =c;
        action=a;
    }

    /**
     * UPDATE, ADD and REMOVE read params[0], so they need at least one NoteDto; FETCH ignores
     * params.
     */
    @Override
    public ArrayList<NoteDto> doInBackground(NoteDto... params) {
        //this method runs asynchronously
        ArrayList<NoteDto> result = null;

        AppDatabase db = AppDatabase.getInstance(context);

        if ("FETCH".equalsIgnoreCase(action)) {
            //get all records
            NotesDaoImpl dao = (NotesDaoImpl) AppDatabase.getInstance(context).notesDao();
            List<NoteEntity> data = dao.getAllNotes();

            result = new ArrayList<>();
            for(NoteEntity e: data) {
                NoteDto dto = new NoteDto();
                dto.notesId = e.notesId;
                dto.notes = e.notes;
                dto.date = e.date;
                result.add(dto);
            }
        }

        if ("UPDATE".equalsIgnoreCase(action)) {

            NoteEntity e = toEntity(params[0]);
            NotesDaoImpl dao = (NotesDaoImpl) db.notesDao();
            // Writes use the same main-thread guard that the DAO's read methods use.
            dao.__db.assertNotMainThread();
            // The adapter call sits between beginTransaction() and endTransaction().
            // setTransactionSuccessful() is reached only when the call does not throw, and
            // endTransaction() runs in finally either way.
            dao.__db.beginTransaction();
            try {
                dao.__updateAdapterOfNotesEntity.handle(e);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }

            Log.i("NotesData","Notes Updated");
        }

        if ("ADD".equalsIgnoreCase(action)) {

            NoteEntity e = toEntity(params[0]);


                // The new id is one more than the largest stored id, and any id in the given dto
                // is overwritten. Example: stored ids 3 and 7 give the new note id 8.
                int nextId = ((NotesDaoImpl) db.notesDao()).getMaxNotesId() + 1;
                e.setNotesId(nextId);
            NotesDaoImpl dao = (NotesDaoImpl) db.notesDao();
            NoteEntity[] entities = {e};
            dao.__db.assertNotMainThread();
            dao.__db.beginTransaction();
            try {
                // The array holds just the one entity built above.
                dao.__insertionAdapterOfNotesEntity.insert(entities);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }

            Log.i("NotesData","Notes Added");
        }

        if ("REMOVE".equalsIgnoreCase(action)) {

            NoteEntity e = toEntity(params[0]);
            NotesDaoImpl dao = (NotesDaoImpl) db.notesDao();
            dao.__db.assertNotMainThread();
            dao.__db.beginTransaction();
            try {
                // The row is found by notesId alone.
                dao.__deletionAdapterOfNotesEntity.handle(e);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }

            Log.i("NotesData","Notes Deleted");
        }

        return result;
    }



    @Override
    public void onProgressUpdate(NoteDto[] values) {
    }

    @Override
    public void onPostExecute(ArrayList<NoteDto> result) {
    }

    /**
     * Copies the three fields one to one into a fresh entity; a null dto throws.
     */
    public final NoteEntity toEntity(NoteDto dto) {
        NoteEntity e = new NoteEntity();
        e.notesId = dto.notesId;
        e.notes = dto.notes;
        e.date = dto.date;
        return e;
    }
}
