package com.fentavik.lluiok.llookk

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.animateTo
import app.common.util.runWithDelay
import app.location.util.ClickUtils
import app.location.util.Prefs
import app.location.util.WeatherPickerDialog
import app.ui.feel.DayWeather
import app.ui.util.feel.DiaryStore
import app.ui.util.feel.EditMode
import app.ui.util.feel.date.currentDate
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity
import kotlinx.android.synthetic.main.activity_diary_cal.*

class DiaryCalendarActivity : BaseActivity(), EditMode {
    private var diaryList: List<DayWeather>? = null
    private var adapter: DayForecastAdapter? = null
    private var selectedDate: IntArray? = currentDate()

    override fun getLayoutId() = R.layout.activity_diary_cal

    override fun onStatusChanged(status: String) {
        refreshDiaryList()
        calendarView.reset()
    }

    override fun loadData() {
        tv_solar.text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        calendarView.setYearMonth("${selectedDate!![0]}.${selectedDate!![1]}")
        calendarView.setDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")
        calendarView.update()
        refreshDiaryList()

        calendarView.setOnSingleChooseListener { view, calendarDay ->
            selectedDate = calendarDay.solar
            refreshDiaryList()
        }
        calendarView.setOnPagerChangeListener { position, solar ->
            Log.e("position", position.toString())
            tv_solar.text = "${solar!![0]}年${solar[1]}月"
        }

    }

    override fun readArguments(bundle: Bundle?) {

        WeatherPickerDialog.attach(this, rl_calendar_top)
        WeatherPickerDialog.setLightStatusBar(this, true)
        Prefs.putBoolean("isFirst", true)
        Prefs.putBoolean("isFirst4", true)

        iv_back.setOnClickListener {
            finish()
        }

        ClickUtils.setClickListener(iv_left, object : ClickUtils.OnClickCallback {
            override fun onClick() {
                animateTo {
                }
                calendarView.previousMonth()
            }
        })
        ClickUtils.setClickListener(iv_right, object : ClickUtils.OnClickCallback {
            override fun onClick() {
                animateTo {
                }
                calendarView.nextMonth()
            }
        })

        ClickUtils.setClickListener(iv_add, object : ClickUtils.OnClickCallback {
            override fun onClick() {
                if ((diaryList?.size ?: 0) >= 5) {
                    Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }

                animateTo {
                    DiaryEditActivity.launch(
                        this@DiaryCalendarActivity,
                        DayWeather(solar = selectedDate),
                        this@DiaryCalendarActivity
                    )
                }
            }
        })

        rcv_diary.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        adapter = DayForecastAdapter()
        rcv_diary.adapter = adapter

        adapter?.갖음갖갖 { adapter, view, position ->
            runWithDelay(YUTSYClosure4(this, position))
        }
    }

    private fun refreshDiaryList() {
        diaryList = DiaryStore.loadAll().filter { it.solar.contentEquals(selectedDate!!) }
        if (diaryList.isNullOrEmpty())
            rcv_diary.visibility = View.GONE
        else {
            rcv_diary.visibility = View.VISIBLE
            adapter?.가갖음음가갖(diaryList as MutableList<DayWeather>)
        }
    }
}
