/*
 * Asks the launcher to pin one of two weather widgets to the home screen and listens for a success
 * broadcast. requestPinWidget first registers an AppWgBroadcastReceiver for the custom action. It
 * then passes a broadcast PendingIntent carrying that action as the success callback, so the
 * receiver only hears about a successful pin while the app is running. The manager and receiver
 * live in the object's fields and are replaced on each call.
 */
package app.widget.pin

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.RequiresApi
import com.weather.widget.AppWgBroadcastReceiver
import com.weather.widget.WeatherWidgetProvider
import com.weather.widget.WeatherWidgetProvider2

object WidgetPinHelper {
    val actionName = "creat_wg_one"
    lateinit var appWidgetManager: AppWidgetManager
    lateinit var receiver: AppWgBroadcastReceiver

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget(context: Context,widgetType:Int):Boolean{
        appWidgetManager = AppWidgetManager.getInstance(context)
        try {
            // 需要固定到主屏到 widget 组件，不要其他类型的
            val componentName =
                ComponentName(
                    context,
                    when (widgetType) {
                        // Type 1 selects WeatherWidgetProvider; any other value, such as 2 or 0,
                        // selects WeatherWidgetProvider2.
                        1 -> {
                            WeatherWidgetProvider::class.java
                        }
                        else -> {
                            WeatherWidgetProvider2::class.java
                        }
                    })
            //动态注册广播接受器，只有在处于开启状态的 app 才能接收的到
            val filter = IntentFilter()
            filter.addAction(actionName) // 接受自定义的广播事件
            receiver = AppWgBroadcastReceiver()
            context.registerReceiver(receiver, filter)
            //定义添加成功回调
            val intent = Intent()
            intent.action = actionName
            // Request code 0 together with FLAG_UPDATE_CURRENT makes repeated calls reuse the same
            // PendingIntent rather than adding new ones.
            val successCallback = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            // 创建添加 widget 请求，弹出用户确认框，用户确认添加就会回调给 app 的广播接受器
            return appWidgetManager.requestPinAppWidget(
                componentName, null, successCallback
            )
        }catch (e:Exception){
            // An exception from registering the receiver or from the pin request is reported as
            // false instead of being thrown.
            return  false
        }
    }

}
