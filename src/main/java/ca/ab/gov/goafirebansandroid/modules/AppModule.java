package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AppInfo;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * App-wide objects built from the Application. Every binding is a singleton of NetComponent, so
 * all screens share one AppInfo, one PreferencesManager and one AnalyticsManager.
 */
@dagger.Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    /**
     * Device and version details, read once
     */
    @Provides
    @Singleton
    AppInfo provideAppInfo(Application application) {
        return new AppInfo(application);
    }

    /**
     * Saved map camera
     */
    @Provides
    @Singleton
    PreferencesManager providePreferencesManager(Application application) {
        return new PreferencesManager(application);
    }

    /**
     * Screen view reporting
     */
    @Provides
    @Singleton
    AnalyticsManager provideAnalyticsManager(Application application) {
        return new AnalyticsManager(application);
    }
}
