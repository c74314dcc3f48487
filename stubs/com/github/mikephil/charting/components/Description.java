// Replaces MPAndroidChart's Description (not served): the chart's description label (drawn nowhere here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
