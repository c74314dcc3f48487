/*
 * Koin definition that builds a MainRepository, resolving its single dependency by type from the
 * calling scope.
 */
package app.di.module

import app.data.repository.MainRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainRepositoryDefinition : (Scope, ParametersHolder) -> MainRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): MainRepository {
        return MainRepository(scope.get())
    }
}
