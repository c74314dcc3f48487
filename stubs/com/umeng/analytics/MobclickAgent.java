// Stub replacing Umeng analytics (com.umeng.analytics.MobclickAgent, not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
