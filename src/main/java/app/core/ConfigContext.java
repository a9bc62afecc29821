package app.core;

import app.db.dao.PingDao;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.CoroutineDispatcher;

import app.network.ConfigApi;

/**
 * What the view model's config, lookup and ping-table jobs work with; RepositoryProvider sets it.
 */
public final class ConfigContext {
    public PingDao dao;
    public ConfigApi api;
    public CoroutineDispatcher dispatcher;
    public FirebaseAnalytics analytics;
}
