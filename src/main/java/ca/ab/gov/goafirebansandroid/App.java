/*
 * Sets up the app once per process: it builds the dependency-injection graph, installs a font
 * interceptor for inflated views, and starts Airship push messaging. It also exposes the running
 * instance and the user component so other classes can reach them. The Airship settings are
 * collected in a builder and frozen into options before takeOff. The push and channel listeners
 * are registered in the takeOff callback.
 */
package ca.ab.gov.goafirebansandroid;

import androidx.multidex.MultiDexApplication;

import ca.ab.gov.goafirebansandroid.modules.AppModule;
import ca.ab.gov.goafirebansandroid.modules.DaggerNetComponent;
import ca.ab.gov.goafirebansandroid.modules.DaggerUserComponent;
import ca.ab.gov.goafirebansandroid.modules.NetComponent;
import ca.ab.gov.goafirebansandroid.modules.NetModule;
import ca.ab.gov.goafirebansandroid.modules.UserComponent;
import ca.ab.gov.goafirebansandroid.modules.UserModule;
import ca.ab.gov.goafirebansandroid.receivers.AirshipListener;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.automation.InAppAutomation;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.notifications.AirshipNotificationProvider;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class App extends MultiDexApplication {

	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static App mInstance;
	public static App getInstance() {
		return mInstance;
	}

	private UserComponent mComponent;

	@Override
	public void onCreate() {

		super.onCreate();

		mInstance = this;

		// Dagger
		if (null == mComponent) {
			NetComponent netComponent =  DaggerNetComponent.builder()
					.appModule(new AppModule(this))
					.netModule(new NetModule(getString(R.string.base_api_url)))
					.build();
			// The user component depends on the network component, so the network component must
			// be built first and passed in.
			mComponent = DaggerUserComponent.builder()
					.netComponent(netComponent)
					.userModule(new UserModule())
					.build();
		}

		// Registers a global interceptor that applies fonts named by the fontPath attribute when
		// views are inflated.
		ViewPump.init(ViewPump.builder()
				.addInterceptor(
						new CalligraphyInterceptor(
								new CalligraphyConfig.Builder()
						.setFontAttrId( R.attr.fontPath )
						.build()))
				.build());

		// Default properties are applied first, so the explicit setters below override any
		// matching values.
		AirshipConfigOptions.Builder builder = new AirshipConfigOptions.Builder()
				.applyDefaultProperties(getApplicationContext())
				.setNotificationIcon(R.drawable.notification_icon)
				.setNotificationAccentColor(getResources().getColor(R.color.advisory));

		builder.setInProduction(true);
		builder.setProductionAppKey(getString(R.string.production_key));
		builder.setProductionAppSecret(getString(R.string.production_secret));

		AirshipConfigOptions options = builder.build();

		Timber.d("inProduction: %s\nAppKey: %s",
				options.inProduction,
				options.appKey);

		// The callback runs once Airship is ready, so push settings are applied only after takeOff
		// succeeds.
		UAirship.takeOff(this, options, airship -> {

			// Configure push notifications
			PushManager pushManager = airship.getPushManager();

			// One listener object receives notification, push and channel events.
			AirshipListener airshipListener = new AirshipListener();
			AirshipNotificationProvider provider =
					new AirshipNotificationProvider(UAirship.getApplicationContext(), options);

			pushManager.setUserNotificationsEnabled(true);
			pushManager.setVibrateEnabled(true);
			pushManager.setNotificationListener(airshipListener);
			pushManager.addPushListener(airshipListener);
			pushManager.setNotificationProvider(provider);
			airship.getChannel().addChannelListener(airshipListener);

			// Set the display interval to 1 second
			InAppAutomation inAppAutomation = InAppAutomation.shared();
			// Sets a one-second gap between in-app messages.
			inAppAutomation.getInAppMessageManager().setDisplayInterval(1, TimeUnit.SECONDS);
		});
	}

	public UserComponent getComponent() {
		return mComponent;
	}

	public void setComponent(UserComponent mComponent ) {
		this.mComponent = mComponent;
	}
}
