/*
 * Suspend function object that tells the view model's data sources to disconnect; the scope
 * argument goes unused.
 */
package app.ping

import kotlinx.coroutines.CoroutineScope

internal class DisconnectTelnetLambda(
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val dataSources = repo.dataSources
        dataSources.disconnect()
    }
}
