/*
 * Builds every object that ServiceComponent binds, choosing by providerId in one switch. Ids 0 to
 * 11 are valid, and any other id throws AssertionError. Each case pulls its dependencies through
 * the component's cached providers, so get() calls chain: 4 asks for 5, 5 asks for 6 and 8, and 6
 * asks for 7. Ids 2 and 10 both ask for 3, and 0 asks for 1.
 */
package app.di;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordebex.ping.db.AppDatabase;

import dagger.internal.Provider;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;

import app.network.ConfigApi;
import app.network.DeviceIdInterceptor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

@SuppressWarnings("ALL")
public final class ServiceFactory
    implements Provider {

  public final ServiceComponent component;

  /**
   * Set at construction and never changed, so a given factory always builds the same kind of
   * object.
   */
  public final int providerId;

  public ServiceFactory(ServiceComponent component, int providerId) {
    this.component = component;
    this.providerId = providerId;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object get() {
    switch (providerId) {

      case 0:
        ConsentInformation consentInformation =
            (ConsentInformation) this.component.consentInformation.get();
        // Builds a new ConsentManager around the cached ConsentInformation. The component's
        // DoubleCheck keeps only the first one.
        return new app.consent.ConsentManager(consentInformation);
      case 1:
        Context t = this.component.module.context;
        ConsentInformation platformInformation =
                UserMessagingPlatform.getConsentInformation(t);
        return platformInformation;
      case 2:
        AppDatabase appDatabase = (AppDatabase) this.component.database.get();
        PingDao pingDao = appDatabase.pingDao();
        return pingDao;
      case 3:
        Context context = this.component.module.context;
        AppDatabase appDatabase2;
        // Locking on the class makes the null check and the build one step, so two callers can't
        // both build. Because instance is static, a second component reuses the same database.
        synchronized (AppDatabase.class) {
          if (AppDatabase.instance == null) {
            // Passing getApplicationContext() keeps the database from holding the caller's own
            // context.
            RoomDatabase.Builder builder = Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    "ping_db"
            );
            // Without this, Room throws when a query runs on the main thread.
            builder.allowMainThreadQueries();

            AppDatabase.instance = (AppDatabase) builder.build();
          }
          appDatabase2 = AppDatabase.instance;
        }
        return appDatabase2;

      case 4:
        Retrofit retrofit =
            (Retrofit) this.component.retrofit.get();
        return retrofit.create(ConfigApi.class);
      case 5:
        OkHttpClient okHttpClient =
            (OkHttpClient) this.component.okHttpClient.get();
        Json networkJson =
            (Json) this.component.json.get();

        // This combines the HTTP client (id 6) and the JSON configuration (id 8). The converter
        // for "application/json" must be added before build() is called. The base URL is the system
        // property ping.server, else the server on this machine's port 8080.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(System.getProperty("ping.server", "http://127.0.0.1:8080/"));

        // The client from id 6 brings the interceptor and the 30-second timeouts to every call. If
        // ping.server gives a URL whose path lacks a trailing slash, baseUrl above throws
        // IllegalArgumentException.
        retrofitBuilder.client(okHttpClient);

        MediaType contentType = MediaType.get("application/json");
        Converter.Factory kotlinSerializationConverter =
            KotlinSerializationConverterFactory.create(networkJson, contentType);

        // Bodies are converted with the id 8 Json, so unknown keys in responses are skipped rather
        // than failing.
        retrofitBuilder.addConverterFactory(kotlinSerializationConverter);
        return retrofitBuilder.build();
      case 6:
        String deviceId =
            (String) this.component.deviceId.get();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        DeviceIdInterceptor interceptor = new DeviceIdInterceptor(deviceId);
        clientBuilder.addInterceptor(interceptor);

        // Connect, write and read each time out after 30 seconds, longer than OkHttp's 10-second
        // default.
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(30, unit);
        clientBuilder.writeTimeout(30, unit);
        clientBuilder.readTimeout(30, unit);

        return clientBuilder.build();
      case 7:
        Context ctx =
            this.component.module.context;

        // Read only on the first request. DoubleCheck caches the string, so the client keeps the
        // same value for the component's lifetime.
        String androidId =
                android.provider.Settings.Secure.getString(
                        ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        return androidId;
      case 8:
        // Validates the default JSON configuration and builds a copy of it
        // that ignores the keys the models lack.
        return JsonKt.Json(Json.Default, builder -> {
          builder.setIgnoreUnknownKeys(true);
          // Returning Unit.INSTANCE supplies the Unit result that the Kotlin lambda must return
          // when written in Java.
          return Unit.INSTANCE;
        });
      case 9:
        Context appContext =
            this.component.module.context;

        FirebaseAnalytics firebaseInstance =
                FirebaseAnalytics.getInstance(appContext);

        return firebaseInstance;
      case 10:
        AppDatabase db =
            (AppDatabase) this.component.database.get();

        // Shares the one database from id 3 with the PingDao of id 2.
        TelnetDao dao = db.telnetDao();
        return dao;
      case 11:
        Context appContext2 =
            this.component.module.context;

        // The preferences file is named after the package.
        SharedPreferences preferences =
                appContext2.getSharedPreferences(
                        appContext2.getPackageName(), Context.MODE_PRIVATE);
        return preferences;
      default:
        // Reached only when a ServiceFactory is built with an id outside 0 to 11; the error
        // message is that id.
        throw new AssertionError(providerId);
    }
  }
}
