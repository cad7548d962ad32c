/*
 * Draws a countdown ring whose sweep is progress/max of a full turn, starting at the top, with a
 * centred label that shows the text or, once showClose is set, a close mark. The progress, text
 * and showClose setters invalidate, so the next frame reflects them. setMax does not redraw, so it
 * belongs before the first progress, as the native interstitial does at setup.
 */
package com.mirarex.vpn.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The native interstitial's countdown: a ring that empties with the progress and the seconds
 * left in its middle; once the countdown ends it shows a close mark instead.
 */
public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private String text = "";
    private boolean showClose;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // Sizes are given in dp and sp and turned into pixels with the display's density and
        // scaled density.
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(Color.WHITE);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        invalidate();
    }

    public boolean isShowClose() {
        return showClose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by the stroke width because the stroke is centred on the oval's edge
        // and would otherwise be clipped at the view's bounds.
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweep = 360 × progress / max, clockwise from -90°. For example, 2500 of 5000 draws 180°
        // and 0 draws nothing. max is floored at 1, so a zero max cannot divide by zero.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, max), false, ring);
        // ascent is negative, so subtracting half of (descent + ascent) from the midpoint puts the
        // baseline where the glyphs sit centred vertically.
        float y = getHeight() / 2f - (label.descent() + label.ascent()) / 2;
        canvas.drawText(showClose ? "\u00d7" : text, getWidth() / 2f, y, label);
    }
}
