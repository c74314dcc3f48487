/*
 * List entry made of a display name and its drawable resource id.
 */
package com.fentavik.lluiok.rtyuhg.vbghty

data class UnitItem(val name: String, val iconRes: Int)
