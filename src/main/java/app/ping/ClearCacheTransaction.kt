package app.ping

import app.db.dao.PingDao
import kotlinx.coroutines.CoroutineScope

internal class ClearCacheTransaction(
    private val repo: PingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val dao = database.dao as PingDao
        val db = dao.database
        db.b()
        val __preparedStmtOfClearAll = dao.clearAdapter
        val statement = __preparedStmtOfClearAll.a()
        // The outer finally returns the statement even when the body or the inner finally throws.
        // db.j() runs whenever db.c() returned.
        try {
            db.c()
            try {
                statement.a()
                db.m()
            } finally {
                db.j()
            }
        } finally {
            __preparedStmtOfClearAll.c(statement)
        }
    }
}
