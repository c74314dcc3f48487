/*
 * Subclasses LaunchViewModel, takes a SplashRepository constructor parameter, and declares no
 * members.
 */
package com.weather.remote

import app.data.repository.SplashRepository
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel

class SplashViewModel(splashRepository: SplashRepository) : LaunchViewModel() {

}
