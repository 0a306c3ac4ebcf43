/*
 * On start, saves the application context in a static field and registers one AppRepository and
 * one CityTracker in the ServiceLocator, before any activity looks them up.
 */
package com.mobilesoft;

import a2.AppRepository;
import a2.AppRepositoryKey;

import android.app.Application;
import android.content.Context;

import g2.ServiceLocator;
import x1.CityTracker;

/** The application: registers the services that the screens look up. */
public class MeteoMaroc extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Keyed by the interface's name, so lookups must use AppRepositoryKey.
        ServiceLocator.register(AppRepositoryKey.class.getName(), new AppRepository(this));
        ServiceLocator.register(CityTracker.class.getName(), new CityTracker());
    }
}
