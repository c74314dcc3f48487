package com.app.weather.home.widget;

/** Told by ScrollNotifyView where it is scrolled to on each draw. */
public interface ScrollListener {
    /**
     * Called on each draw, so implementations should stay cheap.
     */
    void onScrolled(int scrollX, int maxScrollX, int width);
}
