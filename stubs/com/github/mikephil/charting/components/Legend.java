// Replaces MPAndroidChart's Legend (not served): the chart's legend (drawn nowhere here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
