package com.cvfgrt.ssdewa

/** data of the config request: configValue is a JSON string (VersionConfig for "version_message_info"). */
class ConfigInfo(val configKey: String? = null, val configValue: String? = null, val status: Int = 0)
