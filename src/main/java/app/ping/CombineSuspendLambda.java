/*
 * Serves as the transform of a flow combine over the ping and telnet query results. invoke builds
 * a fresh instance for each emission, stores the two lists in its fields and calls invokeSuspend
 * directly, which completes without suspending. Besides building history items, invokeSuspend
 * writes the raw lists and the last ping back into the owning PingViewModel. The final sort is
 * stable, so items with equal timestamps keep pings ahead of telnets.
 */
package app.ping;

import model.HistoryItem;
import model.PingModel;
import model.TelnetModel;
import kind.ItemType;

import kotlin.collections.CollectionsKt;

import java.util.Comparator;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Merges the ping and telnet lists into one sorted history list.
 */
public final class CombineSuspendLambda extends SuspendLambda implements Function3<Object, Object, Continuation, Object> {

    /**
     * Set only on the copy made by invoke; the instance handed to combine keeps both list fields
     * null.
     */
    public List pingItems;

    public List telnetItems;

    public final PingViewModel owner;

    public CombineSuspendLambda(final PingViewModel viewModel, final Continuation continuation) {
        super(3, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Continuation p3) {
        List pings = (List) p1;
        List telnets = (List) p2;
        // A new instance per call keeps each emission's lists apart from those of any other call.
        CombineSuspendLambda lambda = new CombineSuspendLambda(owner, p3);
        lambda.pingItems = pings;
        lambda.telnetItems = telnets;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List pings = pingItems;
        List telnets = telnetItems;
        this.owner.pingEntries = pings;
        this.owner.telnetEntries = telnets;

        final Object emptyHistory = CollectionsKt.emptyList();
        // A null list maps to the shared empty list, and the identity test below skips the loop
        // only in that case; otherwise the list is presized from the input's size.
        final Object pingHistory = (pings == null) ? emptyHistory : new ArrayList(CollectionsKt.collectionSizeOrDefault(pings, 10));

        if (pingHistory != emptyHistory) {
            for (final PingModel item : (Iterable<PingModel>) pings) {
                ((ArrayList) pingHistory).add(new HistoryItem(item.id, ItemType.Ping, item.timestamp, item.host == null ? "" : item.host));
            }
        }

        if (pings != null) {
            Intrinsics.checkNotNullParameter(pings, "<this>");
        }
        // The last element in query order, or null for a null or empty list: for pings [a, b, c]
        // latestPing is c.
        this.owner.latestPing = pings == null ? null :
                pings.isEmpty() ? null :
                        (PingModel) pings.get(pings.size() - 1);

        // Null telnets give the empty list, and unlike a ping's host, each telnet address is
        // copied as it is, without a replacement for null.
        final Object telnetHistory = (telnets == null) ? emptyHistory : new ArrayList(CollectionsKt.collectionSizeOrDefault(telnets, 10));

        if (telnetHistory != emptyHistory) {
            for (final TelnetModel item : (Iterable<TelnetModel>) telnets) {
                ((ArrayList) telnetHistory).add(new HistoryItem(item.id, ItemType.Telnet, item.timestamp, item.address));
            }
        }

        // Pings are concatenated before telnets, then the whole list is sorted with
        // the newest first.
        return CollectionsKt.sortedWith(CollectionsKt.plus((Collection) pingHistory, (Iterable) telnetHistory), Comparator.comparingLong((HistoryItem item) -> item.time).reversed());
    }
}
