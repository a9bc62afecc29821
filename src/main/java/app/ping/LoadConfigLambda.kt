/*
 * Loads the server config for the current night mode. ConfigFetchWatcher's run becomes a flow on
 * the database dispatcher, and ConfigCollector in mode 1 receives it.
 */
package app.ping

import android.app.UiModeManager
import android.content.Context
import app.config.ConfigFetchWatcher
import app.session.LoadResultFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LoadConfigLambda(
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val context = repo.context
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only MODE_NIGHT_YES gives true. MODE_NIGHT_AUTO, MODE_NIGHT_NO and custom modes all give
        // false, whatever is currently shown.
        val nightMode = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
        // nightMode is read once here, so a later change to the system setting does not reach this
        // fetch.
        val store = flow(ConfigFetchWatcher(database, nightMode)::run).flowOn(
            database.dispatcher
        )
        // Suspends until the config flow completes.
        LoadResultFlow.from(store).collect(ConfigCollector(repo, 1))
    }
}
