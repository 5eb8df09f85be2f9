// Stand-in replacement for TouchImageView (com.ortiz.touchview), not served by any registry: an
// ImageView that shows its image and zooms it with two fingers up to maxZoom, with only the members
// the app calls.
package com.ortiz.touchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private float maxZoom = 3f;
    private float currentZoom = 1f;
    private OnTouchListener userTouchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    @SuppressLint("ClickableViewAccessibility")
    public TouchImageView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                currentZoom = Math.max(1f, Math.min(maxZoom, currentZoom * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(currentZoom);
                setScaleY(currentZoom);
                return true;
            }
        });
        // The gestures see every event first; a listener set from outside is called after them.
        super.setOnTouchListener((view, event) -> {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (userTouchListener != null) {
                userTouchListener.onTouch(view, event);
            }
            return true;
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    /** Taps and double taps go to this listener; null stops them. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isZoomed() {
        return currentZoom != 1f;
    }
}
