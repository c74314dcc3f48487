/*
 * Shows a three-column grid of hot cities from LocationCache and lets the user add one to the
 * saved cities. loadData wires the adapter and click listener, then fills the grid. A click must
 * pass a two-second throttle, a ten-city cap and a duplicate-code check before
 * LocationCache.addCity runs. On success a CitySelectEvent is posted on EventBus after 100 ms and
 * the activity closes, relaunching MainActivity unless sourceType is 3.
 */
package com.weather.app.home.city

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import app.location.util.LocationCache
import app.location.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.widget.decoration.SpacingItemDecoration
import com.dh.weather.mixed.R
import com.fentavik.lluiok.MainActivity
import com.fentavik.lluiok.llopkk.BaseFragment
import org.greenrobot.eventbus.EventBus

class CitySelectFragment : BaseFragment() {

    /**
     * Time of the last accepted click in ms; starting at 0 means the first click always passes the
     * throttle.
     */
    private var lastClickTime: Long = 0
    /**
     * Set by the caller; only the value 3 changes behaviour, closing the activity without starting
     * MainActivity.
     */
    var sourceType: Int = 0

    private val hotCityAdapter by lazy {
        HotCityAdapter(R.layout.item_hot_city)
    }

    private var isClicking = false
    /**
     * Calls requireView on every access, so it is usable only while the fragment's view exists.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
    /**
     * Runs the delayed event post on the UI thread; its pending work is dropped in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.fragment_city_select

    override fun initViews() {

    }


    private fun notifyCitySelected(cityEntity: CityInfo) {
        EventBus.getDefault().post(
            CitySelectEvent(
                cityId = cityEntity.cityId,
                requestKey = "city_select"
            )
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理 Handler 中的所有待执行消息和 runnable
        handler.removeCallbacksAndMessages(null)
    }

    override fun loadData() {
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        // 添加间距
        recyclerView.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(8f)))
        recyclerView.adapter = hotCityAdapter
        hotCityAdapter.setOnItemClickListener { adapter, view, position ->
            onCityClick(adapter, view, position)
        }
        // If the cache returns null or an empty list, the grid stays empty.
        val hotCityList = LocationCache.hotCities()
        if (hotCityList != null && hotCityList.size > 0) {
            hotCityAdapter.setList(hotCityList)
        }
    }

    private fun onCityClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isClicking) return
        isClicking = true
        // Example: an accepted click at 3500 ms and a new click at 5000 ms gives 1500 < 2000, so
        // the new click is ignored. lastClickTime is not updated, so the window counts from the
        // last accepted click.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            isClicking = false
            return
        }
        lastClickTime = System.currentTimeMillis()
        isClicking = false

        val cityEntity = adapter.data[position] as CityInfo
        val cityList = LocationCache.getCityList()
        // 限制最多只能添加10个城市
        if (cityList.size == 10) {
            ToastUtils.show("最多只能添加10个城市")
            return
        }
        var hasCity = false
        for (item in cityList) {
            // TextUtils.equals treats two null codes as equal.
            if (TextUtils.equals(cityEntity.code, item.code)) {
                hasCity = true
            }
        }
        if (hasCity) {
            ToastUtils.show("当前城市已存在")
            return
        }
        // A false result from addCity shows the same cap message.
        val success = LocationCache.addCity(cityEntity)
        if (success) {
            handler.postDelayed({
                notifyCitySelected(cityEntity)
            }, 100)
            if (sourceType == 3) {
                activity?.finish()
                return
            }
            val intent = Intent(activity, MainActivity::class.java)
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are finished.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            activity?.finish()
        } else {
            ToastUtils.show("最多只能添加10个城市")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Binds a hot-city label. Names longer than five characters show only their first two, so a
     * six-character name shows two. An empty name leaves the text as it was. The label is selected
     * when LocationCache returns a non-empty saved code for the item's code.
     */
    class HotCityAdapter(layoutResId: Int) : BaseQuickAdapter<CityInfo, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: CityInfo) {
            if (!TextUtils.isEmpty(item.city)) {
                if (item.city!!.length > 5) {
                    holder.setText(R.id.tvCity, item.city!!.substring(0, 2))
                } else {
                    holder.setText(R.id.tvCity, item.city)
                }
            }
            val tvCity = holder.getView<TextView>(R.id.tvCity)
            tvCity.isSelected = !TextUtils.isEmpty(LocationCache.getSavedCode(item.code))
        }
    }
}
