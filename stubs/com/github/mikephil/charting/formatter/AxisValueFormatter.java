// Stand-in for com.github.mikephil.charting.formatter.AxisValueFormatter (MPAndroidChart
// 3.0.0-beta): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface AxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
