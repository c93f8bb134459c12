/*
 * Draws a horizontal progress bar in onDraw: a grey pill-shaped track across the padded area, a
 * blue pill over the done fraction, and the percentage centred on top. setProgress stores a value
 * clamped to 0–100 and invalidates, so each change redraws. onMeasure asks for an 18 dp tall bar
 * plus vertical padding and takes its width from the parent.
 */
package com.jalrotor.carsafe.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with rounded ends and the percentage written on it (the APK
 * download in the update dialog).
 */
public class ProgressBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect is reused for both shapes so drawing allocates nothing.
     */
    private final RectF rect = new RectF();
    private int progress;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE5E5E5);
        barPaint.setColor(0xFF2F7CF6);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 sp label follow the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the done part in percent (clamped to 0..100) and redraws. */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller height from the parent win over this wanted height.
        int wanted = (int) (18 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn while the padded area is empty, for example before layout.
        if (right <= left || bottom <= top) {
            return;
        }
        // A corner radius of half the height makes both ends full semicircles.
        float radius = (bottom - top) / 2f;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        if (progress > 0) {
            // For example, 300 px wide from left 0 at 25% ends at 75.
            float end = left + (right - left) * progress / 100f;
            // The fill is at least one full height wide (2 × radius), so a small value draws a
            // round dot rather than a squashed shape: 1% of 300 px with radius 9 spans 18 px
            // instead of 3.
            rect.set(left, top, Math.max(end, left + 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down by half the glyph height and centres the text vertically.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        // At 50% or more the blue fill reaches the centre where the text sits, so the text is
        // white; below that it lies on the grey track and is drawn dark.
        textPaint.setColor(progress >= 50 ? 0xFFFFFFFF : 0xFF333333);
        canvas.drawText(progress + "%", (left + right) / 2f, baseline, textPaint);
    }
}
