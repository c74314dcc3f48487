// Stand-in for AMap location SDK (com.amap.api.location), which is not served.
// This machine has no location service: the location is the system property "weather.location"
// = "province,city,district,adcode" (e.g. -Dweather.location=广东省,广州市,天河区,440106).
// Not set -> errorCode 13 (定位失败). The result is posted once on the main looper, as AMap's onceLocation does.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROPERTY = "weather.location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /**
     * Posts one result whatever the option holds; the real client keeps reporting unless
     * onceLocation is set.
     */
    public void startLocation() {
        final AMapLocation result = locate();
        handler.post(() -> { if (listener != null) listener.onLocationChanged(result); });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        String value = System.getProperty(PROPERTY, "");
        String[] p = value.split(",", -1);
        if (value.trim().isEmpty() || p.length < 4) {
            return new AMapLocation(13, "定位失败: 未设置 " + PROPERTY, null, null, null, null);
        }
        return new AMapLocation(0, "success", p[0].trim(), p[1].trim(), p[2].trim(), p[3].trim());
    }
}
