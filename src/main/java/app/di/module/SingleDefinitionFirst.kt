package app.di.module

import app.data.repository.FeedbackRepository
import app.data.repository.RemoteDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDefinitionFirst : Function2<Scope, ParametersHolder, FeedbackRepository> {
	override operator fun invoke(
		`$this$single`: Scope,
		it: ParametersHolder
	): FeedbackRepository {
		return FeedbackRepository(`$this$single`.get(Reflection.getOrCreateKotlinClass(RemoteDataSource::class.java), null, null))
	}
}
