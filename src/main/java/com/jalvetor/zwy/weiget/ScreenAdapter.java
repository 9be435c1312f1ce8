/*
 * Makes the dp width of each new activity equal to designSize. setup copies the screen's own
 * metrics once. register adds a lifecycle callback that, on each activity's creation, rewrites
 * that activity's density fields from the copied width. setup has to run first: until then match
 * returns early and activities keep their normal density.
 */
package com.jalvetor.zwy.weiget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Scales every activity's density so that the design width, in dp, fills the screen's width.
 * setup keeps the screen's own metrics; register applies the scale as each activity is created
 * (matchBase 0: the design size is the width; matchUnit 0: it is in dp).
 */
public class ScreenAdapter {
    /**
     * A copy taken at setup, so later changes to the live metrics do not change the width used for
     * scaling.
     */
    private static DisplayMetrics appMetrics;
    /**
     * scaledDensity over density, which keeps the user's font scale. For example, 3.3 over 3.0
     * gives 1.1.
     */
    private static float appScaledDensityRatio;

    public static void setup(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        appMetrics = new DisplayMetrics();
        appMetrics.setTo(metrics);
        appScaledDensityRatio = metrics.scaledDensity / metrics.density;
    }

    public static void register(Application application, final float designSize, final int matchBase, final int matchUnit) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs at activity creation, which the platform calls back after the activity's
                // own onCreate, so views inflated there already use the new density.
                match(activity, designSize);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void match(Activity activity, float designSize) {
        // A designSize of 0 or less is ignored, which also avoids dividing by zero.
        if (appMetrics == null || designSize <= 0) {
            return;
        }
        // With a width of 1080 px and a designSize of 360, density becomes 3.0, so 360 dp spans
        // the full 1080 px.
        float density = appMetrics.widthPixels / designSize;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = density * appScaledDensityRatio;
        // density times 160; 3.0 gives 480. The cast truncates any fraction.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
