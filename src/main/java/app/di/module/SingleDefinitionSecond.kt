package app.di.module

import app.data.repository.MainRepository
import app.data.repository.RemoteDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDefinitionSecond : Function2<Scope, ParametersHolder, MainRepository> {
	override operator fun invoke(
		`$this$single`: Scope,
		it: ParametersHolder
	): MainRepository {
		return MainRepository(`$this$single`.get(Reflection.getOrCreateKotlinClass(RemoteDataSource::class.java), null, null))
	}
}
