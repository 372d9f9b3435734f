// Stand-in for the maker's eye-shield library: a warm translucent overlay on each activity while the "eye_shield" preference is on (off by default).
package com.pelbelor.eyeshield;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class EyeShieldManager {
    public static final String PREFS = "eye_shield";
    public static final String KEY_ON = "on";
    private static final String OVERLAY_TAG = "eye_shield_overlay";
    private static EyeShieldManager instance;

    public static synchronized EyeShieldManager getInstance() {
        if (instance == null) {
            instance = new EyeShieldManager();
        }
        return instance;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks(final Application application) {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                boolean on = application.getSharedPreferences(PREFS, 0).getBoolean(KEY_ON, false);
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                View overlay = content.findViewWithTag(OVERLAY_TAG);
                if (on && overlay == null) {
                    overlay = new View(activity);
                    overlay.setTag(OVERLAY_TAG);
                    overlay.setBackgroundColor(Color.argb(48, 255, 160, 0));
                    content.addView(overlay, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (!on && overlay != null) {
                    content.removeView(overlay);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
        };
    }
}
