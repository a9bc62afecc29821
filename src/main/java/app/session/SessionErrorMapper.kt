/*
 * Turns a flow failure into one ErrorState and emits it to the collector, with the behaviour
 * chosen by a mode number. In mode 0, errors that are not HTTP errors are first recorded to
 * Crashlytics, and then the error's type picks the message, string resource or status code.
 */
package app.session

import android.database.sqlite.SQLiteConstraintException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lordebex.ping.R
import java.io.EOFException
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import config.AppConfig

internal class SessionErrorMapper(private val mode: Int) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable?) {
        // Only mode 0 has a branch, so any other mode returns without emitting.
        when(mode) {
            0 -> {
                // Failures other than HTTP errors are recorded before being mapped
                if (error !is HttpException) {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // Recording needs a non-null error. A null error
                    // still gets mapped below.
                    if (error != null) {
                        crashlytics.recordException(error)
                    }
                }

                // Branch order matters: EOFException is an IOException, and both HttpException and
                // SQLiteConstraintException are RuntimeExceptions, so moving the RuntimeException
                // or IOException branch up would capture them. A null error reaches the else
                // branch, which emits a new Exception in its place.
                val failureState: ErrorState = when (error) {
                    is EOFException -> ErrorState(error, "EOF Exception", R.string.errorEOF)
                    is IOException -> ErrorState(
                        error,
                        "Please Check Your Internet Connection.",
                        R.string.errorNetwork
                    )
                    is SQLiteConstraintException -> ErrorState(
                        error,
                        "SQL Exception",
                        R.string.errorSQL
                    )
                    is HttpException -> {
                        val errorBody = error.response()?.errorBody()
                        var message = "Unknown Error Message"
                        if (errorBody != null) {
                            // If reading the error body throws, the failure is logged and the
                            // message stays at its default text.
                            try {
                                message = errorBody.string()
                            } catch (e: Exception) {
                                AppConfig.logError("parseException", e)
                            }
                        }
                        // HTTP failures pass the response status code and no string resource.
                        ErrorState(
                            error,
                            message,
                            statusCode = error.code()
                        )
                    }

                    is RuntimeException -> ErrorState(
                        error,
                        error.message ?: "Unknown Error Message",
                        R.string.errorUnknown
                    )
                    else -> ErrorState(
                        Exception("Unknown Error Message"),
                        "Unknown Error Message",
                        R.string.errorUnknown
                    )
                }

                // Mode 0 emits exactly one ErrorState per call.
                collector.emit(failureState)
            }
        }
    }
}
