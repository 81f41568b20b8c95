/*
 * Describes how the user-level objects are built and which inputs each needs. The API is built
 * from Retrofit, the DataModel from a Realm, the DataManager from those plus the configuration and
 * Gson, and the ActionManager from the DataManager. DaggerUserComponent calls these methods
 * through its factories and decides which results are cached.
 */
package ca.ab.gov.goafirebansandroid.modules;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.DataModel;
import ca.ab.gov.goafirebansandroid.net.FireBansAPI;

import com.google.gson.Gson;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Retrofit;

@dagger.Module
public class UserModule {

    /**
     * Data manager for network operations and the local database
     */
    @Provides
    DataManager provideDataManager(Application application,
                                   FireBansAPI api,
                                   DataModel dataModel,
                                   RealmConfiguration realmConfiguration,
                                   Gson gson) {

        return new DataManager(application, api, dataModel, realmConfiguration, gson);
    }

    /**
     * Api definition for the fire bans service
     */
    @Provides
    FireBansAPI provideAPI(Retrofit retrofit) {
        // Retrofit builds an implementation of the FireBansAPI interface, using the settings of
        // the Retrofit instance passed in.
        return retrofit.create(FireBansAPI.class);
    }

    /**
     * Realm configuration for the database
     */
    @Provides
    RealmConfiguration provideRealmConfiguration(Application application) {

        // Realm.init must run before the configuration builder is used, so it is called here with
        // the application.
        Realm.init(application);
        // When the stored schema needs migration, the local database is deleted and recreated, so
        // stored data is lost.
        return new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build();
    }

    /**
     * Provide realm initialization
     */
    @Provides
    Realm provideRealm(RealmConfiguration config) {
        // Each call goes to Realm.getInstance; nothing is kept here.
        return Realm.getInstance(config);
    }

    /**
     * Provide data model and state manager
     */
    @Provides
    DataModel provideDataModel(Application application, Realm realm) {
        return new DataModel(application, realm);
    }

    /**
     * Provide action manager
     */
    @Provides
    ActionManager provideActionManager(DataManager dataManager) {
        return new ActionManager(dataManager);
    }
}
