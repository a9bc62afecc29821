package app.ping

import app.db.dao.PingDao
import app.db.entity.PingModel
import kotlinx.coroutines.CoroutineScope

internal class InsertEntityTransaction(
    private val repo: PingViewModel,
    private val entity: PingModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val database = repo.database
        val dao = database.dao as PingDao
        val db = dao.database
        db.b()
        db.c()
        try {
            // The entity goes through deleteAdapter. If that throws, db.m() is skipped but db.j()
            // still runs.
            dao.deleteAdapter.e(entity)
            db.m()
        } finally {
            db.j()
        }
    }
}
