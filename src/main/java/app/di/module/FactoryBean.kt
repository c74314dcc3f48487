package app.di.module

import app.data.repository.WgRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FactoryBean : (Scope, ParametersHolder) -> WgRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): WgRepository {
        return WgRepository(scope.get())
    }
}
