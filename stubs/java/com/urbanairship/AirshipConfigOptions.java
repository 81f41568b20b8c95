/**
 * Stand-in for Airship's AirshipConfigOptions: the settings takeOff is given. The builder reads
 * airshipconfig.properties from the app's assets when there is one; the app key and secret are the
 * production ones when inProduction is set, else the development ones.
 */
package com.urbanairship;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AirshipConfigOptions {

    public final boolean inProduction;
    public final String appKey;
    public final String appSecret;
    public final int notificationIcon;
    public final int notificationAccentColor;

    private AirshipConfigOptions(Builder builder) {
        inProduction = builder.inProduction;
        appKey = builder.inProduction ? builder.productionAppKey : builder.developmentAppKey;
        appSecret = builder.inProduction ? builder.productionAppSecret : builder.developmentAppSecret;
        notificationIcon = builder.notificationIcon;
        notificationAccentColor = builder.notificationAccentColor;
    }

    public static class Builder {

        private boolean inProduction;
        private String productionAppKey;
        private String productionAppSecret;
        private String developmentAppKey;
        private String developmentAppSecret;
        private int notificationIcon;
        private int notificationAccentColor;

        /**
         * Applies the keys of assets/airshipconfig.properties; without that file nothing changes.
         */
        public Builder applyDefaultProperties(Context context) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
                properties.load(in);
            } catch (IOException e) {
                return this;
            }
            // Only these five keys are read from the file, unlike Airship's real builder, which
            // also takes other settings from it, such as the notification icon and accent colour.
            if (properties.containsKey("inProduction")) {
                inProduction = Boolean.parseBoolean(properties.getProperty("inProduction").trim());
            }
            productionAppKey = properties.getProperty("productionAppKey", productionAppKey);
            productionAppSecret = properties.getProperty("productionAppSecret", productionAppSecret);
            developmentAppKey = properties.getProperty("developmentAppKey", developmentAppKey);
            developmentAppSecret = properties.getProperty("developmentAppSecret", developmentAppSecret);
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setNotificationAccentColor(int notificationAccentColor) {
            this.notificationAccentColor = notificationAccentColor;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setProductionAppKey(String productionAppKey) {
            this.productionAppKey = productionAppKey;
            return this;
        }

        public Builder setProductionAppSecret(String productionAppSecret) {
            this.productionAppSecret = productionAppSecret;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
