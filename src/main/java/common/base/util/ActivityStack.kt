package common.base.util

import android.app.Activity

/** Registry of live activities: track() adds a live activity, removes a finishing/destroyed one. */
class ActivityStack private constructor() {
    private val activities = mutableListOf<Activity>()

    fun track(activity: Activity) {
        // A second call for a tracked activity removes it. A finishing or destroyed activity is
        // never added.
        if (activity.isFinishing || activity.isDestroyed || activities.contains(activity)) {
            activities.remove(activity)
        } else {
            activities.add(activity)
        }
    }

    /** Finishes every live activity (consent revoke / exit). */
    fun finishAll() {
        // Iterating a copy lets the list change while finish() runs.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        /**
         * One instance, created eagerly with the class.
         */
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
