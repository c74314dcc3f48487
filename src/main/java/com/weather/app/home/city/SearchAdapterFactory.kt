/*
 * Creates a new SearchAdapter with the search-city item layout on each invocation.
 */
package com.weather.app.home.city

import com.dh.weather.mixed.R

object SearchAdapterFactory : Function0<SearchAdapter> {
    override fun invoke(): SearchAdapter = SearchAdapter(R.layout.item_search_city)
}
