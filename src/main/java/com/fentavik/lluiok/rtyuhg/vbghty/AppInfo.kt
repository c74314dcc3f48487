/*
 * Installed app entry with its name, package, icon and a mutable checked flag.
 */
package com.fentavik.lluiok.rtyuhg.vbghty

import android.graphics.drawable.Drawable

data class AppInfo(val name: String, val packageName: String, val icon: Drawable, var checked: Boolean)
