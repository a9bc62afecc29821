/*
 * Emits the StoreLoadingState marker once to whatever collector invokes it.
 */
package app.session

import kotlinx.coroutines.flow.FlowCollector

internal class StoreReadLambda(
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(StoreLoadingState)
    }
}
