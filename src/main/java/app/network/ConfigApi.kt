package app.network

import app.network.model.NetworkConfigResponse
import app.network.model.NetworkIpCountryResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app's server: its config for a package, and the IP and country of a host.
 */
interface ConfigApi {
    @GET("config")
    suspend fun fetchConfig(
        @Query("package") packageName: String,
        @Query("force") forceRefresh: Boolean,
    ): NetworkConfigResponse

    @GET("ip")
    suspend fun fetchIpCountry(@Query("host") host: String): NetworkIpCountryResponse
}
