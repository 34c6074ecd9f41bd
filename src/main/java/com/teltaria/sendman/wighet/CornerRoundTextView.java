/*
 * Keeps one GradientDrawable as its background and lets setBackgroundColor and setBorder edit it,
 * so the fill and the stroke combine on the same rounded shape.
 */
package com.teltaria.sendman.wighet;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView on a round-cornered background whose fill and border are set in code.
 */
public class CornerRoundTextView extends AppCompatTextView {
    private final GradientDrawable mShape = new GradientDrawable();

    public CornerRoundTextView(Context context) {
        this(context, null);
    }

    public CornerRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp radius converted to px, for example 12 px at density 3.
        mShape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        // A background set in XML wins at construction time. The first setBackgroundColor or
        // setBorder call replaces it with the shape.
        if (getBackground() == null) {
            setBackground(mShape);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View method, so callers get a colored rounded shape instead of a plain
        // rectangle.
        mShape.setColor(color);
        setBackground(mShape);
    }

    public void setBorder(int color, int width) {
        mShape.setStroke(width, color);
        setBackground(mShape);
    }
}
