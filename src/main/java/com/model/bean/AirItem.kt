package com.model.bean

/** One pollutant row of the air tab; level = LevelUtils key ("优".."严重污染"). */
data class AirItem(val name: String, val desc: String, val value: Int, val level: String)
