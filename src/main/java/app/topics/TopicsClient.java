/*
 * Gives access to the topics service only on devices whose ad-services extension version is 4 or
 * higher. from picks a TopicsManagerImpl variant from that version and returns null when none
 * applies. fetchTopics runs a FetchTopicsCall as a coroutine and hands back its result as a
 * ResultFuture.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import app.adservices.AdServicesInfo;
import app.adtopics.TopicsManagerImpl;
import app.adtopics.TopicsManagerWrapper;
import app.adtopics.TopicsRequest;
import app.concurrent.ResultFuture;
import app.coroutines.CoroutineBuilders;
import app.coroutines.DispatcherRegistry;
import app.futures.FutureAdapters;
import app.queue.MainDispatcherHolder;
import app.runtime.Intrinsics;
import app.scheduling.SchedulingDispatcher;

public final class TopicsClient {
    public final TopicsManagerWrapper topicsManager;

    public TopicsClient(final TopicsManagerWrapper topicsManager) {
        this.topicsManager = topicsManager;
    }

    public static final TopicsClient from(final Context context) {
        final AdServicesInfo adServices = AdServicesInfo.instance;
        int n;
        // Below API 30 the extension version is not queried and counts as 0, so such devices
        // always get null.
        if (Build.VERSION.SDK_INT >= 30) {
            n = adServices.getExtensionVersion();
        } else {
            n = 0;
        }
        TopicsManagerImpl manager;
        // Version 5 or higher gets TopicsManagerImpl mode 1, and exactly 4 gets mode 0; version 3,
        // for example, falls through to null. The version is read a second time for the check
        // against 4.
        if (n >= 5) {
            final Object systemService = context.getSystemService(TopicsManager.class);
            Intrinsics.checkNotNullExpressionValue("context.getSystemService\u2026opicsManager::class.java)", systemService);
            manager = new TopicsManagerImpl((TopicsManager) systemService, 1);
        } else if (((Build.VERSION.SDK_INT >= 30) ? adServices.getExtensionVersion() : 0) == 4) {
            final Object systemService2 = context.getSystemService(TopicsManager.class);
            Intrinsics.checkNotNullExpressionValue("context.getSystemService\u2026opicsManager::class.java)", systemService2);
            manager = new TopicsManagerImpl((TopicsManager) systemService2, 0);
        } else {
            manager = null;
        }
        TopicsClient topicsClient;
        if (manager != null) {
            topicsClient = new TopicsClient(manager);
        } else {
            topicsClient = null;
        }
        // Callers must handle a null result.
        return topicsClient;
    }

    public ResultFuture fetchTopics(final TopicsRequest request) {
        Intrinsics.checkNotNullParameter("request", request);
        final SchedulingDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
        // The call runs in a scope built from MainDispatcherHolder.dispatcher, and its async
        // result is adapted into a ResultFuture.
        return FutureAdapters.toFuture(CoroutineBuilders.startAsync(CoroutineBuilders.createScope(MainDispatcherHolder.dispatcher), new FetchTopicsCall(this, request, null)));
    }
}
