// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart): the label
// colour, size and formatter of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class AxisBase {

    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private AxisValueFormatter valueFormatter;

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * @param size 字号（dp）
     */
    public void setTextSize(float size) {
        // The library clamps the size to 6–24 and stores pixels; here the dp value is kept as
        // given.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
