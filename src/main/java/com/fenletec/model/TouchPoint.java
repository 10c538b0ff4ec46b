/*
 * Groups the Android graphics objects and values for one drawn element: its Path, Paint and
 * TextPaint, optional user text, two points, a rotation angle and two integer ids. Each field has
 * a plain getter and setter that store and return references as given. A Path or Paint changed
 * after being set is therefore seen through this object.
 */
package com.fenletec.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;

public class TouchPoint {

    /**
     * Both points start as new PointF instances at (0,0), so their getters return non-null unless
     * a setter is passed null.
     */
    private PointF movingPoint = new PointF();
    private PointF singleTabPoint = new PointF();
    /**
     * Starts at -1, unlike id and shapeId, which default to 0.
     */
    private int rotationAngle = -1;
    private int id;
    private int shapeId;
    private Path path;
    private Paint paint;
    private TextPaint textPaint;
    private String userText;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }


    public PointF getMovingPoint() {
        return movingPoint;
    }

    public void setMovingPoint(PointF movingPoint) {
        this.movingPoint = movingPoint;
    }

    public PointF getSingleTabPoint() {
        return singleTabPoint;
    }

    public void setSingleTabPoint(PointF singleTabPoint) {
        this.singleTabPoint = singleTabPoint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }
}
