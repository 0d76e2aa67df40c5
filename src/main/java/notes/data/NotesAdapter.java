/*
 * Binds a list of NoteDto to RecyclerView rows and handles taps and long presses on them.
 * drawingPath decides each row's kind: content containing the "<title>" marker is a drawing, and
 * anything else is text. The adapter itself is the click and long-click listener of every row. It
 * maps a row back to its note through the RecyclerView's adapter position, so notes must stay in
 * step with what the list shows. A delete changes the shared notes list and then notifies the
 * removal.
 */
package notes.data;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import b.v.AppUtils;

import com.fentavel.notesapp.HandwriterActivity;
import com.fentavel.notesapp.MainActivity;
import com.fentavel.notesapp.NotesEditor;
import com.fentavel.notesapp.R;

import java.util.ArrayList;

/**
 * The list's adapter. A text note shows its text and date, a drawing note its image and date. A
 * tap opens the note in its editor, and a long press asks whether to delete it.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * This is the caller's list itself, not a copy, so removals made in onLongClick change the
     * caller's list too.
     */
    public ArrayList<NoteDto> notes;
    public MainActivity activity;
    /**
     * Used only to turn a clicked row view into its position.
     */
    public RecyclerView recyclerView;

    public NotesAdapter(ArrayList<NoteDto> notes, MainActivity activity, RecyclerView recyclerView) {
        this.notes = notes;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    public static class NoteHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text, date;

        public NoteHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.noteImage);
            text = (TextView) view.findViewById(R.id.noteText);
            date = (TextView) view.findViewById(R.id.noteDate);
        }
    }

    /**
     * A drawing note's content is its title, "<title>" and the PNG's path (see
     * HandwriterActivity.saveNote). Returns that path, or null for a text note.
     */
    public static String drawingPath(NoteDto note) {
        // indexOf finds the first marker. For example, "Drawing notes<title>/x/a.png" gives 13,
        // and the substring from 13 + 7 = 20 returns "/x/a.png". Null content, or content without
        // the marker, yields null and is treated as text.
        int marker = note.notes == null ? -1 : note.notes.indexOf("<title>");
        return marker < 0 ? null : note.notes.substring(marker + "<title>".length());
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
        // One listener serves all rows, and the handlers below work out which row was hit from the
        // view.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new NoteHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteHolder holder, int position) {
        NoteDto note = notes.get(position);
        String path = drawingPath(note);
        // Both visibilities are set on every bind because holders are recycled; otherwise a holder
        // last used for a drawing would keep showing its image.
        holder.text.setVisibility(path == null ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(path == null ? View.GONE : View.VISIBLE);
        if (path == null) {
            holder.text.setText(note.notes);
        } else {
            // The file is decoded on every bind, on the calling thread. If the file can't be
            // decoded, null is set and no image is shown.
            holder.image.setImageBitmap(AppUtils.decodeImage(path));
        }
        holder.date.setText(note.date);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /** Opens the tapped note and finishes the list, as its create buttons do. */
    @Override
    public void onClick(View view) {
        // The row's adapter position indexes notes directly, which is why notes and the shown rows
        // must match.
        NoteDto note = notes.get(recyclerView.getChildAdapterPosition(view));
        String path = drawingPath(note);
        Intent i;
        if (path == null) {
            i = new Intent(activity, NotesEditor.class);
            // A text note carries its content and id, so the editor can update the stored note
            // instead of adding a new one.
            i.putExtra("notes_content", note.notes);
            i.putExtra("notes_id", note.notesId);
        } else {
            i = new Intent(activity, HandwriterActivity.class);
            // A drawing note passes only the image path; no id is sent.
            i.putExtra("handwrite_file", path);
        }
        activity.startActivity(i);
        // Because the list is finished, it is built anew when an editor opens it again.
        activity.finish();
    }

    /** Asks Yes/No; Yes deletes the note and drops it from the list. */
    @Override
    public boolean onLongClick(View view) {
        // The note is captured now, as a final local for the Yes handler, so a later change of row
        // positions does not change which note is deleted.
        final NoteDto note = notes.get(recyclerView.getChildAdapterPosition(view));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete Note");
        builder.setMessage("Want to delete this note?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The stored note is removed through NotesTask, while the list below is updated
                // without using the task's result.
                new NotesTask(activity, "REMOVE").execute(note);
                // The position is looked up again at click time. NoteDto does not override equals,
                // so indexOf matches this exact object wherever it now sits.
                int position = notes.indexOf(note);
                notes.remove(position);
                notifyItemRemoved(position);
            }
        });
        // With a null listener, No just dismisses the dialog.
        builder.setNegativeButton("No", null);
        builder.create().show();
        // Returning true consumes the long press, so no tap is delivered after it.
        return true;
    }
}
