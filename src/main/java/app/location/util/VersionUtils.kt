package app.location.util

/**
 * Compares dotted numeric versions part by part and returns true only when the second, the online
 * one, is newer than the first. A null or equal input gives false.
 */
class VersionUtils {

    companion object {
        //  string 1 当前版本string2 线上版本
        fun isUpdate(vsersionname: String?, upDateVersionName: String?): Boolean {
            if (vsersionname != null && upDateVersionName != null) {
                val arr = Regex("\\.").split(vsersionname, 0).toTypedArray()
                val toarr = Regex("\\.").split(upDateVersionName, 0).toTypedArray()
                // The loop walks the online parts, and missing current parts count as 0, so "1.2"
                // against "1.2.1" returns true. A non-numeric part makes parseInt throw.
                for (a in toarr.indices) {
                    val v1 = if (a < arr.size) Integer.parseInt(arr[a]) else 0
                    val v2 = Integer.parseInt(toarr[a])
                    if (v2 > v1) return true
                    if (v2 < v1) return false
                }
                return false
            }
            return false
        }
    }


}
