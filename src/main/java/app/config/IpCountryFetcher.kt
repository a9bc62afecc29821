/*
 * Looks up the IP country for a host and emits ip, country and flag as one IpCountry when the
 * response reports success, else throws a RuntimeException carrying the response's error.
 */
package app.config

import app.core.ConfigContext
import app.model.IpCountry
import kotlinx.coroutines.flow.FlowCollector

class IpCountryFetcher(
    private val holder: ConfigContext,
    private val host: String,
) {
    public suspend fun run(
        collector: FlowCollector<IpCountry>,
    ) {
        val resp = holder.api.fetchIpCountry(host)

        if (resp.success) {
            val flag = resp.flag
            val ip = resp.ip
            val country = resp.country
            collector.emit(IpCountry(ip, country, flag))
        } else {
            throw RuntimeException(resp.error)
        }
    }
}
