/*
 * Receives results from a flow and posts them to one of three PingViewModel LiveData fields,
 * chosen by mode. In mode 1 it also keeps the last successful config in SharedPreferences under
 * the key "config". On an error in that mode it decodes the stored config and applies it through
 * AppConfig before posting the error. postValue is used throughout, so emit can run off the main
 * thread.
 */
package app.ping;

import android.content.SharedPreferences;

import app.network.model.NetworkConfigResponse;
import app.session.ErrorState;
import app.session.LoadResult;
import app.session.LoadSuccess;

import kotlin.coroutines.Continuation;

import config.AppConfig;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlinx.serialization.json.Json;

public final class ConfigCollector implements FlowCollector {
    // Selects which LiveData of the view model receives the emitted result
    public final int mode;
    public final PingViewModel owner;

    /**
     * The mode is fixed at construction, so a collector feeds only one LiveData.
     */
    public ConfigCollector(final PingViewModel viewModel, final int mode) {
        this.mode = mode;
        this.owner = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // 0 posts to _ipCountry, 1 to _config, and any other value to _telnetState.
        switch (this.mode) {
            case 0: {
                // Any value that is not a LoadResult fails here with ClassCastException, and the
                // same cast guards the other cases.
                LoadResult it = (LoadResult) value;
                this.owner._ipCountry.postValue(it);
                return Unit.INSTANCE;
            }
            case 1: {
                final LoadResult it2 = (LoadResult) value;
                if (it2 instanceof LoadSuccess) {
                    // Cache the loaded config so it can be restored when a later load fails
                    final SharedPreferences.Editor editor = this.owner.sharedPreferences.edit();
                    // The success payload is stored as JSON text; apply writes it without blocking
                    // the collector.
                    editor.putString("config", Json.Default.encodeToString(NetworkConfigResponse.Companion.serializer(), ((LoadSuccess) it2).data));
                    editor.apply();
                } else if (it2 instanceof ErrorState) {
                    try {
                        // With no stored config the lookup gives null and nothing is applied.
                        final String string = this.owner.sharedPreferences.getString("config", null);
                        if (string != null) {
                            final NetworkConfigResponse networkConfigResponse = (NetworkConfigResponse) Json.Default.decodeFromString(NetworkConfigResponse.Companion.serializer(), string);
                            if (networkConfigResponse != null) {
                                AppConfig.applyConfig(networkConfigResponse);
                            }
                        }
                    } catch (final Exception ex) {
                        // A decode or apply failure is only logged, and the error result is still
                        // posted below.
                        AppConfig.logException("fallbackConfigLoading", ex);
                    }
                }
                // Every LoadResult in this mode is posted as received, so observers still see an
                // ErrorState even after a stored config was applied.
                this.owner._config.postValue(it2);
                return Unit.INSTANCE;
            }
            default: {
                final LoadResult it3 = (LoadResult) value;
                this.owner._telnetState.postValue(it3);
                return Unit.INSTANCE;
            }
        }
    }
}
