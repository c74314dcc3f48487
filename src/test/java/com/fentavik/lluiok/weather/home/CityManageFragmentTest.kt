/*
 * Drives the city-management drawer fragment under Robolectric against a city list seeded in
 * LocationCache: a located city followed by two added ones. setUp clears preferences, seeds the
 * cache, hosts the fragment in a bare FragmentActivity and idles the main looper. Only then does
 * it register this instance on the default EventBus, so onEvent collects CitySelectEvents. Row
 * buttons are pressed by calling the adapter's child-click listener directly, and outcomes are
 * read back from LocationCache rather than from the screen. One test instead starts the full
 * MainActivity against a local WeatherServer and works on the drawer inside its home tab.
 */
package com.fentavik.lluiok.weather.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.location.util.LocationCache
import com.blankj.utilcode.util.SPStaticUtils
import com.cvfgrt.ssdewa.LocationData
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import com.fentavik.lluiok.MainActivity
import com.fentavik.lluiok.waitFor
import com.weather.app.home.city.CityListAdapter
import com.weather.app.home.city.CitySelectActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** the city drawer. */
@RunWith(RobolectricTestRunner::class)
class CityManageFragmentTest {
    private lateinit var host: FragmentActivity
    private lateinit var fragment: CityManageFragment
    private lateinit var recycler: SwipeRecyclerView
    private lateinit var adapter: CityListAdapter
    /**
     * Filled by onEvent while this instance is registered; JUnit builds a new instance per test,
     * so each test starts with an empty list.
     */
    private val events = ArrayList<CitySelectEvent>()

    @Subscribe
    fun onEvent(event: CitySelectEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // Clears the SPStaticUtils store first, because the assertions below expect exactly the
        // three seeded cities in seeding order: 440106, 330100, 320100.
        SPStaticUtils.clear()
        LocationCache.checkLocation(LocationData(1, "广东省", "广州市", "天河区", "440106"))
        LocationCache.addCity(CityInfo(city = "杭州市", code = "330100"))
        LocationCache.addCity(CityInfo(city = "南京市", code = "320100"))
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The DrawerLayout is only handed to create; it is never attached to the host's views.
        fragment = CityManageFragment.create(DrawerLayout(host))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow adds the fragment, and idling the main looper runs work it posted, before its
        // view is searched below.
        shadowOf(Looper.getMainLooper()).idle()
        recycler = fragment.requireView().findViewById(R.id.recycler_city)
        // originAdapter is used because SwipeRecyclerView wraps the adapter it is given.
        adapter = recycler.originAdapter as CityListAdapter
        // Registered after setup, so only events posted by the test body land in events.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        stopKoin()
    }

    /**
     * Feeds the listener a fresh View carrying just the button id, so no laid-out row is needed;
     * the !! fails the test if the adapter has no child-click listener.
     */
    private fun click(id: Int, position: Int, list: CityListAdapter = adapter) =
        list.getOnItemChildClickListener()!!.onItemChildClick(list, View(host).apply { this.id = id }, position)

    /**
     * singleOrNull gives null when no city, or more than one, is flagged isCurrentShow.
     */
    private fun shownCode() = LocationCache.getCityList().singleOrNull { it.isCurrentShow }?.code

    private fun codes() = LocationCache.getCityList().map { it.code }

    @Test
    fun deleteRefusesLocatedAndLastCity() {
        // Position 0 is the located city; deleting it is expected to be refused with a toast.
        click(R.id.btnDelete, 0)
        assertEquals("不能删除定位城市", ShadowToast.getTextOfLatestToast())
        // Deleting position 1 (330100) is allowed, leaving the located city and 320100.
        click(R.id.btnDelete, 1)
        assertEquals(listOf("440106", "320100"), codes())
        // Replaces the whole list with one city, and refreshCities makes the fragment reload it,
        // so position 0 is now the last remaining city.
        LocationCache.saveCities(listOf(CityInfo(city = "南京市", code = "320100")))
        fragment.refreshCities()
        click(R.id.btnDelete, 0)
        assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(1, codes().size)
    }

    @Test
    fun editDeleteOfShownCityMovesHomeTabToAnother() {
        // Port 0 picks a free port; start also sets api_base_url so the app reaches this server.
        val server = WeatherServer.start(0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val home = main.get().tabOneFragment!!
            // waitFor polls until the home tab has marked the located city as shown.
            waitFor { shownCode() == "440106" }
            // Index 1 is 330100 in the seeded order, so the home tab should switch to it.
            EventBus.getDefault().post(CitySelectEvent(LocationCache.getCityList()[1].cityId, "city_select"))
            waitFor { shownCode() == "330100" }
            // This is the drawer hosted by the home tab, not the fragment built in setUp, so the
            // click goes to its own adapter.
            val drawer = home.childFragmentManager.findFragmentById(R.id.fl_city_manage)!!.requireView()
            click(R.id.btnDelete, 1, drawer.findViewById<SwipeRecyclerView>(R.id.recycler_city).originAdapter as CityListAdapter)
            // idleFor runs main-looper work posted up to 200 ms ahead before polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            waitFor { shownCode() == "440106" }
            assertEquals("天河区", home.requireView().findViewById<TextView>(R.id.tv_city_name).text.toString())
        } finally {
            // Tears down the activity and server even when an assertion fails, so the port and
            // api_base_url are released.
            main.pause().stop().destroy()
            server.stop()
        }
    }

    @Test
    fun setDefaultSelectAndReorder() {
        fragment.requireView().findViewById<View>(R.id.tv_edit).performClick()
        assertTrue(adapter.editMode)
        // In edit mode the location icon of position 2 is expected to mark that city, and only it,
        // as default.
        click(R.id.tvLocationIcon, 2)
        assertEquals(listOf(false, false, true), LocationCache.getCityList().map { it.isDefault })
        fragment.requireView().findViewById<View>(R.id.tv_edit).performClick()
        // Edit mode was toggled off by the second click, so a row tap is expected to post one
        // select event; single() fails on zero or several events.
        click(R.id.rlWeatherContainer, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(CitySelectEvent(2, "city_select"), events.single())

        // Measuring and laying out creates view holders for the three rows;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        recycler.measure(1080, 1920)
        recycler.layout(0, 0, 1080, 1920)
        // The touch helper is read through the private field mItemTouchHelper, so the test depends
        // on that field name.
        val touch = SwipeRecyclerView::class.java.getDeclaredField("mItemTouchHelper")
            .apply { isAccessible = true }.get(recycler) as DefaultItemTouchHelper
        val holders = (0..2).map { recycler.findViewHolderForAdapterPosition(it) }
        // Moving the located city onto row 1 is expected to be refused (false).
        assertFalse(touch.onItemMoveListener.onItemMove(holders[0], holders[1]))
        // Moving row 1 onto row 2 swaps 330100 and 320100 in the stored order.
        touch.onItemMoveListener.onItemMove(holders[1], holders[2])
        assertEquals(listOf("440106", "320100", "330100"), codes())
    }

    @Test
    fun addOpensPicker() {
        fragment.requireView().findViewById<View>(R.id.btn_add).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CitySelectActivity::class.java.name, next.component?.className)
        // keyType 1 marks a picker opened from the drawer's add button; the first-run page's
        // search sends 0.
        assertEquals(1, next.getIntExtra("keyType", -1))
    }
}
