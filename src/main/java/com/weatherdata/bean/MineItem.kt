/*
 * One entry of the mine-page list: a label and a drawable resource id, which MineAdapter shows as
 * the row's icon.
 */
package com.weatherdata.bean

data class MineItem(val name: String, val icon: Int)
