/*
 * Receives broadcasts and compares each intent's action against WidgetPinHelper.actionName using
 * TextUtils.equals, which accepts a null action.
 */
package com.weather.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.widget.pin.WidgetPinHelper

class AppWgBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        TextUtils.equals(intent.action, WidgetPinHelper.actionName)
    }
}
