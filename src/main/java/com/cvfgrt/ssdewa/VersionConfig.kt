/*
 * Version config fields: version, notes, download link and required-update flag.
 */
package com.cvfgrt.ssdewa

class VersionConfig(
    val versionId: String? = null,
    val versionBody: String? = null,
    val downloadUrl: String? = null,
    val mustUpdate: Boolean? = null
)
