/*
 * Circular progress view that reads its colors, ring width and max from XML attributes once. Each
 * setProgress stores the value and redraws, painting a full background ring and then the progress
 * arc over it.
 */
package com.syrivan.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrivan.launcher.StyleableIds;

/**
 * A ring in roundColor with an arc in roundProgressColor from 12 o'clock, clockwise, covering
 * progress out of max.
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    /**
     * Stroke width in pixels; getDimension converts the XML unit, and the default is 5 px.
     */
    private float roundWidth;
    private int max;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
        roundColor = a.getColor(StyleableIds.RoundProgressBar_roundColor, Color.GRAY);
        roundProgressColor = a.getColor(StyleableIds.RoundProgressBar_roundProgressColor, Color.WHITE);
        roundWidth = a.getDimension(StyleableIds.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(StyleableIds.RoundProgressBar_max, 100);
        a.recycle();
        // Stroke style makes drawArc paint outlines instead of filled wedges.
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the oval, so it is inset by half the width to stay inside.
        float inset = roundWidth / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        // Canvas angles start at 3 o'clock, so -90 is the top; progress 25 of max 100 sweeps 360 *
        // 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
