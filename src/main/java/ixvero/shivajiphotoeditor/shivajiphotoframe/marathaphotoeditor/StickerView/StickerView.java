/*
 * Holds one bitmap and one Matrix that maps picture coordinates into the view. Drawing, hit tests
 * and handle positions all read that matrix, and touches change it by post-multiplying translate,
 * scale and rotate. A down on the picture starts a drag. A down on the bottom-right handle, only
 * while in edit, starts a scale and turn about the picture's centre. A down on the top-left handle
 * calls onDeleteClick. The listener hears onTop and then, if the sticker was not in edit, onEdit;
 * the in-edit state itself is set from outside through setInEdit.
 */
package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker, a picture placed by a matrix inside a view that fills its parent. While it is the
 * one in edit it also draws a frame, a delete handle (top left) and a scale/rotate handle (bottom
 * right). A touch outside the picture and its handles is not taken, so stickers below get it.
 */
public class StickerView extends View {

    /**
     * The mode is chosen on a down and drives every move until an up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Shows the frame and handles, and both handles respond only while this is true.
     */
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;
    /**
     * 12 dp in pixels. It is used both to draw the handles and to hit-test them, so the touch area
     * matches the drawn circle.
     */
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // centre does nothing while the view has no size yet; onSizeChanged then centres the
        // picture on the first layout.
        centre();
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Puts the picture in the middle of the view, at most half the view's size. */
    private void centre() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so the picture only ever shrinks. For example, a 1000x800 view
        // and an 800x200 picture give min(0.625, 2) = 0.625, a 500x125 picture, translated to
        // (250, 337.5).
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size from zero recentres, so later size changes keep where the user put
        // the picture.
        if (oldw == 0 && oldh == 0) {
            centre();
        }
    }

    /** The picture's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Needs a non-null bitmap; onDraw and onTouchEvent check that before calling.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Four edges, one per corner. The modulo closes the shape: i = 6 draws from the
            // bottom-left corner back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // The handles sit on mapped corners, so they follow the picture as it moves and turns.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Declining the touch lets views below get it.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so where it overlaps the picture a down there
                // deletes rather than drags.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    // No mode is set, so moves in this gesture change nothing.
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = RESIZE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false on the down means this view gets no more events from the
                    // gesture, so a sticker below can take it.
                    return false;
                }
                lastX = x;
                lastY = y;
                // onTop comes before onEdit, and onEdit comes only for a sticker not already in
                // edit.
                if (operationListener != null) {
                    operationListener.onTop(this);
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Post-translating moves the picture in view coordinates, whatever its scale
                    // or turn.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales and turns about the picture's centre, as the handle moves around it.
                    float[] mid = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(mid);
                    // The ratio of new to old distance from the centre is the scale. For example,
                    // the handle going from 100 px to 150 px away gives 1.5. A zero distance is
                    // skipped to avoid dividing by it.
                    double from = Math.hypot(lastX - mid[0], lastY - mid[1]);
                    if (from > 0) {
                        float scale = (float) (Math.hypot(x - mid[0], y - mid[1]) / from);
                        matrix.postScale(scale, scale, mid[0], mid[1]);
                    }
                    // The change in the handle's angle around the centre, with y growing downward.
                    // Going from straight right to straight below gives +90 degrees.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - mid[1], x - mid[0])
                            - Math.atan2(lastY - mid[1], lastX - mid[0]));
                    matrix.postRotate(degrees, mid[0], mid[1]);
                }
                lastX = x;
                lastY = y;
                // Redraws so the moved picture, frame and handles appear.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag or resize, so later moves need a new down.
                mode = NONE;
                return true;
        }
        // Any other action, such as a second finger, is taken without effect.
        return true;
    }

    /** True when the point falls on the picture, wherever it has been moved, scaled or turned. */
    private boolean contains(float x, float y) {
        // The inverse maps the touch back into picture coordinates, where a plain rectangle test
        // covers any move, scale or turn.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    /**
     * onDeleteClick carries no view, unlike onEdit and onTop.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
