/*
 * Takes a snapshot of app and device details once, when constructed: the package version and
 * last-update time, screen size and density, memory state, build flavor, Android release, brand
 * and model, each stored as display text. The getters return those strings, and two of them
 * combine several values into one line. If the package lookup fails, its stack trace is printed
 * and every field is left null.
 */
package ca.ab.gov.goafirebansandroid.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ca.ab.gov.goafirebansandroid.BuildConfig;

import java.util.Date;

public class AppInfo {

    /**
     * Package-private fields holding every value as a string ready for display.
     */
    String mDpi;
    String mDensity;
    String mWidthPixels;
    String mHeightPixels;
    String mAvailMem;
    String mLowMemory;
    String mThreshold;
    String mVersionName;
    String mVersionCode;
    String mLastUpdate;
    String mAndroidVersion;
    String mBuildFlavour;
    String mBrand;
    String mModel;

    /**
     * Everything is read here in one pass and never refreshed, so a new AppInfo is needed to see
     * changed memory or screen state.
     */
    public AppInfo(Context context) {
        try {

            context.getSharedPreferences("mainPreferences", Context.MODE_PRIVATE);

            // This is the call that throws NameNotFoundException; it runs before any field is
            // assigned, so a failure leaves all fields null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Date date = new Date(info.lastUpdateTime);
            // Formats the time first and then the medium date, using the device's time and date
            // format settings.
            mLastUpdate = String.format("%s, %s",
                    DateFormat.getTimeFormat(context).format(date),
                    DateFormat.getMediumDateFormat(context).format(date));

            mVersionName = info.versionName;
            mVersionCode = String.valueOf(info.versionCode);


            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            int dpi = metrics.densityDpi;
            String density;
            // Buckets the density with inclusive upper bounds: 320 dpi equals DENSITY_XHIGH and
            // gives xhdpi, 400 dpi is past that bound and gives xxhdpi, and anything above
            // DENSITY_XXHIGH becomes xxxhdpi.
            if (dpi <= DisplayMetrics.DENSITY_LOW) {
                density = "ldpi";
            } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
                density = "mdpi";
            } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
                density = "hdpi";
            } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
                density = "xhdpi";
            } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
                density = "xxhdpi";
            } else {
                density = "xxxhdpi";
            }

            mDpi = Integer.toString(dpi);
            mDensity = density;
            mWidthPixels = Integer.toString(metrics.widthPixels);
            mHeightPixels = Integer.toString(metrics.heightPixels);

            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // Available memory and the threshold are byte counts; lowMemory becomes "true" or
            // "false".
            mAvailMem = String.valueOf(memoryInfo.availMem);
            mLowMemory = String.valueOf(memoryInfo.lowMemory);
            mThreshold = String.valueOf(memoryInfo.threshold);


            mBuildFlavour = BuildConfig.FLAVOR;
            mAndroidVersion = Build.VERSION.RELEASE;
            mBrand = Build.BRAND;
            mModel = Build.MODEL;

        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            e.printStackTrace();
        }
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public String getDpi() {
        return mDpi;
    }

    public String getDensity() {
        return mDensity;
    }

    public String getWidthPixels() {
        return mWidthPixels;
    }

    public String getHeightPixels() {
        return mHeightPixels;
    }

    public String getAvailMem() {
        return mAvailMem;
    }

    public String getLowMemory() {
        return mLowMemory;
    }

    public String getThreshold() {
        return mThreshold;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public String getBuildFlavour() {
        return mBuildFlavour;
    }

    public String getAndroidVersion() {
        return mAndroidVersion;
    }

    /**
     * Combines width, height, dpi and bucket, for example "1080 x 1920 at 420 dpi (xxhdpi)".
     */
    public String getScreenDimensions() {
        return String.format("%s x %s at %s dpi (%s)", getWidthPixels(), getHeightPixels(), getDpi(), getDensity());
    }

    public String getBrand() {
        return mBrand;
    }

    public String getModel() {
        return mModel;
    }

    /**
     * Brand and model separated by one space.
     */
    public String getBrandAndModel() {
        return String.format("%s %s", getBrand(), getModel());
    }
}
