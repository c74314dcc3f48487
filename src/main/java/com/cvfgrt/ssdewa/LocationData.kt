package com.cvfgrt.ssdewa

/** Location result: state 1 = located, 0 = failed. */
class LocationData(
    var state: Int = 0,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var code: String? = null
)

/** IP-location reply (city id). */
class IpLocation(var cid: String? = null)
