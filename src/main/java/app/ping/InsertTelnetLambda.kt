/*
 * Saves one telnet session as a new TelnetModel row with id 0, through the telnet DAO's insert
 * adapter and inside its own database transaction.
 */
package app.ping

import model.TelnetModel
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

internal class InsertTelnetLambda(
    private val address: String,
    private val port: String,
    private val tags: ArrayList<String?>?,
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Null tags become an empty list. The timestamp is in wall-clock milliseconds and is taken
        // before any database call.
        val list = tags ?: emptyList()
        val timestamp = System.currentTimeMillis()
        val entity = TelnetModel(0, address, port, list, timestamp)
        val dataSources = repo.dataSources
        val dataSourceTelnet = dataSources.dao
        val db = dataSourceTelnet.database
        // This fails when called inside a suspending Room transaction, before any transaction is
        // begun here.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            dataSourceTelnet.insertAdapter.insert(entity)
            // Reached only if insert returns, so a failed insert is rolled back when
            // endTransaction runs.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
