/*
 * Reads the query field from the AirQualityFragment's view, trims surrounding whitespace, and
 * passes the text to fetchCityAir unchanged, even when it is empty.
 */
package com.fentavik.lluiok.weather.home

import android.widget.EditText
import com.dh.weather.mixed.R

class QueryTextAction(private val fragment: AirQualityFragment) : () -> Unit {
    override fun invoke() {
        val queryContent = fragment.requireView().findViewById<EditText>(R.id.et_query_content).text.toString().trim()
        fragment.fetchCityAir(queryContent)
    }
}
