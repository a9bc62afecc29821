package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import model.PingModel;

/**
 * PingDao's transaction that ResetSuccessCountTransaction runs: the newest stored run's count starts again at
 * 0, so the runs that lead to the rating prompt are counted anew.
 */
public final class SuccessCountReset {
    public static void resetNewest(final PingDao dao) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ping_table ORDER BY timestamp DESC LIMIT 1", 0);
        final PingModel newest;
        try {
            newest = (PingModel) new PingQueryCallable(dao, query, 1).call();
        } finally {
            query.release();
        }
        if (newest != null) {
            newest.successfulPingCount = 0;
            dao.updateAdapter.handle(newest);
        }
    }
}
