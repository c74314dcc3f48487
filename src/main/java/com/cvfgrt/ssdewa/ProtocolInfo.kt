package com.cvfgrt.ssdewa

/** Item of the protocol list: type 1 privacy, 2 user, 7 SDK list, 8 detailed list. */
class ProtocolInfo(val protocolType: String? = null, val protocolUrl: String? = null)
