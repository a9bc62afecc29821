package app.session

import X.G_2
import X.H_2
import X.c_2
import X.i_2
import X.j
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [downstream]. Mode 0 wraps each value in [SuccessState]; any other mode
 * unwraps a DataStore state and rethrows the failure it carries.
 */
internal class StoreResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {

    /**
     * In any mode but 0, a null value or one that is not a DataStore state throws at the cast
     * before any branch runs. Only the carried-value branch reaches downstream.
     */
    override suspend fun emit(value: Any?) = when(mode) {
        0 -> downstream.emit(SuccessState(value))
        else -> when (val result = value as G_2<*>) {
            is j<*> -> throw result.a
            is i_2<*> -> throw result.a
            is c_2<*> -> downstream.emit(result.a)
            is H_2 -> error(
                "This is a bug in DataStore. " +
                        "Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
            else -> throw C2.b_2(0)
        }
    }
}
