// Stand-in for com.github.mikephil.charting.data.RadarDataSet (MPAndroidChart): the entries of
// one radar polygon and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class RadarDataSet {

    private final List<RadarEntry> entries;
    private String label;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean drawFilled = false;
    private int fillAlpha = 85;
    private int fillColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<RadarEntry> getEntries() {
        return entries;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        // Stored only; this stub chart never highlights.
        this.highlightEnabled = enabled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * @param width 线宽（dp）
     */
    public void setLineWidth(float width) {
        // The library clamps the width to 0.2–10 and stores pixels; here the dp value is kept as
        // given.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
