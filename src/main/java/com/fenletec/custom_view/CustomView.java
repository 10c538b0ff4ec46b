package com.fenletec.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenletec.model.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted into the view and lets the user draw marks on it with a finger. Each mark
 * (finger down, move, up) is one TouchPoint holding its Path and Paint; singleTabPoint is where the
 * finger went down and movingPoint the last point reached. Marks are kept in photo pixels, so
 * getMarkedBitmap draws them onto the photo at its own size.
 */
public class CustomView extends View {

    /** Width of a mark on screen, in dp. */
    private static final float STROKE_WIDTH_DP = 4f;

    private Bitmap bitmap;
    private final List<TouchPoint> touchPoints = new ArrayList<>();
    private TouchPoint currentTouchPoint;
    /** Photo pixels to view pixels, and back. */
    private final Matrix matrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private float scale = 1f;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows bitmap and drops any marks made so far.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        touchPoints.clear();
        currentTouchPoint = null;
        updateMatrix();
        invalidate();
    }

    public List<TouchPoint> getTouchPoints() {
        return touchPoints;
    }

    /**
     * A new bitmap of the photo's size with every mark drawn on it, or null when no photo is set.
     */
    public Bitmap getMarkedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap marked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marked);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (TouchPoint touchPoint : touchPoints) {
            canvas.drawPath(touchPoint.getPath(), touchPoint.getPaint());
        }
        return marked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        matrix.reset();
        scale = 1f;
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
        }
        matrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (TouchPoint touchPoint : touchPoints) {
            canvas.drawPath(touchPoint.getPath(), touchPoint.getPaint());
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                currentTouchPoint = new TouchPoint();
                currentTouchPoint.setId(touchPoints.size());
                currentTouchPoint.setPath(path);
                currentTouchPoint.setPaint(newMarkPaint());
                currentTouchPoint.setSingleTabPoint(new PointF(x, y));
                currentTouchPoint.setMovingPoint(new PointF(x, y));
                touchPoints.add(currentTouchPoint);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentTouchPoint != null) {
                    PointF last = currentTouchPoint.getMovingPoint();
                    currentTouchPoint.getPath().quadTo(last.x, last.y, (last.x + x) / 2f, (last.y + y) / 2f);
                    last.set(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentTouchPoint != null) {
                    PointF start = currentTouchPoint.getSingleTabPoint();
                    PointF last = currentTouchPoint.getMovingPoint();
                    if (start.equals(last.x, last.y) && start.equals(x, y)) {
                        // A tap without moving leaves a dot.
                        currentTouchPoint.getPath().lineTo(x + 0.1f, y);
                    } else {
                        currentTouchPoint.getPath().lineTo(x, y);
                    }
                    last.set(x, y);
                    currentTouchPoint = null;
                    performClick();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentTouchPoint = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A red round-capped stroke, STROKE_WIDTH_DP wide on screen at the current fit.
     */
    private Paint newMarkPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float strokeWidth = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokeWidth / scale);
        return paint;
    }
}
