package app.ping

import app.db.dao.PingDao
import app.db.dao.SuccessCountReset
import kotlinx.coroutines.CoroutineScope

internal class ResetSuccessCountTransaction(
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val dao = database.dao as PingDao
        val db = dao.database
        db.beginTransaction()
        // Marked successful only when the save call completes; endTransaction runs on every path,
        // including failures.
        try {
            SuccessCountReset.resetNewest(dao)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
