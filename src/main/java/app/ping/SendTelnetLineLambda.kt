/*
 * Runs a SocketWriter built from the data sources and name on the data sources' dispatcher,
 * suspending the caller until it returns; the scope argument goes unused.
 */
package app.ping

import app.config.SocketWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class SendTelnetLineLambda(
    private val repo: PingViewModel,
    private val name: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val dataSources = repo.dataSources
        val store: suspend CoroutineScope.() -> Unit? = { SocketWriter(dataSources, name).run() }
        withContext(
            dataSources.dispatcher,
            store
        )
    }
}
