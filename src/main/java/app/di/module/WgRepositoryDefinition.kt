/*
 * Koin definition function that builds a WgRepository, resolving its single constructor dependency
 * from the scope.
 */
package app.di.module

import app.data.repository.WgRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WgRepositoryDefinition : (Scope, ParametersHolder) -> WgRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): WgRepository {
        // The type is inferred from WgRepository's constructor; resolution fails without a
        // matching definition.
        return WgRepository(scope.get())
    }
}
