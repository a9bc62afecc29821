/*
 * Fetches config for a fixed name honouring forceRefresh, emits the response, then logs a success
 * event, only if emit returned, under the event name ConfigFetchWatcher uses for timeouts.
 */
package app.config

import android.os.Bundle
import app.core.ConfigContext
import app.network.model.NetworkConfigResponse
import kotlinx.coroutines.flow.FlowCollector

class ConfigTimeoutWatcher(
    private val holder: ConfigContext,
    private val forceRefresh: Boolean,
    private val collector: FlowCollector<NetworkConfigResponse>,
) {
    public suspend fun run() {
        val resp = holder.api.fetchConfig("com.example.ping", forceRefresh)
        collector.emit(resp)
        holder.analytics.logEvent("CONFIG_TIMEOUT", Bundle().apply { putString("Result", "Success") })
    }
}
