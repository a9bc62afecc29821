/*
 * Passes flows through LoadResultFlow.from and collects every emission into a list with
 * runBlocking. A flow that succeeds yields the loading state, then one LoadSuccess per value. A
 * flow that fails yields the loading state, then one ErrorState whose message, messageId and
 * statusCode depend on the class of the failure.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteConstraintException;

import com.lordebex.ping.R;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

/** The load-result wrapper (LoadResultFlow.from): loading first, values as successes, each failure's error state. */
public class LoadResultTest {

    private static List<Object> collect(Flow flow) throws InterruptedException {
        return (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(LoadResultFlow.from(flow), new ArrayList<>(), continuation));
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, through an unchecked cast
     * to a type parameter; the flow lambda needs this to throw IOException and Exception.
     */
    private static <E extends Throwable> RuntimeException sneaky(Throwable error) throws E {
        throw (E) error;
    }

    private static ErrorState failure(Throwable error) throws InterruptedException {
        // The flow throws as soon as it is collected, before emitting anything.
        List<Object> results = collect(FlowKt.flow((collector, continuation) -> {
            throw sneaky(error);
        }));
        // Exactly two results, the loading state and the error, so the failure becomes a state and
        // is not rethrown by collect.
        assertEquals(2, results.size());
        assertSame(StoreLoadingState.INSTANCE, results.get(0));
        return (ErrorState) results.get(1);
    }

    @Test
    public void valuesComeAfterTheLoadingStateAsSuccesses() throws Exception {
        List<Object> results = collect(FlowKt.flowOf(new Object[] {"a", "b"}));
        assertSame(StoreLoadingState.INSTANCE, results.get(0));
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(((LoadSuccess) results.get(1)).data, ((LoadSuccess) results.get(2)).data));
    }

    @Test
    public void eachFailureGetsItsErrorState() throws Exception {
        EOFException eof = new EOFException();
        // Although EOFException is an IOException, it keeps its own message and stays the error
        // instead of getting the network text.
        ErrorState state = failure(eof);
        assertSame(eof, state.error);
        assertEquals("EOF Exception", state.message);

        state = failure(new IOException("refused"));
        assertEquals("Please Check Your Internet Connection.", state.message);
        assertEquals(Integer.valueOf(R.string.errorNetwork), state.messageId);

        state = failure(new SQLiteConstraintException("unique"));
        assertEquals("SQL Exception", state.message);
        assertEquals(Integer.valueOf(R.string.errorSQL), state.messageId);

        // For an HTTP error the message is the response body text and the status code is kept,
        // with no message id.
        state = failure(new HttpException(Response.error(404, ResponseBody.create("no such page", MediaType.get("text/plain")))));
        assertEquals("no such page", state.message);
        assertEquals(Integer.valueOf(404), state.statusCode);
        assertNull(state.messageId);

        state = failure(new IllegalStateException("bad state"));
        assertEquals("bad state", state.message);
        assertEquals(Integer.valueOf(R.string.errorUnknown), state.messageId);

        // A checked exception of no known kind gets the generic text, and the error it carries
        // holds that text too, so it is not the original Exception.
        state = failure(new Exception("checked"));
        assertEquals("Unknown Error Message", state.message);
        assertEquals("Unknown Error Message", state.error.getMessage());
    }
}
