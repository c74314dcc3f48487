// Replaces MPAndroidChart's BarChart (not served): only the members the air tab calls. It draws the bars
// (one per entry, in the data set's colours), the value labels, the x labels and the left axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mExtraOffsets = new float[4];
    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mScaleEnabled = true, mDoubleTapToZoom = true;

    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public BarData getData() { return mData; }
    public void setData(BarData data) { mData = data; invalidate(); }
    public void setNoDataText(String text) { mNoDataText = text; }
    /**
     * Stored only; this view handles no touch, so there is no scaling or double-tap zoom.
     */
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left; mExtraOffsets[1] = top; mExtraOffsets[2] = right; mExtraOffsets[3] = bottom;
    }
    /** No animation here: the chart is drawn at its end state. */
    public void animateXY(int durationX, int durationY) { invalidate(); }
    /**
     * Ignores its arguments, where the library limits the visible x range.
     */
    public void setVisibleXRange(float min, float max) { }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /**
     * Draws no grid lines, axis lines or right axis, whatever their settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first data set is drawn; the library draws every set.
        BarDataSet set = mData == null || mData.getDataSetCount() == 0 ? null : mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(dp(12));
            canvas.drawText(mNoDataText, dp(8), getHeight() / 2f, mPaint);
            return;
        }
        float left = dp(mExtraOffsets[0]) + (mAxisLeft.isEnabled() ? dp(32) : dp(8));
        float top = dp(mExtraOffsets[1]) + dp(16);
        float right = getWidth() - dp(mExtraOffsets[2]) - dp(8);
        float bottom = getHeight() - dp(mExtraOffsets[3]) - dp(4);
        float xMin = mXAxis.getAxisMinimum(-0.5f), xMax = mXAxis.getAxisMaximum(set.getEntryCount() - 0.5f);
        // Unset limits give a y range of 0 to the largest value; the library pads both data ends
        // by its space settings.
        float yMin = mAxisLeft.getAxisMinimum(0f), yMax = mAxisLeft.getAxisMaximum(maxY(set));
        if (xMax <= xMin || yMax <= yMin || right <= left || bottom <= top) return;
        float sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yMax - yMin);
        canvas.save();
        canvas.clipRect(left, 0, right, bottom);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float half = mData.getBarWidth() / 2f;
            RectF bar = new RectF(left + (e.getX() - half - xMin) * sx, bottom - (e.getY() - yMin) * sy,
                    left + (e.getX() + half - xMin) * sx, bottom);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(bar, mPaint);
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), bar.centerX(), bar.top - dp(4), mPaint);
            }
        }
        canvas.restore();
        // Labels always go below the bars, one per whole x, ignoring position and granularity,
        // unlike the library.
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += 1f) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), left + (x - xMin) * sx,
                        bottom + dp(mXAxis.getTextSize()) + dp(4), mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            int n = mAxisLeft.getLabelCount() - 1;
            for (int i = 0; i <= n; i++) {
                float v = yMin + (yMax - yMin) * i / n;
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v), left - dp(4), bottom - (v - yMin) * sy, mPaint);
            }
        }
    }

    private static float maxY(BarDataSet set) {
        float max = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        return max;
    }
}
