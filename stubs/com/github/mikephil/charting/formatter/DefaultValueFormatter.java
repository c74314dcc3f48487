// Replaces MPAndroidChart's DefaultValueFormatter (not served): a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter extends ValueFormatter {
    private final int mDigits;

    public DefaultValueFormatter(int digits) { mDigits = digits; }

    @Override
    public String getFormattedValue(float value) {
        // No thousands grouping here, unlike the library's DecimalFormat pattern.
        return String.format(Locale.US, "%." + mDigits + "f", value);
    }
}
