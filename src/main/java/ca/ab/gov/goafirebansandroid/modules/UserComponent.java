/*
 * Lists the activities and fragments whose fields DaggerUserComponent fills, drawing on UserModule
 * and on the NetComponent it depends on. Each target needs its own overload, because the overload
 * called is chosen by the declared parameter type.
 */
package ca.ab.gov.goafirebansandroid.modules;

import ca.ab.gov.goafirebansandroid.activities.ContactActivity;
import ca.ab.gov.goafirebansandroid.activities.FaqActivity;
import ca.ab.gov.goafirebansandroid.activities.FireAlertsActivity;
import ca.ab.gov.goafirebansandroid.activities.HelpActivity;
import ca.ab.gov.goafirebansandroid.activities.LinksActivity;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsManageActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsSignupActivity;
import ca.ab.gov.goafirebansandroid.fragments.AlertDescriptionFragment;
import ca.ab.gov.goafirebansandroid.fragments.FireAlertFragment;

import dagger.Component;

/**
 * Through the dependency this component reaches only what NetComponent declares, so a
 * network-layer object must be exposed there before UserModule or an injection target can use it.
 */
@Component(dependencies = NetComponent.class, modules = UserModule.class)
public interface UserComponent {

    /**
     * Injection targets for activities
     **/
    void inject(MainActivity target);
    void inject(FireAlertsActivity target);
    void inject(LinksActivity target);
    void inject(ContactActivity target);
    void inject(HelpActivity target);
    void inject(NotificationsSignupActivity target);
    void inject(NotificationsManageActivity target);
    void inject(FaqActivity target);

    /**
     * Injection targets for fragments
     **/
    void inject(FireAlertFragment target);
    void inject(AlertDescriptionFragment target);
}
