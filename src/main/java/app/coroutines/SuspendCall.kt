/*
 * Runs a suspend function of one argument as a coroutine body that takes a CoroutineScope, through
 * a hand-built state machine. invoke starts a fresh copy made by create; invokeSuspend calls the
 * block with this object as its continuation, and if the block suspends, a later resume re-enters
 * at label 1 and returns or throws the block's outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SuspendCall(
        private val block : suspend (object_: Any?) -> Any?,
        private val object_ : Any?,
        completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before the block is called, 1 after it; any other value falls through to the throw at the
     * end.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            INITIAL_LABEL -> {
                // Rethrows a failure passed in at the start, so the block never runs.
                result.getOrThrow()
                label = RUN_LABEL
                // Invoke the suspend block directly, passing this lambda as its continuation
                @Suppress("UNCHECKED_CAST")
                val value = (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(object_, this)
                if (value === suspended) {
                    return suspended
                }
                return value
            }
            RUN_LABEL -> {
                return result.getOrThrow()
            }
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    /**
     * The value is ignored, so the scope given to invoke never reaches the block.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SuspendCall(block, object_, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SuspendCall).invokeSuspend(Result.success(Unit))
    }

    companion object {
        private val INITIAL_LABEL = 0
        private val RUN_LABEL = 1
    }
}
