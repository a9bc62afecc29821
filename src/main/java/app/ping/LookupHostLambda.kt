/*
 * Runs IpCountryFetcher for the host as a flow on the database dispatcher, passes it through
 * LoadResultFlow.from, and collects the result into a ConfigCollector built with mode 0.
 */
package app.ping

import app.config.IpCountryFetcher
import app.session.LoadResultFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LookupHostLambda(
    private val repo: PingViewModel,
    private val host: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val store = flow(IpCountryFetcher(database, host)::run).flowOn(
            database.dispatcher
        )
        LoadResultFlow.from(store).collect(ConfigCollector(repo, 0))
    }
}
