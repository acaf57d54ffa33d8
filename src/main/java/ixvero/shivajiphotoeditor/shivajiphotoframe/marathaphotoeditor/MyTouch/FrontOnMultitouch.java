package ixvero.shivajiphotoeditor.shivajiphotoframe.marathaphotoeditor.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale and rotate it about its
 * centre. Positions are read in the parent's coordinates, so they do not shift as the view moves.
 */
public class FrontOnMultitouch implements View.OnTouchListener {

    private float lastX, lastY;
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy, so the event the view receives is not altered; it is recycled below.
        MotionEvent e = MotionEvent.obtain(event);
        // Maps the points through the view's own translation, scale and rotation into the parent's
        // coordinates, so a move does not feed back into the next one.
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(e);
                startAngle = angle(e);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    // Two fingers landing on one point give zero spacing; scaling is skipped
                    // rather than divided by zero.
                    if (startSpacing > 0) {
                        // e.g. a start spacing of 100 px, now 200 px, from scale 1 gives scale 2.
                        float scale = startScale * spacing(e) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // e.g. fingers first level (0°), now one straight below the other (90°), add
                    // 90° to the starting rotation.
                    view.setRotation(startRotation + angle(e) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                }
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int kept = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(kept);
                lastY = e.getY(kept);
                break;
        }
        e.recycle();
        // Always consumed, so the view receives the whole gesture.
        return true;
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
