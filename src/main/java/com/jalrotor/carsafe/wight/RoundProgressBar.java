/*
 * A spinner that animates itself from onDraw. Each draw paints a grey ring and a 90° blue arc with
 * round caps on the same circle. While the view is shown, the draw then moves the arc's start by
 * 6° and requests another frame, so no animator is needed. The circle fits the smaller padded
 * side, is centred, and keeps its stroke inside the bounds. onMeasure asks for 40 dp square.
 */
package com.jalrotor.carsafe.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a coloured arc on it that turns slowly round while the view is shown: the "busy"
 * ornament of the update dialog.
 */
public class RoundProgressBar extends View {

    private static final float SWEEP = 90f;
    /** Degrees turned per frame. */
    private static final float STEP = 6f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at −90°, the top of the circle, because 0° is at the right and angles grow clockwise.
     */
    private float startAngle = -90f;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF2F7CF6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (40 * getResources().getDisplayMetrics().density);
        // Each axis takes 40 dp unless the parent's spec imposes an exact or smaller size.
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
        // keep the ring from being clipped.
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The area is too small for a ring of this stroke, which also covers the time before
        // layout.
        if (size <= 2 * half) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For example, a 120 px square with a 12 px stroke gives r = 60 − 6 = 54.
        float r = size / 2f - half;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(oval, ringPaint);
        canvas.drawArc(oval, startAngle, SWEEP, false, arcPaint);
        // Once the view or an ancestor is hidden or detached, no new frame is requested and the
        // spinning stops; a later redraw while shown starts it again.
        if (isShown()) {
            // The modulo keeps the angle below 360; at 60 frames a second a full turn takes one
            // second (360 / 6 = 60 frames).
            startAngle = (startAngle + STEP) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
