/*
 * Stores the user's saved cities as one JSON array in SPStaticUtils; each change reads the whole
 * list, edits it and writes all of it back. It also serves the national and hot city lists, parsed
 * lazily and once from an asset. Saved entries are matched by code, and checkLocation keeps the
 * location city at index 0. The add, delete and location paths give the default flag to an entry
 * when none would hold it.
 */
package app.location.util

import com.app.base.AppContextHolder
import com.blankj.utilcode.util.SPStaticUtils
import com.cvfgrt.ssdewa.LocationData
import com.data.model.CityInfo
import com.google.gson.Gson

/** 城市存储：已保存城市（定位城市在第 0 位）存 JSON；全国城市列表与热门城市来自 assets/city_list.json。 */
object LocationCache {

    private const val KEY_CITIES = "city_list"
    private const val MAX_CITIES = 10

    private class CityFile(val hot: List<String>? = null, val cities: List<CityInfo>? = null)

    private val gson = Gson()

    private val cityFile: CityFile by lazy {
        AppContextHolder.appContext.assets.open("city_list.json").reader().use {
            gson.fromJson(it, CityFile::class.java)
        }
    }

    /**
     * Copies the entries so callers can edit the results without touching the cached asset data.
     */
    private fun allCities(): List<CityInfo> = cityFile.cities.orEmpty().map { it.copy() }

    fun getCityList(): MutableList<CityInfo> {
        val json = SPStaticUtils.getString(KEY_CITIES)
        if (json.isNullOrEmpty()) return ArrayList()
        // Each call decodes a fresh list, so edits stay local until saveCities writes them.
        return gson.fromJson(json, Array<CityInfo>::class.java).toMutableList()
    }

    fun saveCities(list: List<CityInfo>) {
        SPStaticUtils.put(KEY_CITIES, gson.toJson(list))
    }

    /** 最多 10 个，按 code 去重；成功时给传入对象分配 cityId */
    fun addCity(city: CityInfo): Boolean {
        val list = getCityList()
        if (list.size >= MAX_CITIES || list.any { it.code == city.code }) return false
        // Ids start at 2, so id 1 stays free for the location city: ids [1, 3] give 4, and an
        // empty list gives 2.
        city.cityId = maxOf(1, list.maxOfOrNull { it.cityId } ?: 1) + 1
        list.add(city.copy(isLocation = false, isDefault = list.none { it.isDefault }))
        saveCities(list)
        return true
    }

    fun deleteCity(city: CityInfo): Boolean {
        val list = getCityList()
        val removed = list.firstOrNull { it.code == city.code } ?: return false
        list.remove(removed)
        // The default passes to whichever entry is now first, which may be the location city.
        if (removed.isDefault && list.isNotEmpty()) list[0].isDefault = true
        saveCities(list)
        return true
    }

    /** 设为默认城市 */
    fun setDefault(city: CityInfo): Boolean {
        val list = getCityList()
        if (list.none { it.code == city.code }) return false
        // Every entry's flag is rewritten, so only the matching code stays default.
        list.forEach { it.isDefault = it.code == city.code }
        saveCities(list)
        return true
    }

    /** 定位城市 */
    fun currentCity(): CityInfo? = getCityList().firstOrNull { it.isLocation }

    /** 0 定位失败；1 定位城市已保存（第 0 位，cityId 1）；2 未保存（已满或已作为普通城市保存） */
    fun checkLocation(data: LocationData): Int {
        if (data.state != 1 || data.code.isNullOrEmpty()) return 0
        val list = getCityList()
        // The city is already saved as an ordinary city, so adding a location copy would duplicate
        // its code.
        if (list.any { !it.isLocation && it.code == data.code }) return 2
        val located = CityInfo(1, data.province, data.city, data.district, data.code, isLocation = true)
        val old = list.indexOfFirst { it.isLocation }
        // Replacing the old location entry keeps its default flag and needs no free slot.
        if (old >= 0) {
            located.isDefault = list[old].isDefault
            list.removeAt(old)
        } else {
            if (list.size >= MAX_CITIES) return 2
            located.isDefault = list.none { it.isDefault }
        }
        list.add(0, located)
        saveCities(list)
        return 1
    }

    fun hotCities(): List<CityInfo> {
        val all = allCities()
        // Hot codes that are not found in the full list are dropped, and the order follows the hot
        // list.
        return cityFile.hot.orEmpty().mapNotNull { code -> all.firstOrNull { it.code == code } }
    }

    /**
     * Substring match over district, city and province, skipping null names. An empty keyword
     * matches every entry that has any non-null name.
     */
    fun searchCities(keyword: String): MutableList<CityInfo> =
        allCities().filter { c -> listOf(c.district, c.city, c.province).any { it?.contains(keyword) == true } }
            .toMutableList()

    /** 全国城市列表（按首字母排序） */
    fun getAllCities(): MutableList<CityInfo> = allCities().toMutableList()

    /** 已保存城市中有此 code 时返回 code */
    fun getSavedCode(code: String?): String? = getCityList().firstOrNull { it.code == code }?.code

    /**
     * Prefers the district name and falls back to the city when the district is null.
     */
    fun getCityName(cid: String?): String? =
        cityFile.cities.orEmpty().firstOrNull { it.code == cid }?.let { it.district ?: it.city }
}
