/*
 * Drives a home-screen weather widget: enabling and disabling set a shared-preference flag, and
 * updates push cached weather into one RemoteViews. The first update on an instance builds that
 * view from the Gson-parsed "mojiData" preference, reading forecast entry 1 for icon, temperature
 * range and condition, plus the cached place name and update time. Tapping the icon opens
 * SplashActivityZs. Every update then logs an analytics event and applies the view to all widgets
 * of this provider.
 */
package com.weather.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RemoteViews

import com.dh.weather.mixed.R
import com.dh.weather.mixed.ui.splash.SplashActivityZs
import com.forecast.data.model.MojiData
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import app.location.util.LocationCache
import com.blankj.utilcode.util.SPStaticUtils
import app.location.util.WeatherIcons
import app.location.util.parseDateParts
import app.location.util.toStamp
import app.location.util.toTime

import kotlin.math.max
import kotlin.math.min

class WeatherWidgetProvider : AppWidgetProvider() {
    /**
     * Built once per provider instance and reused by later onUpdate calls; null until the first
     * update.
     */
    var remoteViews: RemoteViews? = null

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Cleared when the last instance of this widget is removed; onEnabled sets it when the
        // first is placed.
        SPStaticUtils.put("isAddWidget_one", false)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        SPStaticUtils.put("isAddWidget_one", true)
    }

    @SuppressLint("RemoteViewLayout", "SuspiciousIndentation")
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (remoteViews == null) {
            val packageName = context!!.packageName
            remoteViews = RemoteViews(packageName, R.layout.pin_widget_layout)
            // When parsing yields null, the weather fields keep the layout's defaults and only the
            // click action is set.
            val defaultWeather = MojiData::class.java.run {
                Gson().fromJson(SPStaticUtils.getString("mojiData"), this)
            }
            defaultWeather?.let { weather ->
                remoteViews?.setImageViewResource(
                    R.id.iv_widget_img, WeatherIcons.getWeatherIcon(weather.forecast!![1].conditionIdDay!!.toInt())
                )
                // Orders the two temperatures so the lower comes first, e.g. day 25 and night 18
                // show as 18~25°.
                remoteViews?.setTextViewText(
                    R.id.tv_widget_temp,
                    "${min(weather.forecast!![1].tempNight!!.toInt(), weather.forecast!![1].tempDay!!.toInt())}" +
                            "~${max(weather.forecast!![1].tempNight!!.toInt(), weather.forecast!![1].tempDay!!.toInt())}" +
                            "°",
                )
                remoteViews?.setTextViewText(R.id.tv_widget_weather, weather.forecast!![1].conditionDay)
                // Picks the most specific non-empty place name, falling back to province and then
                // an empty string.
                LocationCache.currentCity()?.let {
                    remoteViews?.setTextViewText(
                        R.id.wd_widget_district, when {
                            !TextUtils.isEmpty(it.district) -> it.district
                            !TextUtils.isEmpty(it.city) -> it.city
                            else -> it.province ?: ""
                        }
                    )
                }
                val updatetime = weather.condition!!.updatetime
                // Elements 1 and 2 from parseDateParts go before 月 and 日, followed by the update
                // time from toTime.
                parseDateParts(updatetime.toStamp("yyyy-MM-dd HH:mm:ss")).run {
                    remoteViews?.setTextViewText(
                        R.id.tv_widget_date,
                        "${get(1)}月${get(2)}日 ${updatetime.toTime()}"
                    )
                }
            }
            val hostActPendingIntent = PendingIntent.getActivity(
                context,
                0,
                Intent(context, SplashActivityZs::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
            remoteViews!!.setOnClickPendingIntent(R.id.iv_widget_icon, hostActPendingIntent)
        }
        val componentName = context?.let { ComponentName(it, WeatherWidgetProvider::class.java) }
        // Logged on every update, not only on taps.
        MobclickAgent.onEvent(context, "appwidget_one_click")
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }
}
