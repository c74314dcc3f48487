/*
 * Tests the diary feature: CalendarFragment's entry points and its five-per-day limit,
 * DiaryDetailActivity's add, view, edit, delete and leave flows, and DiaryCalendarActivity's month
 * navigation. Diaries are saved and read through DiaryStore, kept in Blankj preferences that
 * clearStore empties before each test. openDetail calls DiaryDetailActivity.start and then builds
 * the activity without that intent, so it relies on the state start keeps in
 * DiaryDetailActivity.diary. The mode object records each status it is told, such as add or
 * delete, in events.
 */
package com.fentavik.lluiok.llookk

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.location.util.DateUtils
import app.ui.feel.Diary
import app.ui.feel.DiaryStore
import app.ui.feel.EditMode
import com.blankj.utilcode.util.SPStaticUtils
import com.dh.weather.mixed.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryTest {
    /**
     * today is indexed as year, month and day in the assertions below.
     */
    private val today = DateUtils.getToday()
    /**
     * host is lazy, so only tests that use it build a FragmentActivity.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val events = mutableListOf<String>()
    private val mode = object : EditMode {
        override fun onStatusChanged(status: String) { events.add(status) }
    }

    @Before
    fun clearStore() = SPStaticUtils.clear() // Blankj keeps its SharedPreferences between tests

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Saves n diaries with ids 1 to n, all dated today, giving the daily limit and the lookups
     * data to work on.
     */
    private fun saveDiaries(n: Int) = (1..n).forEach {
        DiaryStore.saveDiary(Diary(id = it, date = today, title = "标题$it", content = "内容"))
    }

    private fun openDetail(diary: Diary): DiaryDetailActivity {
        DiaryDetailActivity.start(host, diary, mode)
        return Robolectric.buildActivity(DiaryDetailActivity::class.java).setup().get()
    }

    private fun DiaryDetailActivity.type(title: String, content: String) {
        findViewById<EditText>(R.id.et_title).setText(title)
        findViewById<EditText>(R.id.et_content).setText(content)
    }

    private fun dialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun tabOpensDetailAndCalendarAndRefusesSixthDiary() {
        val fragment = CalendarFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        fragment.requireView().findViewById<View>(R.id.tv_write_rj).performClick()
        assertEquals(DiaryDetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        fragment.requireView().findViewById<View>(R.id.iv_cal).performClick()
        assertEquals(DiaryCalendarActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Five diaries today reach the limit, so the write button then shows a toast and starts
        // nothing.
        saveDiaries(5)
        fragment.requireView().findViewById<View>(R.id.tv_write_rj).performClick()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun newDiaryNeedsTitleThenContentAndSavesWithNextId() {
        saveDiaries(1)
        // With diary_id at 1, the new diary must get id 2.
        SPStaticUtils.put("diary_id", 1)
        val activity = openDetail(Diary(date = today))
        val save = activity.findViewById<TextView>(R.id.iv_write_diary_save)
        save.performClick()
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        activity.type("晴天出游", "")
        save.performClick()
        assertEquals("请编辑日记内容", ShadowToast.getTextOfLatestToast())
        activity.type("晴天出游", "去公园")
        save.performClick()
        // Using single with id 2 also checks that the new diary did not overwrite the one with id
        // 1.
        val saved = DiaryStore.readDiaries().single { it.id == 2 }
        assertEquals("晴天出游", saved.title)
        assertTrue(saved.date.contentEquals(today))
        assertEquals(listOf("add"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailRecreatedWithoutItsProcessShowsTheDiary() {
        DiaryDetailActivity.start(host, Diary(date = today), mode)
        val intent = shadowOf(host).nextStartedActivity
        DiaryDetailActivity.diary = null // the process was killed in the background
        // The intent from start must carry enough to rebuild the diary on its own. The date label
        // is built from today's month and day.
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, intent).setup().get()
        assertEquals("${today[1]}月${today[2]}日", activity.findViewById<TextView>(R.id.tv_date).text.toString())
    }

    @Test
    fun viewThenEditThenSaveChangesTitle() {
        saveDiaries(1)
        val activity = openDetail(DiaryStore.readDiaries()[0])
        // An existing diary opens read-only until edit mode is chosen in the dialog.
        assertFalse(activity.findViewById<EditText>(R.id.et_title).isEnabled)
        activity.findViewById<View>(R.id.iv_write_diary_edit).performClick()
        dialogClick(R.id.iv_edit)
        activity.type("改过的标题", "内容")
        // In edit mode, the same button saves the changes.
        activity.findViewById<View>(R.id.iv_write_diary_edit).performClick()
        assertEquals("改过的标题", DiaryStore.readDiaries().single().title)
    }

    @Test
    fun deleteAsksFirst() {
        saveDiaries(1)
        val activity = openDetail(DiaryStore.readDiaries()[0])
        activity.findViewById<View>(R.id.iv_write_diary_delete).performClick()
        // The delete button on its own only asks; the store stays unchanged until the dialog
        // confirms.
        assertEquals(1, DiaryStore.readDiaries().size)
        dialogClick(R.id.tv__delete_diary_delete)
        assertTrue(DiaryStore.readDiaries().isEmpty())
        assertEquals(listOf("delete"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingWithTextAsks() {
        val activity = openDetail(Diary(date = today))
        activity.type("标题", "内容")
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertFalse(activity.isFinishing)
        // Leaving with typed text asks first, and tv_out leaves without saving.
        dialogClick(R.id.tv_out)
        assertTrue(activity.isFinishing)
        assertTrue(DiaryStore.readDiaries().isEmpty())
    }

    @Test
    fun calendarNavigatesListsDayAndOpensDiary() {
        saveDiaries(1)
        val activity = Robolectric.buildActivity(DiaryCalendarActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_solar)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_diary)
        assertEquals("${today[0]}年${today[1]}月", title.text.toString())
        assertEquals(View.VISIBLE, list.visibility)

        activity.findViewById<View>(R.id.iv_right).performClick()
        // December rolls over to January of the next year.
        val next = if (today[1] == 12) "${today[0] + 1}年1月" else "${today[0]}年${today[1] + 1}月"
        assertEquals(next, title.text.toString())
        val calendar = activity.findViewById<com.fentavik.lluiok.llookk.wesddd.CalendarView>(R.id.calendarView)
        // Day 1 of the next month has no diary, so the list is hidden.
        calendar.chooseDay(1)
        assertEquals(View.GONE, list.visibility)
        calendar.previousMonth()
        // Back in the current month, today's diary shows the list again.
        calendar.chooseDay(today[2])
        assertEquals(View.VISIBLE, list.visibility)

        idle()
        // Measuring and laying out the list lets the RecyclerView bind its first holder, so that
        // holder can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DiaryDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Opening a diary from the calendar passes the chosen diary through
        // DiaryDetailActivity.diary.
        assertEquals("标题1", DiaryDetailActivity.diary!!.title)
    }
}
