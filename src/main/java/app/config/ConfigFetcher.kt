package app.config

import app.core.ConfigContext
import app.model.ConfigEntry
import kotlinx.coroutines.flow.FlowCollector

class ConfigFetcher(
    private val holder: ConfigContext,
    private val configKey: String,
) {
    public suspend fun run(
        collector: FlowCollector<ConfigEntry>,
    ) {
        val resp = holder.api.fetchIpCountry(configKey)

        if (resp.success) {
            val flag = resp.flag
            val ip = resp.ip
            val country = resp.country
            collector.emit(ConfigEntry(ip, country, flag))
        } else {
            // A failed response ends the flow with an exception carrying the response's error
            // text; nothing is emitted.
            throw RuntimeException(resp.error)
        }
    }
}
