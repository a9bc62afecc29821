package com.lordebex.ping;

import android.app.Application;

import app.di.ApplicationContextModule;
import app.di.ComponentHolder;
import app.di.ServiceComponent;

/**
 * Creates the app's ServiceComponent with the application context and hands it to the activities.
 */
public final class PingApplication extends Application implements ComponentHolder {
    public ServiceComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        this.component = new ServiceComponent(new ApplicationContextModule(this));
    }

    @Override
    public final Object getComponent() {
        return this.component;
    }
}
