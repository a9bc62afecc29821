package app.session

/**
 * What a load posts: loading first, then its value or the error it failed with.
 */
sealed class LoadResult

object StoreLoadingState : LoadResult()

class LoadSuccess(@JvmField val data: Any?) : LoadResult()

// messageId is a string resource; statusCode the HTTP status of a failed request.
class ErrorState(
    @JvmField val error: Throwable,
    @JvmField val message: String,
    @JvmField val messageId: Int? = null,
    @JvmField val statusCode: Int? = null,
) : LoadResult()
