/*
 * Koin definition function that builds a SplashRepository from a dependency already registered in
 * the scope.
 */
package app.di.module

import app.data.repository.SplashRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SplashRepositoryDefinition : (Scope, ParametersHolder) -> SplashRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashRepository {
        // get() infers its type from the constructor parameter; Koin throws if no matching
        // definition exists.
        return SplashRepository(scope.get())
    }
}
