/*
 * Renders a home-screen widget that shows weather for the current location and for a second saved
 * city. onUpdate builds a RemoteViews from the weather_appwidget2 layout and fills it from
 * MojiData JSON that Gson decodes out of SPStaticUtils under "mojiData" and "secondMojiData". City
 * names come from LocationCache. The second city's block is filled only when the first city's data
 * decodes. onEnabled and onDisabled keep the "isAddWidget_two" flag in step with whether this
 * widget is on the home screen.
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
import app.location.util.DateUtils
import app.location.util.LocationCache
import com.blankj.utilcode.util.SPStaticUtils
import app.location.util.TimeFormat
import app.location.util.WeatherIcons
import com.data.model.CityInfo
import com.forecast.data.model.MojiData
import com.dh.weather.mixed.R
import com.dh.weather.mixed.ui.splash.SplashActivityZs
import com.umeng.analytics.MobclickAgent

class WeatherWidgetProvider2 : AppWidgetProvider() {

    /**
     * Built once, while null, in this provider instance; later onUpdate calls on the same instance
     * push the views already built.
     */
    var remoteViews: RemoteViews? = null

    /**
     * Runs when the last instance of this widget is removed, so the flag reads false.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        SPStaticUtils.put("isAddWidget_two", false)
    }

    /**
     * Runs when the first instance is added.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        SPStaticUtils.put("isAddWidget_two", true)
    }

    @SuppressLint("RemoteViewLayout", "SuspiciousIndentation")
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Every label, icon and click target is set only inside this block, so views that already
        // exist are never refreshed here.
        if (remoteViews == null){
            val pkName = context!!.packageName
            remoteViews = RemoteViews(pkName, R.layout.weather_appwidget2)

            // 读取缓存的天气数据
            val mojiString = SPStaticUtils.getString("mojiData")
            val gson = com.google.gson.Gson()
            // A missing preference leaves the widget showing its layout defaults, but the click
            // target is still attached below.
            val moji = gson.fromJson(mojiString, MojiData::class.java)
            if (moji != null){
                remoteViews?.setImageViewResource(R.id.weather_icon,WeatherIcons.getWeatherIcon(
                    Integer.parseInt(
                        moji?.forecast!![1]?.conditionIdDay!!
                    )
                ))
                // Uses forecast entry 1, not entry 0, and orders the two temperatures whichever
                // way they come, so night "12" and day "20" give "12~20°".
                remoteViews?.setTextViewText(R.id.temp,Math.min(Integer.parseInt(moji?.forecast!![1]?.tempNight!!), Integer.parseInt(moji?.forecast!![1]?.tempDay!!)).toString()
                        + "~" + Math.max(Integer.parseInt(moji?.forecast!![1]?.tempNight!!), Integer.parseInt(moji?.forecast!![1]?.tempDay!!)) + "°")

                //当前位置
                val cityInfo = LocationCache.currentCity()
                if (cityInfo != null) {
                    // Prefers the district, then the city, then the province, and falls back to an
                    // empty string.
                    remoteViews?.setTextViewText(R.id.city, if (!TextUtils.isEmpty(cityInfo.district)) cityInfo.district else if (!TextUtils.isEmpty(cityInfo.city)) cityInfo.city else cityInfo.province?:"")
                }
                //time
                val updatetime = moji.condition!!.updatetime
                val date = DateUtils.parseDate(updatetime, "yyyy-MM-dd HH:mm:ss")
                var dateParts = DateUtils.splitDate(date)
                val text = TimeFormat.formatDateParts(
                    dateParts[0],
                    dateParts[1],
                    dateParts[2]
                )
                // Joins the first two strings that formatDateParts returns; the date label below
                // uses parts 1 and 2, such as 5 and 3 giving "5月3日 " plus the time text.
                remoteViews?.setTextViewText(R.id.time, text[0] + text[1])
                //日期
                remoteViews?.setTextViewText(R.id.date, dateParts[1].toString() + "月" + dateParts[2] + "日 " + DateUtils.getTimeText(updatetime))

                //空气质量
                if (moji?.aqi != null){
                    remoteViews?.setImageViewResource(R.id.img1,WeatherIcons.getAqiIcon(
                        Integer.parseInt(
                            moji?.aqi?.value!!
                        )
                    ))
                }

                //--------------第二个城市-------------------
                val cityLists = LocationCache.getCityList()
                // The second entry in the city list; with fewer than two cities the name is left
                // unset.
                val cityInfo2: CityInfo? = cityLists.getOrNull(1)
                if (cityInfo2 != null) {
                    remoteViews?.setTextViewText(R.id.city2, if (!TextUtils.isEmpty(cityInfo2.district)) cityInfo2.district else if (!TextUtils.isEmpty(cityInfo2.city)) cityInfo2.city else cityInfo2.province?:"")
                }

                val mojiString2 = SPStaticUtils.getString("secondMojiData")
                val moji2 = gson.fromJson(mojiString2, MojiData::class.java)
                // Decoded separately from the first city, so an unset second city keeps its layout
                // defaults.
                if (moji2 != null){
                    remoteViews?.setImageViewResource(R.id.weather_icon2,WeatherIcons.getWeatherIcon(
                        Integer.parseInt(
                            moji2?.forecast!![1]?.conditionIdDay!!
                        )
                    ))
                    remoteViews?.setTextViewText(R.id.temp2,Math.min(Integer.parseInt(moji2?.forecast!![1]?.tempNight!!), Integer.parseInt(moji2?.forecast!![1]?.tempDay!!)).toString()
                            + "~" + Math.max(Integer.parseInt(moji2?.forecast!![1]?.tempNight!!), Integer.parseInt(moji2?.forecast!![1]?.tempDay!!)) + "°")

                    //空气质量
                    if (moji2?.aqi != null){
                        remoteViews?.setImageViewResource(R.id.img2,WeatherIcons.getAqiIcon(
                            Integer.parseInt(
                                moji2?.aqi?.value!!
                            )
                        ))
                    }
                }
            }
            // 点击事件
            val pendingIntent = PendingIntent.getActivity(context, 0, Intent(context, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            // Taps on the root view open the splash screen; request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent across updates.
            remoteViews!!.setOnClickPendingIntent(R.id.two_bg, pendingIntent)
        }

        val componentName = context?.let {
            ComponentName(
                it,
                WeatherWidgetProvider2::class.java
            )
        }
        MobclickAgent.onEvent(context, "appwidget_one_click");
        // Passing the component name updates every instance of this provider, not just the ids in
        // appWidgetIds.
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }
}
