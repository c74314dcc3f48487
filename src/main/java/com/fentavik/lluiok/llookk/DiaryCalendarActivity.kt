/*
 * Shows a month calendar with the diaries stored for one chosen day listed below it, and lets the
 * user page months, open a diary or add one. selectedDate starts as today and is replaced by
 * whichever day the calendar reports on a single tap. Each refresh reads all stored diaries and
 * keeps only those whose date equals selectedDate. onStatusChanged, from the EditMode interface,
 * reloads that list and resets the calendar.
 */
package com.fentavik.lluiok.llookk

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.invokeIfSet
import app.location.util.ClickUtils
import app.location.util.DateUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.gyf.immersionbar.ImmersionBar
import app.ui.feel.Diary
import app.ui.feel.DiaryStore
import app.ui.feel.EditMode
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity
import com.fentavik.lluiok.llookk.wesddd.CalendarView

class DiaryCalendarActivity : BaseActivity(), EditMode {
    /**
     * Diaries for selectedDate only; null before the first refresh, which the add button counts as
     * zero.
     */
    internal var diaryList: List<Diary>? = null
    private var adapter: DiaryAdapter? = null
    /**
     * Indexed as year, month, day; read with !! throughout, so it must never be set to null.
     */
    private var selectedDate: IntArray? = DateUtils.getToday()
    private val tv_solar by lazy { findViewById<TextView>(R.id.tv_solar) }
    private val calendarView by lazy { findViewById<CalendarView>(R.id.calendarView) }
    private val rcv_diary by lazy { findViewById<RecyclerView>(R.id.rcv_diary) }
    private val rl_calendar_top by lazy { findViewById<RelativeLayout>(R.id.rl_calendar_top) }
    private val iv_back by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val iv_left by lazy { findViewById<ImageView>(R.id.iv_left) }
    private val iv_right by lazy { findViewById<ImageView>(R.id.iv_right) }
    private val iv_add by lazy { findViewById<ImageView>(R.id.iv_add) }

    override fun getLayoutId() = R.layout.activity_diary_cal

    override fun onStatusChanged(status: String) {
        refreshDiaryList()
        calendarView.reset()
    }

    override fun loadData() {
        // The header shows year and month joined by Chinese unit characters, while the calendar
        // takes dot-separated strings such as year.month and year.month.day.
        tv_solar.text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        calendarView.setYearMonth("${selectedDate!![0]}.${selectedDate!![1]}")
        calendarView.setDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")
        calendarView.update()
        refreshDiaryList()

        // A tapped day's solar array becomes selectedDate, so the list below follows the tap.
        calendarView.setOnSingleChooseListener { view, calendarDay ->
            selectedDate = calendarDay.solar
            refreshDiaryList()
        }
        // Paging changes only the header; selectedDate and the list stay on the last tapped day.
        calendarView.setOnPagerChangeListener { position, solar ->
            Log.e("position", position.toString())
            tv_solar.text = "${solar!![0]}年${solar[1]}月"
        }

    }

    override fun initView(bundle: Bundle?) {

        ImmersionBar.setTitleBar(this, rl_calendar_top)
        SPStaticUtils.put("isFirst", true)
        SPStaticUtils.put("isFirst4", true)

        iv_back.setOnClickListener {
            finish()
        }

        ClickUtils.setOnClick(iv_left, object : ClickUtils.OnClickListener {
            override fun onClick() {
                invokeIfSet {
                }
                calendarView.previousMonth()
            }
        })
        ClickUtils.setOnClick(iv_right, object : ClickUtils.OnClickListener {
            override fun onClick() {
                invokeIfSet {
                }
                calendarView.nextMonth()
            }
        })

        ClickUtils.setOnClick(iv_add, object : ClickUtils.OnClickListener {
            override fun onClick() {
                // The cap is per day: with four diaries the editor opens, with five the toast
                // shows and the click returns.
                if ((diaryList?.size ?: 0) >= 5) {
                    Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }

                invokeIfSet {
                    // The new Diary carries selectedDate, and this activity is passed again as the
                    // EditMode argument.
                    DiaryDetailActivity.start(
                        this@DiaryCalendarActivity,
                        Diary(date = selectedDate),
                        this@DiaryCalendarActivity
                    )
                }
            }
        })

        // Vertical scrolling is turned off for this list.
        rcv_diary.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        adapter = DiaryAdapter()
        rcv_diary.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            invokeIfSet(OpenDiaryAction(this, position))
        }
    }

    private fun refreshDiaryList() {
        // contentEquals compares array elements, so a stored date matches even when it is a
        // different array object.
        diaryList = DiaryStore.readDiaries().filter { it.date.contentEquals(selectedDate!!) }
        // When nothing matches, the list is hidden and the adapter keeps its previous items.
        if (diaryList.isNullOrEmpty())
            rcv_diary.visibility = View.GONE
        else {
            rcv_diary.visibility = View.VISIBLE
            adapter?.setList(diaryList)
        }
    }
}
