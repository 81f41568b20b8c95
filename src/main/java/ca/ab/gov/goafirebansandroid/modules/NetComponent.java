/*
 * Declares what the app-wide graph exposes to dependent components. The @Singleton scope lets the
 * AppModule and NetModule bindings be cached once per component instance, which DaggerNetComponent
 * does with DoubleCheck.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AppInfo;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Component to inject the network classes
 */
@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {

    Application application();
    AppInfo appInfo();

    Retrofit retrofit();
    Gson gson();

    PreferencesManager preferences();
    AnalyticsManager analytics();
}
