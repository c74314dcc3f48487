/*
 * Shows the date captured when the fragment is created and offers two diary entry points. Tapping
 * iv_cal opens DiaryCalendarActivity, and tapping tv_write_rj opens DiaryDetailActivity with a new
 * Diary for that date, unless DiaryStore already holds five or more diaries with an equal date.
 * initViews fills three labels from the same date array, and loadData sets up the title bar and
 * both click handlers.
 */
package com.fentavik.lluiok.llookk

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.common.invokeIfSet
import app.location.util.ClickUtils
import app.location.util.DateUtils
import app.ui.feel.Diary
import app.ui.feel.DiaryStore
import com.gyf.immersionbar.ImmersionBar
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseFragment

/**
 * 日历
 */
class CalendarFragment : BaseFragment() {

    /**
     * Read once at construction and never updated, so it stays fixed even if the fragment outlives
     * the day; initViews dereferences it with !!.
     */
    private var date: IntArray? = DateUtils.getToday()

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun loadData() {
        ImmersionBar.setTitleBar(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_diary_top)
        )

        // 点击跳转到写日记界面
        ClickUtils.setOnClick(requireView().findViewById<ImageView>(R.id.iv_cal), object : ClickUtils.OnClickListener {
            override fun onClick() {
                requireActivity().invokeIfSet {
                    startActivity(Intent(requireActivity(), DiaryCalendarActivity::class.java))
                }
            }
        })

        // 当天日记未满5篇时，打开日记详情页新建日记
        ClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.tv_write_rj), object : ClickUtils.OnClickListener {
            override fun onClick() {
                requireActivity().invokeIfSet {
                    // contentEquals compares the arrays element by element, so a stored diary
                    // matches even when its date is a different array instance.
                    val countToday = DiaryStore.readDiaries()
                        .filter { it.date.contentEquals(date) }
                    // At five or more matches, the return leaves only this lambda, so no detail
                    // page opens.
                    if (countToday.size >= 5) {
                        Toast.makeText(requireContext(), "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT)
                            .show()
                        return@invokeIfSet
                    }
                    DiaryDetailActivity.start(requireActivity(), Diary(date = date))
                }
            }
        })
    }

    override fun initViews() {
        // For an array a, b, c this label reads "b.c/" and tv_nyr reads "a年b月c日".
        requireView().findViewById<TextView>(R.id.tv_date).text = "${date!![1]}.${date!![2]}/"
        requireView().findViewById<TextView>(R.id.tv_week).text =
            DateUtils.formatWeek(date!![0], date!![1], date!![2])
        requireView().findViewById<TextView>(R.id.tv_nyr).text =
            "${date!![0]}年${date!![1]}月${date!![2]}日"
    }
}
