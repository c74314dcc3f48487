/*
 * Reports this horizontal scroller's position to a listener each time the view draws. The scroll
 * limit it passes is the content range minus the screen width, not minus the view's own width.
 */
package com.app.weather.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.location.util.DimensionUtils;

public class ScrollNotifyView extends HorizontalScrollView {

    /**
     * Notified from onDraw when not null. It can be assigned directly or through
     * setScrollListener, which also forces a redraw.
     */
    public ScrollListener scrollListener;

    public ScrollNotifyView(Context context) {
        this(context, null);
    }

    public ScrollNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The listener receives the current offset, the computed maximum offset and the view
        // width.
        int currentScrollX = computeHorizontalScrollOffset();
        int maxScrollX = computeHorizontalScrollRange() - DimensionUtils.getScreenWidth(getContext());

        if (scrollListener != null) {
            scrollListener.onScrolled(currentScrollX, maxScrollX, getWidth());
        }
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // Forces a draw pass so that a newly set listener gets the current position without
        // waiting for a scroll.
        invalidate();
    }
}
