package com.network.bean

/** Body of the feedback POST. feedbackType 1/2/3/99. */
class FeedbackRequest(
    var appSource: String? = null,
    var appVersion: String? = null,
    var deviceId: String? = null,
    var content: String? = null,
    var contactInformation: String? = null,
    var feedbackType: Int = 0
)
