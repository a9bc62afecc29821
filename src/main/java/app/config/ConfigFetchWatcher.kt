/*
 * Runs one config fetch, done by ConfigTimeoutWatcher, under a ten-second limit and sorts its
 * failures: a timeout is logged and rethrown, cancellation passes through, and I/O or other
 * exceptions are wrapped in RuntimeException with a message naming the failure kind.
 */
package app.config

import android.os.Bundle
import app.core.ConfigContext
import app.network.model.NetworkConfigResponse
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class ConfigFetchWatcher(
    private val holder: ConfigContext,
    private val forceRefresh: Boolean,
) {
    public suspend fun run(
        collector: FlowCollector<NetworkConfigResponse>,
    ) {
        try {
            withTimeout(10_000) {
                ConfigTimeoutWatcher(holder, forceRefresh, collector)
                    .run()
            }
        } catch (e: TimeoutCancellationException) {
            // This catch must stay ahead of the CancellationException one, since a timeout is
            // itself a cancellation and would otherwise skip the log.
            holder.analytics.logEvent("CONFIG_TIMEOUT", Bundle().apply { putString("Result", "Timeout") })
            throw e
        } catch (e: CancellationException) {
            // A cancelled caller is no failure of the fetch: the cancellation goes on unwrapped.
            throw e
        } catch (e: IOException) {
            throw RuntimeException("Network error occurred while fetching config: ${e.message}", e)
        } catch (e: Exception) {
            throw RuntimeException("An error occurred while processing config data: ${e.message}", e)
        }
    }
}
