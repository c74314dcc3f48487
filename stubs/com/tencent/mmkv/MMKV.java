// Stub replacing com.tencent:mmkv (its native library cannot load on a desktop JVM): the called members,
// kept in SharedPreferences (one file per MMKV id, "mmkv_<id>"). Without initialize() it uses Blankj Utils.getApp().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        // The library throws IllegalStateException when initialize() has not been called.
        if (context == null) initialize(com.blankj.utilcode.util.Utils.getApp());
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public String getString(String key, String def) { return prefs.getString(key, def); }

    public MMKV putInt(String key, int v) { prefs.edit().putInt(key, v).apply(); return this; }
    public MMKV putLong(String key, long v) { prefs.edit().putLong(key, v).apply(); return this; }
    public MMKV putBoolean(String key, boolean v) { prefs.edit().putBoolean(key, v).apply(); return this; }
    public MMKV putString(String key, String v) { prefs.edit().putString(key, v).apply(); return this; }

    public void clearAll() { prefs.edit().clear().apply(); }
}
