package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * The app's load-result wrapper: the loading state first, each value as a success, and a failure
 * as an error state.
 */
object LoadResultFlow {
    @JvmStatic
    fun from(source: Flow<Any?>): Flow<Any?> =
        flow { source.collect(StoreResultCollector(this)) }
            .onStart(StoreReadLambda())
            .catch(SessionErrorMapper(0))
}
