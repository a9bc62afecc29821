package app.di;

import B2.N_2;
import B2.T_2;

import C5.r_2;
import C5.u_2;
import C5.v_2;

import S5.U_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordebex.ping.db.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import s4.ConfigApi;

import w0.k_2;
import w0.p_2;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

import z5.i_2;

/**
 * One class serves every ServiceComponent binding. providerId picks what get() builds, so each id
 * must match the one passed for that field in ServiceComponent's constructor.
 */
@SuppressWarnings("ALL")
public final class ServiceFactory
    implements L4.c_2 {

  public final ServiceComponent component;

  public final int providerId;

  public ServiceFactory(ServiceComponent component, int providerId) {
    this.component = component;
    this.providerId = providerId;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object get() {
    // Only ids 0 to 11 are valid. Any other id is a wiring error and ends in AssertionError.
    switch (providerId) {

      // The consent manager is built from the consentInformation binding, which is id 1.
      case 0:
        T_2 consentInformation =
            (T_2) this.component.consentInformation.get();
        return new A4.ConsentManager(consentInformation);
      case 1:
        Context t = this.component.module.y;
        T_2 consentManager =
                (T_2) ((N_2) B2.b_2.b(t).E).zza_5();
        return consentManager;
      case 2:
        AppDatabase appDatabase = (AppDatabase) this.component.database.get();
        PingDao pingDao = appDatabase.pingDao();
        return pingDao;
      case 3:
        Context context = this.component.module.y;
        AppDatabase appDatabase2;
        Class clazz = AppDatabase.class;
        // Locking on the class object makes the null check and the build one step, so concurrent
        // callers always share a single database instance.
        synchronized (clazz) { // Using 'clazz' as the lock object
          if (AppDatabase.instance == null) {
            p_2 builder = k_2.a(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    "ping_db"
            );
            builder.j = true;

            // Build and assign
            AppDatabase.instance = (AppDatabase) builder.b();
          }
          // The instance is read inside the lock, so callers that lose the race return the
          // instance built by the first caller.
          appDatabase2 = AppDatabase.instance;
        }
        return appDatabase2;

      // The config API is created from the object held by the retrofit binding, which is id 5.
      case 4:
        U_2 retrofit =
            (U_2) this.component.retrofit.get();
        Object retrofit2Build = retrofit.b(ConfigApi.class);
        return (ConfigApi) retrofit2Build;
      case 5:
        v_2 okHttpClient =
            (v_2) this.component.okHttpClient.get();
        z5.c_2 networkJson =
            (z5.c_2) this.component.json.get();

        // This combines the HTTP client (id 6) and the JSON configuration (id 8). The converter
        // for "application/json" must be added to the list before c() is called.
        R0.h_2 socketHolder = new R0.h_2(6);
        socketHolder.b();

        socketHolder.y = okHttpClient;

        Pattern JSON = r_2.d;
        r_2 contentType = com.bumptech.glide.g_2.h("application/json");
        e4.a kotlinSerializationConverter =
            new e4.a(18, networkJson);

        p4.a kc =
                new p4.a(contentType, kotlinSerializationConverter);

        ((ArrayList) socketHolder.A).add(kc);
        return socketHolder.c();
      case 6:
        String deviceId =
            (String) this.component.deviceId.get();

        u_2 builder1 = new u_2();

        // Every client built here is created with the device id from binding 7.
        H5.DeviceIdInterceptor interceptor = new H5.DeviceIdInterceptor(deviceId);
        builder1.c.add(interceptor);

        TimeUnit unit = TimeUnit.SECONDS;
        builder1.r = D5.b_2.b(unit);
        builder1.t = D5.b_2.b(unit);
        builder1.s = D5.b_2.b(unit);

        return new v_2(builder1);
      case 7:
        Context ctx =
            this.component.module.y;

        // getString returns null when the setting is absent, and no fallback is applied here.
        String androidId =
                android.provider.Settings.Secure.getString(
                        ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        return androidId;
      case 8:
        // Validates the default JSON configuration and builds a copy of it
        z5.c_2 defaultJson = z5.c_2.d;

        i_2 newConfiguration = defaultJson.a_2;

        String classDiscriminator = newConfiguration.j;
        z5.a mode = newConfiguration.p;

        boolean useArrayPolymorphism = newConfiguration.i;
        // Array polymorphism is rejected unless the class discriminator passes the check against
        // "type" and the mode is POLYMORPHIC.
        if (useArrayPolymorphism) {
          if (!b5.g_2.a(classDiscriminator, "type")) {
            throw new IllegalArgumentException(
                "Class discriminator should not be specified when array polymorphism is specified"
            );
          }
          if (mode != z5.a.POLYMORPHIC) {
            throw new IllegalArgumentException(
                "useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state."
            );
          }
        }
        boolean prettyPrint = newConfiguration.e;
        String prettyPrintIndent = newConfiguration.g;
        // With pretty printing on, an indent other than four spaces may contain only spaces, tabs,
        // CR or LF. For example, "\t" passes and "--" throws.
        if (prettyPrint) {
          if (!b5.g_2.a(prettyPrintIndent, "    ")) {
            for (int i = 0; i < prettyPrintIndent.length(); i++) {
              char ch = prettyPrintIndent.charAt(i);
              if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                throw new IllegalArgumentException(
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had "
                                .concat(prettyPrintIndent).toString());
              }
            }
          }
        }
        else if (!b5.g_2.a(prettyPrintIndent, "    ")) {
          // Without pretty printing, any indent other than four spaces is rejected.
          throw new IllegalArgumentException(
              "Indent should not be specified when default printing mode is used"
          );
        }
        // The copy keeps every setting of the default configuration except the second argument,
        // which is forced to true.
        return new z5.p_2(
                new i_2(
                        newConfiguration.a,
                        true,
                        newConfiguration.c,
                        newConfiguration.d,
                        prettyPrint,
                        newConfiguration.f,
                        prettyPrintIndent,
                        newConfiguration.h,
                        useArrayPolymorphism,
                        classDiscriminator,
                        newConfiguration.k,
                        newConfiguration.l,
                        newConfiguration.m,
                        newConfiguration.n,
                        newConfiguration.o,
                        mode
                ),
                defaultJson.b
        );
      case 9:
        Context appContext =
            this.component.module.y;

        FirebaseAnalytics firebaseInstance =
                FirebaseAnalytics.getInstance(appContext);

        return firebaseInstance;
      case 10:
        AppDatabase db =
            (AppDatabase) this.component.database.get();

        TelnetDao dao = db.telnetDao();
        return dao;
      case 11:
        Context appContext2 =
            this.component.module.y;

        // Mode 0 is Context.MODE_PRIVATE, and the preferences file is named after the package.
        SharedPreferences preferences =
                appContext2.getSharedPreferences(
                        appContext2.getPackageName(), 0);
        return preferences;
      default:
        throw new AssertionError(providerId);
    }
  }
}
