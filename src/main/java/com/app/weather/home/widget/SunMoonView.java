/*
 * Draws a sunrise-to-sunset arc with a fixed size, half the screen wide. The height is the margins
 * plus the arc radius. The constructor sizes the view and its paints first, and setMoonSun must
 * come later because it relies on those sizes. setMoonSun parses the two times and samples points
 * along the upper half-circle. Each draw then shows a dashed full arc, fills and strokes the part
 * from sunrise up to the current time, places a sun icon at that point, and prints the times under
 * the arc ends.
 */
package com.app.weather.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dh.weather.mixed.R;
import com.forecast.data.model.DailyForecast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.location.util.DateUtils;
import app.location.util.DimensionUtils;

public class SunMoonView  extends View {


    public int viewHeight;
    public int viewWidth;
    /**
     * arcRadius is in dp and is converted with DimensionUtils.dp wherever it is used.
     */
    public int topMargin,arcRadius = 60;
    public int bottomMargin;
    public int textGap;
    public int baselineOffset;

    public Point sunrisePoint;
    public Point sunsetPoint;

    public Paint dashedPaint;
    public Paint fillPaint;
    public Paint sunPathPaint;
    public Paint bitmapPaint;
    public TextPaint textPaint;

    /**
     * Ordered from the left arc end (sunrise) to the right end (sunset). setMoonSun rebuilds the
     * list and drawSunPath reads it.
     */
    public List<Point> sunPathPoints = new ArrayList<>();

    public long sunsetMillis;
    public long sunriseMillis;
    public DailyForecast sunMoonTimes;

    public SunMoonView(Context context) {
        this(context, null);
    }

    public SunMoonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunMoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setMoonSun fills sunPathPoints, and drawSunPath indexes into that list, so nothing is
        // drawn until data has been supplied.
        if (sunMoonTimes == null) {
            return;
        }
        drawTimeLabels(canvas);
        drawSunPath(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so the parent always gets viewWidth by viewHeight.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setMoonSun(DailyForecast sunMoonTimes) {
        this.sunMoonTimes = sunMoonTimes;
        sunPathPoints.clear();
        Date sunriseDate = DateUtils.parseDate(sunMoonTimes.getSunrise(), "yyyy-MM-dd HH:mm:ss");
        sunriseMillis=sunriseDate.getTime();

        Date sunsetDate = DateUtils.parseDate(sunMoonTimes.getSunset(), "yyyy-MM-dd HH:mm:ss");
        sunsetMillis = sunsetDate.getTime();
        // one path point per ten minutes of daylight
        int m = (int) Math.max(2, Math.abs(sunsetMillis - sunriseMillis) / 600000L);
        // space is the angle in degrees between samples. Example: 06:00 to 18:00 is 720 minutes,
        // so m is 72 and space is 2.5°. The minimum of 2 keeps both end points.
        float space=180f/m;
        // sy is the y of the arc's flat baseline, the same y as sunrisePoint and sunsetPoint.
        int sy=viewHeight-baselineOffset-textGap-bottomMargin;
        for (int i=0;i<m;i++){
            // Angles run from 270°, where sin is -1 and cos is 0 (the left end), toward 450°. At
            // i=36 with m=72 the angle is 360°, which gives the top centre, sy minus the radius.
            double radians = (i * space+270) * (Math.PI / 180);
            // Both ends are pinned exactly to the baseline. The loop's last angle stops one step
            // short of 450°, so the right end is set explicitly.
            if (i==0){
                Point sunPoint=new Point(viewWidth/2-DimensionUtils.dp(getContext(),arcRadius),sy);
                sunPathPoints.add(sunPoint);
            }else if (i==m-1){
                Point sunPoint=new Point(viewWidth/2+DimensionUtils.dp(getContext(),arcRadius),sy);
                sunPathPoints.add(sunPoint);
            }else{
                int x=(int)(viewWidth/2+Math.sin(radians)*DimensionUtils.dp(getContext(),arcRadius));
                int y=(int)(sy-Math.cos(radians)*DimensionUtils.dp(getContext(),arcRadius));
                Point sunPoint=new Point(x,y);
                sunPathPoints.add(sunPoint);
            }
        }

        invalidate();
    }

    public final void initDimensions() {
        topMargin = DimensionUtils.dp(getContext(), 22.f);
        bottomMargin = DimensionUtils.dp(getContext(), 22.f);
        baselineOffset = DimensionUtils.dp(getContext(), 0.f);
        textGap = DimensionUtils.dp(getContext(), 13.f);

        viewWidth = DimensionUtils.getScreenWidth(getContext())/2;
        // The arc's top sits topMargin below the view top. The labels use the space below the
        // baseline.
        viewHeight = topMargin + bottomMargin + baselineOffset + textGap + DimensionUtils.dp(getContext(), arcRadius);

        sunrisePoint = new Point(
                viewWidth/2-DimensionUtils.dp(getContext(), arcRadius),
                viewHeight - baselineOffset - textGap-bottomMargin
        );

        sunsetPoint = new Point(
               viewWidth/2+DimensionUtils.dp(getContext(), arcRadius),
                viewHeight - baselineOffset - textGap-bottomMargin
        );

        initPaints();
    }

    public final void drawSunPath(Canvas canvas) {
        int radius=DimensionUtils.dp(getContext(),arcRadius);
        int mbottom=viewHeight - baselineOffset - textGap-bottomMargin;
        RectF rectF = new RectF(viewWidth/2 - radius,
                mbottom - radius,
                viewWidth/2 + radius,
                mbottom + radius);
        // Android angles grow clockwise from three o'clock. Starting at 180° and sweeping 180°
        // therefore traces the upper half through the top.
        canvas.drawArc(rectF, 180f, 180f, false, dashedPaint);
        Path fillPath = new Path();
        Path cutedPath = new Path();
        long currentTime = new Date().getTime();
        int index=-1;
        // Before sunrise the sun sits at the left end, and after sunset at the right end.
        if (currentTime<=sunriseMillis){
            index=0;
        }else if (currentTime>=sunsetMillis){
            index=sunPathPoints.size()-1;
        }else{
            DecimalFormat df = new DecimalFormat("0.00");
            // mt is the fraction of daylight elapsed. With 72 points and mt at 0.5, the index is
            // 36 - 1 = 35.
            float mt=(currentTime-sunriseMillis)*(1.0f)/Math.abs(sunsetMillis-sunriseMillis);
            index=Math.max((int) (sunPathPoints.size()*mt)-1, 0);
        }
        // Both paths follow the points from 0 through index. fillPath is then closed through the
        // baseline centre into a fan shape.
        for (int i=0;i<sunPathPoints.size();i++){
            if (i<=index){
                if (i==0){
                    fillPath.moveTo(sunPathPoints.get(i).x,sunPathPoints.get(i).y);
                    cutedPath.moveTo(sunPathPoints.get(i).x,sunPathPoints.get(i).y);
                }else{
                    fillPath.lineTo(sunPathPoints.get(i).x,sunPathPoints.get(i).y);
                    cutedPath.lineTo(sunPathPoints.get(i).x,sunPathPoints.get(i).y);
                }
            }
        }
        fillPath.lineTo(viewWidth/2,mbottom);
        fillPath.lineTo(sunPathPoints.get(0).x,sunPathPoints.get(0).y);
        fillPath.close();

        canvas.drawPath(fillPath,fillPaint);
        canvas.drawPath(cutedPath,sunPathPaint);

        // A box 17dp each side of the current point gives a 34dp sun icon centred on the arc.
        int left=sunPathPoints.get(index).x-DimensionUtils.dp(getContext(),17);
        int right=sunPathPoints.get(index).x+DimensionUtils.dp(getContext(),17);
        int top=sunPathPoints.get(index).y-DimensionUtils.dp(getContext(),17);
        int bottom=sunPathPoints.get(index).y+DimensionUtils.dp(getContext(),17);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun);
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF destRectF = new RectF(left, top, right, bottom);
        canvas.drawBitmap(bitmap, srcRect, destRectF, bitmapPaint);
    }

