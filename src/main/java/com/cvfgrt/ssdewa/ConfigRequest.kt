package com.cvfgrt.ssdewa

/** Body of the config (version) request. */
class ConfigRequest(
    var appSource: String? = null,
    var channelName: String? = null,
    var configKey: String? = null
)
