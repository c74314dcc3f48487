// Replaces MPAndroidChart's BarData (not served): the data sets of a bar chart and the bar width.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) { mDataSets = Arrays.asList(dataSets); }

    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }
    public int getDataSetCount() { return mDataSets.size(); }
    public BarDataSet getDataSetByIndex(int index) { return mDataSets.get(index); }
}