    public final void initPaints() {
        dashedPaint = new Paint();
        dashedPaint.setColor(Color.parseColor("#CCCCCC"));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(DimensionUtils.dp(getContext(), 1));

        // Dash lengths are raw pixels, 10 on and 20 off, not dp.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 20}, 0);
        dashedPaint.setPathEffect(dashPathEffect);

        sunPathPaint = new Paint();
        sunPathPaint.setColor(Color.parseColor("#FFA93C"));
        sunPathPaint.setAntiAlias(true);
        sunPathPaint.setStyle(Paint.Style.STROKE);
        sunPathPaint.setStrokeWidth(DimensionUtils.dp(getContext(), 1));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FCF8E7"));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(DimensionUtils.dp(getContext(), 1));

        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#383838"));
        textPaint.setTextSize(DimensionUtils.dp(getContext(), 9));
        textPaint.setAntiAlias(true);
    }

    public final void drawTimeLabels(Canvas canvas) {
        // Cuts the last 8 to last 3 characters, so a time ending in 06:12:45 is shown as 06:12.
        String st=sunMoonTimes.getSunrise().substring(sunMoonTimes.getSunrise().length()-8,sunMoonTimes.getSunrise().length()-3);
        float textWidth = textPaint.measureText(st);
        // Each label is centred horizontally under its arc end.
        float textX = sunrisePoint.x - (textWidth / 2);
        // The baseline lies textGap plus 7dp below the arc baseline.
        canvas.drawText(st, textX, viewHeight - bottomMargin - baselineOffset+DimensionUtils.dp(getContext(),7), textPaint);
        String et= sunMoonTimes.getSunset().substring(sunMoonTimes.getSunset().length()-8,sunMoonTimes.getSunset().length()-3);
        float textWidth2 = textPaint.measureText(et);
        float textX2 = sunsetPoint.x - (textWidth2 / 2);
        canvas.drawText(et, textX2, viewHeight - bottomMargin - baselineOffset+DimensionUtils.dp(getContext(),7), textPaint);
    }

}
