/*
 * Shows the cities saved in LocationCache in a swipeable, draggable list inside a drawer, and
 * handles deleting, reordering, choosing a default and picking a city. Every change is written to
 * LocationCache first, and then refreshCities reloads the adapter from the cache, so the adapter
 * always mirrors the stored order. City picks and list changes are announced through EventBus,
 * posted on the shared main-thread handler. That handler's callbacks are cleared in onDestroyView,
 * and loadData must run once before refreshRecycler is used.
 */
package com.fentavik.lluiok.weather.home

import android.widget.TextView
import app.common.click
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentavik.lluiok.llopkk.BaseFragment
import com.weather.app.home.city.CityListAdapter
import com.weather.app.home.city.CitySelectActivity
import com.dh.weather.mixed.R
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.umeng.analytics.MobclickAgent
import com.widget.decoration.SpacingItemDecoration
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.blankj.utilcode.util.SizeUtils
import app.location.util.ClickUtils
import app.location.util.LocationCache
import app.location.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class CityManageFragment : BaseFragment() {
    private val adapter: CityListAdapter by lazy { CityListAdapter() }
    val handler = Handler(Looper.getMainLooper())

    companion object Factory {
        // The drawer is set on the instance after construction, not through arguments, so a
        // fragment the system recreates has a null drawerLayout, and the closeDrawers calls are
        // then skipped by the safe calls.
        fun create(drawerLayout: DrawerLayout): CityManageFragment {
            return CityManageFragment().also { it.drawerLayout = drawerLayout }
        }

        private fun selectCity(cityInfo: CityInfo) {
            // Receivers tell the two event kinds apart by the string tag; this one carries the
            // chosen city's id.
            EventBus.getDefault().post(CitySelectEvent(cityInfo.cityId, "city_select"));
        }

        private fun postCitySelectChange() {
            // Carries -1 instead of a city id, tagged as a change to the list rather than a pick.
            EventBus.getDefault().post(CitySelectEvent(-1, "city_select_change"))
        }
    }

    private var drawerLayout: DrawerLayout? = null

    /**
     * Set only after LocationCache.setDefault succeeds; nothing in this class clears it again.
     */
    var needsRefresh = false//设置默认城市成功后置为 true
    /**
     * True from a row tap until the delayed selection runs, so that further taps are ignored.
     */
    var adding = false
    var pendingFlag: Boolean? = false

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending runnable, so no delayed EventBus post fires after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initViews() {
        // 这里是空的，逻辑放在 loadData
    }

    override fun loadData() {
        val recycler = requireView().findViewById<SwipeRecyclerView>(R.id.recycler_city)
        // Added here and not in setupRecycler, because setupRecycler can run again through
        // refreshRecycler and each call would stack another decoration.
        recycler.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(8f)))
        setupRecycler()
    }

    fun refreshRecycler() {
        setupRecycler()
    }

    fun setupRecycler() {
        val recyclerView = requireView().findViewById<SwipeRecyclerView>(R.id.recycler_city)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The swipe menu creator and the menu click listener are set while no adapter is attached;
        // the adapter is attached again further down.
        recyclerView.adapter = null
        // Runs for each item view the list builds and adds one delete item to the right menu, so
        // the analytics event counts menus built, not deletions.
        recyclerView.setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            MobclickAgent.onEvent(activity, "deleteBill");
            val deleteItem = SwipeMenuItem(activity)
            deleteItem.setImage(R.drawable.point)
            deleteItem.setText("删除")
            deleteItem.setTextSize(12)
            deleteItem.setTextTypeface(Typeface.DEFAULT_BOLD)
            deleteItem.setTextColor(this.resources.getColor(R.color.text_orange))
            deleteItem.setWidth(SizeUtils.dp2px(50F))
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu!!.addMenuItem(deleteItem)
        }

        recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // The position indexes adapter.data, which refreshCities keeps equal to the cached
            // list.
            val cityInfo: CityInfo = adapter.data[position]
            if (cityInfo.isLocation) {
                ToastUtils.show("不能删除定位城市")
                return@setOnItemMenuClickListener
            }
            // The count comes from the cache, so the last remaining city can never be deleted.
            val cities: List<CityInfo> = LocationCache.getCityList()
            if (cities.size == 1) {
                ToastUtils.show("城市不能为空")
                return@setOnItemMenuClickListener
            }

            if (LocationCache.deleteCity(cityInfo)) {
                refreshCities()
                // The change event goes out 100 ms later, after setList has already replaced the
                // rows.
                handler.postDelayed({ postCitySelectChange() }, 100L)
            }
        }

        recyclerView.adapter = adapter
        //添加动画
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.addDuration = 1000
        defaultItemAnimator.removeDuration = 1000
        recyclerView.itemAnimator = defaultItemAnimator
        recyclerView.isLongPressDragEnabled = true
        adapter.notifyDataSetChanged()
        adapter.setEmptyView(R.layout.view_error_retry)

        // The btnDelete branch repeats the swipe-menu checks: location city first, then last city,
        // then delete and reload.
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            val cityInfo = adapter1.data[position] as CityInfo
            when (view.id) {
                R.id.btnDelete -> {
                    if (cityInfo.isLocation) {
                        ToastUtils.show("不能删除定位城市")
                    } else {
                        val cities: List<CityInfo> = LocationCache.getCityList()
                        if (cities.size == 1) {
                            ToastUtils.show("城市不能为空")
                        } else {
                            if (LocationCache.deleteCity(cityInfo)) {
                                refreshCities()
                                handler.postDelayed({ postCitySelectChange() }, 100L)
                            }
                        }
                    }
                }

                R.id.tvLocationIcon -> {
                    if (LocationCache.setDefault(cityInfo)) {
                        needsRefresh = true
                        refreshCities()
                    }
                }

                R.id.rlWeatherContainer -> {
                    // In edit mode a row tap neither selects the city nor closes the drawer.
                    if (adapter.editMode) return@setOnItemChildClickListener
                    if (adding) return@setOnItemChildClickListener //防止连续点击

                    adding = true
                    // The flag clears only inside the delayed runnable, so any second tap within
                    // those 100 ms is dropped.
                    handler.postDelayed({ selectCity(cityInfo); adding = false }, 100L)

                    drawerLayout?.closeDrawers()
                }
            }
        }
        recyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {}
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder?,
                targetHolder: RecyclerView.ViewHolder?
            ): Boolean {
                //得到当拖拽的cityInfo的viewHolder的Position
                val fromPosition = srcHolder!!.adapterPosition
                // 拿到当前拖拽到的item的viewHolder
                val toPosition = targetHolder!!.adapterPosition
                //   不让第0个移动  不能让第0个的位置变化也不能挤开
                if (fromPosition == 0 || toPosition == 0) return false

                // Each call swaps only the two positions it gets, and position 0 is refused on
                // both sides, so the first row stays fixed while rows from index 1 on reorder.
                Collections.swap(adapter.data, fromPosition, toPosition)
                //保存交换后的城市顺序

                LocationCache.saveCities(adapter.data)
                // The new order is saved before the view is told; returning true accepts the move
                // for the drag helper.
                adapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }
        })
        val btnAdd = requireView().findViewById<ImageView>(R.id.btn_add)
        ClickUtils.setOnClick(btnAdd, object : ClickUtils.OnClickListener {
            override fun onClick() {
                MobclickAgent.onEvent(requireContext(), "wxtq_tjcs");
                drawerLayout?.closeDrawers()
                CitySelectActivity.start(requireContext(), 0x01)
            }
        })
        // 编辑模式: 显示删除与"设为默认城市"
        val tvEdit = requireView().findViewById<TextView>(R.id.tv_edit)
        tvEdit.click {
            // notifyDataSetChanged rebinds every row so that each one picks up the new editMode;
            // the label changes with it.
            adapter.editMode = !adapter.editMode
            tvEdit.text = if (adapter.editMode) "完成" else "编辑"
            adapter.notifyDataSetChanged()
        }
        // First fill of the list, after all listeners are in place.
        refreshCities()
    }

    fun refreshCities() {
        // The one path by which rows reach the adapter: the whole list is replaced with the
        // cache's current contents.
        val cities: List<CityInfo> = LocationCache.getCityList()
        adapter.setList(cities)
    }

    override fun getLayoutId() = R.layout.fragment_city_manage
}
