package app.ping

import kotlinx.coroutines.CoroutineScope

internal class ClearPingsTransaction(
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val dao = database.dao
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val __preparedStmtOfClearAll = dao.clearAdapter
        val statement = __preparedStmtOfClearAll.acquire()
        // The outer finally returns the statement even when the body or the inner finally throws.
        // endTransaction runs whenever beginTransaction returned.
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            __preparedStmtOfClearAll.release(statement)
        }
    }
}
