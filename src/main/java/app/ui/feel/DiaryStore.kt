/*
 * Stores all diaries as one Gson JSON list under the "diary" preference key. Each save or remove
 * reads the whole list, drops entries with a matching id, and writes it all back, so saving
 * replaces an entry rather than duplicating it.
 */
package app.ui.feel

import android.text.TextUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DiaryStore {
    @JvmStatic
    fun readDiaries(): ArrayList<Diary> {
        val string = SPStaticUtils.getString("diary")
        // If nothing has been stored yet, a fresh empty list is returned.
        if (TextUtils.isEmpty(string)) {
            return ArrayList()
        }
        return Gson().fromJson(
            string,
            object : TypeToken<List<Diary>>() {}.type
        )
    }

    fun removeDiary(diary: Diary) {
        val diaries = readDiaries()
        val iterator = diaries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.id == diary.id) {
                iterator.remove()
            }
        }
        writeDiaries(diaries)
    }

    fun saveDiary(diary: Diary) {
        val diaries = readDiaries()
        var iterator = diaries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.id == diary.id) {
                iterator.remove()
            }
        }
        // The diary is added last, so an edited diary moves to the end.
        diaries.add(diary)
        writeDiaries(diaries)
    }

    fun writeDiaries(diaries: List<Diary>) {
        // An empty list is stored as an empty string, which readDiaries reads back as an empty
        // list.
        if (diaries.isEmpty()) {
            SPStaticUtils.put("diary", "")
        } else {
            SPStaticUtils.put("diary", Gson().toJson(diaries))
        }
    }
}
