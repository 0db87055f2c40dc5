// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart): on a radar chart
// it labels the spokes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
