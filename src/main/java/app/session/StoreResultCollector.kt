package app.session

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [downstream], each wrapped in [LoadSuccess].
 */
internal class StoreResultCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = downstream.emit(LoadSuccess(value))
}
