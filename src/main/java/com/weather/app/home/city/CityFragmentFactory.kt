package com.weather.app.home.city

object CityFragmentFactory : Function0<SearchAdapter> {
    override fun invoke(): SearchAdapter = SearchAdapter(2131427436)
}
