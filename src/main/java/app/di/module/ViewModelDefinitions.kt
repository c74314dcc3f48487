/*
 * Four Koin definition objects, each building one view model from a single dependency that
 * scope.get() resolves by the constructor's parameter type; the ParametersHolder is not read. The
 * scope therefore needs a definition of each such type, or resolution fails when the view model is
 * requested.
 */
package app.di.module

import com.weather.remote.FeedbackViewModel
import com.weather.remote.MainViewModel
import com.weather.remote.SplashViewModel
import com.weather.remote.WeatherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackViewModelDefinition : (Scope, ParametersHolder) -> FeedbackViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = FeedbackViewModel(scope.get())
}

object SplashViewModelDefinition : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = SplashViewModel(scope.get())
}

object MainViewModelDefinition : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = MainViewModel(scope.get())
}

object WeatherViewModelDefinition : (Scope, ParametersHolder) -> WeatherViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = WeatherViewModel(scope.get())
}
