// Stand-in for AMap location SDK (com.amap.api.location), which is not served: one location result.
package com.amap.api.location;

/**
 * Values are fixed at construction in this stub; AMap's AMapLocation also has setters.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String province, city, district, adCode;

    public AMapLocation(int errorCode, String errorInfo, String province, String city, String district, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
}
