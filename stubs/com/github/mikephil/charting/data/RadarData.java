// Stand-in for com.github.mikephil.charting.data.RadarData (MPAndroidChart): the data sets of a
// radar chart and the value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<RadarDataSet> dataSets = new ArrayList<>();
    private int valueTextColor = Color.BLACK;

    public void addDataSet(RadarDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (RadarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /**
     * Kept once for all sets here; the library instead sets it on each data set already added.
     */
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
