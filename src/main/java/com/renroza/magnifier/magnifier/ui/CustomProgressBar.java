/*
 * Draws one filled rectangle, in the indicators color, whose length is the progress fraction of
 * the view's width or height. Direction and fill edge come from XML attributes read once in the
 * constructor. setProgress stores the fraction and redraws.
 */
package com.renroza.magnifier.magnifier.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.base.common.Styleables;

import com.renroza.magnifier.R;

public class CustomProgressBar extends View {
    private Paint paint;
    private float progress;
    private boolean reversed;
    /**
     * 0 fills horizontally; any other value fills vertically.
     */
    private int direction;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initPaint();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initPaint();
    }

    public CustomProgressBar(Context context) {
        super(context);
        // No attributes are read here, so reversed stays false and direction stays 0: a horizontal
        // bar filling from the left.
        initPaint();
    }

    private void readAttributes(AttributeSet attrs) {
        // The TypedArray is recycled in the finally block, so it is released even if reading a
        // value throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.CustomProgressBar, 0, 0);
        try {
            reversed = a.getBoolean(R.styleable.CustomProgressBar_reversed, false);
            direction = a.getInteger(R.styleable.CustomProgressBar_direction, 0);
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();
        int color = getContext().getResources().getColor(R.color.indicatorsColor);
        paint.setColor(color);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Example for a 200x400 view at progress 0.25: horizontal fills x 0 to 50, or 150 to 200
        // when reversed; vertical fills y 300 to 400 from the bottom, or 0 to 100 from the top
        // when reversed.
        if (direction == 0) {
            if (reversed) {
                canvas.drawRect(getWidth() * (1 - progress), 0, getWidth(), getHeight(), paint);
            } else {
                canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
            }
        } else {
            if (reversed) {
                canvas.drawRect(0, 0, getWidth(), getHeight() * progress, paint);

            } else {
                canvas.drawRect(0, getHeight() * (1 - progress), getWidth(), getHeight(), paint);
            }
        }
        super.onDraw(canvas);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setReversed(boolean reversed) {
        // Does not call invalidate, so the new fill edge appears on the next redraw, such as the
        // next setProgress.
        this.reversed = reversed;
    }
}
