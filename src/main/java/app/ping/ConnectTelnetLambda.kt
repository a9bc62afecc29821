/*
 * Opens a telnet session as a flow. SocketReader's run produces the values, flowOn moves that work
 * to the data sources' dispatcher, and the flow wrapped by LoadResultFlow is collected by
 * ConfigCollector in mode 2.
 */
package app.ping

import app.config.SocketReader
import app.session.LoadResultFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ConnectTelnetLambda(
    private val repo: PingViewModel,
    private val address: String,
    private val sortOrder: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val dataSources = repo.dataSources
        // A null or non-numeric sortOrder becomes -1 with no error, so "abc" gives -1 and "3"
        // gives 3.
        val queryKey = sortOrder?.toIntOrNull() ?: -1
        val store = flow(SocketReader(dataSources, address, queryKey)::run).flowOn(
            dataSources.dispatcher
        )
        // collect suspends this coroutine until the reader's flow ends.
        LoadResultFlow.from(store).collect(ConfigCollector(repo, 2))
    }
}
