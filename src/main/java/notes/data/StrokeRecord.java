/*
 * One drawn stroke: the color and width set when it started, and the Path HandWriterView keeps
 * extending while the finger moves.
 */
package notes.data;

import android.graphics.Path;

public class StrokeRecord {
    public int color;
    public int strokeWidth;
    public Path path;
    public StrokeRecord(int color, int width, Path path){
        this.color = color;
        strokeWidth = width;
        this.path = path;
    }
}
