/*
 * Inserts one PingModel through the DAO's insert adapter inside a blocking database transaction,
 * run as a suspend function object that ignores its scope.
 */
package app.ping

import model.PingModel
import kotlinx.coroutines.CoroutineScope

internal class InsertEntityTransaction(
    private val repo: PingViewModel,
    private val entity: PingModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val dao = database.dao
        val db = dao.database
        // Room throws here if a suspending transaction is already open, before the blocking
        // transaction begins.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // If the insert throws, setTransactionSuccessful is skipped but endTransaction
            // still runs.
            dao.insertAdapter.insert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
