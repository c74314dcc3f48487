// Stand-in for AMap location SDK (com.amap.api.location), which is not served: callback of a location request.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
