// Stand-in for com.github.mikephil.charting.data.RadarEntry (MPAndroidChart): one value on a
// radar chart spoke.
package com.github.mikephil.charting.data;

public class RadarEntry {

    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
