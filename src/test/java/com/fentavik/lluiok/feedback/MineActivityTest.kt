/*
 * Checks MineActivity's banner, its list of five entries in order, and where each entry leads. The
 * nested open helper finds a row by name and clicks it. It returns the class of the next started
 * activity, or null when the entry shows a dialog instead.
 */
package com.fentavik.lluiok.feedback

import android.appwidget.AppWidgetManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.WidgetChoiceDialog
import com.dh.weather.mixed.R
import com.fentavik.lluiok.lllhjk.PolicyActivity
import com.weatherui.adapter.MineAdapter
import com.weatherui.adapter.MineBannerAdapter
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsBannerAndEntriesAndEachEntryOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        // Pinning widgets is reported as supported, so the widget entry goes on to its choice
        // dialog.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // Running posted work fills the banner and the list before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, mine.findViewById<Banner<Int, MineBannerAdapter>>(R.id.banner).adapter.realCount)
        val rv = mine.findViewById<RecyclerView>(R.id.rv_mine)
        val names = (rv.adapter as MineAdapter).data.map { it.name }
        assertEquals(listOf("桌面小组件", "协议政策", "意见反馈", "关于我们", "检查更新"), names)

        fun open(name: String): String? {
            rv.findViewHolderForAdapterPosition(names.indexOf(name))!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(mine).nextStartedActivity?.component?.className
        }
        assertEquals(PolicyActivity::class.java.name, open("协议政策"))
        assertEquals(FeedbackActivity::class.java.name, open("意见反馈"))
        assertEquals(AboutActivity::class.java.name, open("关于我们"))
        // The widget entry starts no activity; it shows WidgetChoiceDialog.
        open("桌面小组件")
        assertTrue(ShadowDialog.getLatestDialog() is WidgetChoiceDialog)
    }
}
