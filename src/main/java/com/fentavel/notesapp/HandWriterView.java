/*
 * Drawing surface that records finger strokes as StrokeRecord entries and repaints them onto an
 * offscreen bitmap. init or loadBitmap must run before the first draw, since onDraw paints through
 * the canvas field they set. Touch-down appends a new record and later moves extend its Path. undo
 * and redo shift records between paths and redoStack, and onDraw replays the background, any
 * opened image and every record in list order on each frame. Pen color and width are plain fields
 * copied into a record when a stroke starts, so changing them never alters strokes already drawn.
 */
package com.fentavel.notesapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import notes.data.StrokeRecord;

import java.util.ArrayList;

public class HandWriterView extends View {

    /**
     * One Paint shared by all strokes; onDraw sets its color and width from each record before
     * drawing it.
     */
    public Paint paint;

    public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Strokes in drawing order; the last element is the newest and is the one undo removes.
     */
    public ArrayList<StrokeRecord> paths = new ArrayList<StrokeRecord>();
    /**
     * Strokes taken off by undo, with the most recently undone last, so redo restores them in
     * reverse order of undoing.
     */
    public ArrayList<StrokeRecord> redoStack = new ArrayList<StrokeRecord>();

    /**
     * The Path of the stroke in progress. The same object sits in its record in paths, so points
     * added on later moves appear in that record.
     */
    public Path currentPath;
    public int backgroundColor  = Color.WHITE;

    public int strokeColor;
    public Context context = null;
    public int strokeWidth;
    public Canvas canvas;

    /**
     * Replaces bitmap with a new one the size of bmp, so the drawing area then matches the image
     * rather than the screen. The image is copied at the origin and kept as openedBitmap, so every
     * redraw paints it again under the strokes.
     */
    public void loadBitmap(Bitmap bmp) {

        bitmap = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(), Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);

        Matrix matrix= new Matrix();
        matrix.setRectToRect(new RectF(0 ,0 ,bmp.getWidth() ,bmp.getHeight()),
                new RectF(0, 0 ,canvas.getWidth(), canvas.getHeight()),
                Matrix.ScaleToFit.CENTER);

        canvas.drawBitmap(bmp,0,0,bitmapPaint);
        openedBitmap = bmp;
        invalidate();
    }



    public Bitmap bitmap;
    public Bitmap openedBitmap;


    public HandWriterView(Context c)
    {
        this(c,null);
    }

    /**
     * The stroke paint draws outlines only, with round joins and caps so thick lines have smooth
     * ends and corners. A null xfermode and full alpha give ordinary opaque drawing.
     */
    public HandWriterView(Context c,AttributeSet attributeSet)
    {
        super(c,attributeSet);
        // this paint is created but never used
        new Paint() {
            {
                setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            }
        };
        context = c;
        paint= new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(null);
        paint.setAlpha(0xFF);
    }

    /**
     * Only paths and the opened image are emptied. Strokes undone before the clear stay in
     * redoStack and can still be redone.
     */
    public void clear() {
        backgroundColor = Color.WHITE;
        openedBitmap = null;
        paths.removeAll(paths);
        invalidate();
    }

    /**
     * The bitmap is first sized to the display. With an initial image, loadBitmap then replaces it
     * with one of the image's size and sets the canvas; otherwise the canvas wraps the
     * screen-sized bitmap. The pen is reset to blue, width 10, after either branch.
     */
    public void init(DisplayMetrics dm, Bitmap initBitmap) {
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

        if(initBitmap !=null)
            loadBitmap(initBitmap);
        else
            canvas = new Canvas(bitmap);
        strokeColor = Color.BLUE;
        strokeWidth = 10;

    }

    /**
     * Moves the newest entry of redoStack back onto the end of paths; with an empty stack only a
     * short toast appears.
     */
    public void redo() {
        if(redoStack.size()>0){
            StrokeRecord cp = redoStack.remove(redoStack.size() -1);
            paths.add(cp);
            invalidate();
        }
        else{
            Toast.makeText(context.getApplicationContext(), "No more Redo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: with paths [A, B, C], undo leaves [A, B] and redoStack [C]. A second undo gives [A]
     * and [C, B], and redo then gives [A, B] and [C].
     */
    public void undo() {
        if(paths.size() > 0){
            StrokeRecord cp = paths.remove(paths.size() -1);
            redoStack.add(cp);
            invalidate();
        }
        else{
            Toast.makeText(context.getApplicationContext(), "No more undo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The width always returns to 10. The color returns to blue only when it equals the
     * background, which is the eraser state, so a color picked with setFontColor is kept.
     */
    public void resetPen() {
        strokeWidth = 10;
        if(strokeColor == backgroundColor){
            strokeColor = Color.BLUE;
        }
    }

    public int getPathSize() {
        return paths.size();
    }

    @Override
    public void onDraw(Canvas c) {

        // The save/restore pair keeps any matrix or clip change on c inside this call. The
        // offscreen bitmap is then copied to the view at its origin, unscaled.
        c.save();

        // Each frame repaints the whole offscreen bitmap with the background, the opened image
        // if any, and then every stroke.
        canvas.drawColor(backgroundColor);
        if (openedBitmap != null)
            canvas.drawBitmap(openedBitmap, 0, 0, bitmapPaint);

        for (StrokeRecord p : paths) {
            paint.setColor(p.color);
            paint.setStrokeWidth(p.strokeWidth);
            paint.setMaskFilter(null);

            canvas.drawPath(p.path, paint);
        }

        c.drawBitmap(bitmap, 0, 0, bitmapPaint);


        c.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // getAction is compared unmasked, so other actions, including a second finger going down,
        // reach default and return without a redraw.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                StrokeRecord fp = new StrokeRecord(strokeColor, strokeWidth, currentPath);
                // The record is added on touch-down, so the stroke already shows while the finger
                // is still moving.
                paths.add(fp);
                currentPath.reset();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves shorter than 4 pixels on both axes are ignored, and lastX/lastY stay put
                // so small moves add up. Example: from (100,100), a move to (102,103) is skipped.
                // A move to (103,105) then has dy 5 and curves with control (100,100) to the
                // midpoint (101.5,102.5).
                if (dx >= 4 || dy >= 4) {
                    currentPath.quadTo(lastX, lastY,(x + lastX) / 2,(y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends at the last accepted point, not at the lift-off coordinates, so a final
                // move under the threshold is not drawn.
                currentPath.lineTo(lastX, lastY);
                break;
            default:
                return true;
        }

        invalidate();
        return true;
    }

    /**
     * Last touch point accepted into the current stroke; used as the next curve's control point.
     */
    public float lastX;
    public float lastY;

    /**
     * Erasing is drawing in the background color at the given width, so it also covers an opened
     * image underneath.
     */
    public void setEraserSize(int size) {
        strokeColor =  backgroundColor;
        strokeWidth = size;
    }

    public void setFontColor(int color) {
        strokeColor = color;
    }

    public void setFontSize(int size) {
        strokeWidth = size;
    }


}
