/*
 * Koin definition function that creates a fresh RemoteDataSource on each call, ignoring the scope
 * and parameters.
 */
package app.di.module

import app.data.repository.RemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteDataSourceDefinition : (Scope, ParametersHolder) -> RemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteDataSource {
        return RemoteDataSource()
    }
}
