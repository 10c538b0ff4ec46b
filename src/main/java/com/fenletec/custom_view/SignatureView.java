/*
 * Records finger strokes into a single path, so every stroke stays on screen until clear. The
 * empty flag tells callers whether anything has been drawn. getSignatureBitmap paints that path,
 * in view coordinates and unscaled, onto a white bitmap the size of the view.
 */
package com.fenletec.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad the finger signs on: each stroke is added to one path drawn in black. getSignatureBitmap
 * gives the drawing on a white background.
 */
public class SignatureView extends View {

    /**
     * Holds every stroke since the last clear. Each new touch starts a subpath, so separate
     * strokes don't join.
     */
    private Path path = new Path();
    private Paint paint = new Paint();
    /**
     * Set by the first touch and reset only by clear.
     */
    private boolean empty = true;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in raw pixels, not dp, so a stroke looks thinner on denser screens.
        paint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so a second finger's pointer events arrive as other values and
        // fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // a tap alone still leaves a dot
                path.lineTo(x + 1, y);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                // Other actions, cancel included, leave the path as it is and skip the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    public void clear() {
        // Drops every stroke. The next touch starts a fresh drawing.
        path.reset();
        empty = true;
        invalidate();
    }

    /**
     * True until something is drawn (again after clear).
     */
    public boolean isEmpty() {
        return empty;
    }

    public Bitmap getSignatureBitmap() {
        // Before layout the view measures zero, so a 400 by 200 bitmap is used instead, and
        // strokes outside it are cut off.
        int width = getWidth() > 0 ? getWidth() : 400;
        int height = getHeight() > 0 ? getHeight() : 200;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, so it is filled white before the path is
        // drawn.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
