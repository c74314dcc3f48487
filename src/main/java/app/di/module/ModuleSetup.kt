/*
 * Registers the data layer in a Koin module: invoking the object on a module adds one singleton
 * per definition, and Koin resolves each constructor argument from get() by type among the
 * registered definitions.
 */
package app.di.module

import app.data.repository.FeedbackRepository
import app.data.repository.MainRepository
import app.data.repository.RemoteDataSource
import app.data.repository.SplashRepository
import org.koin.core.module.Module

/** Declares the repositories and data sources as singletons of the Koin module. */
object ModuleSetup : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single {
            SplashRepository(
                get()
            )
        }

        module.single {
            FeedbackRepository(get())
        }

        module.single {
            MainRepository(
                get()
            )
        }

        // Takes no constructor arguments, so it needs no get() lookup.
        module.single { RemoteDataSource() }

        module.single(definition = WgRepositoryDefinition)
    }
}
