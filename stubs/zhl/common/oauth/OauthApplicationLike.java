// Stand-in for the maker's zhl.common OauthApplicationLike: Tinker's application-like that keeps the signed-in user in preferences.
package zhl.common.oauth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Keeps the signed-in user in a static field and in private preferences as its class name plus
 * Gson JSON. onCreate reloads it. setUserEntity saves a non-null user once onCreate has set the
 * context. loginOut clears both.
 */
public class OauthApplicationLike extends DefaultApplicationLike {
    private static final String PREFS = "zhl_oauth_user";
    private static final String KEY_CLASS = "user_class";
    private static final String KEY_JSON = "user_json";

    private static Context appContext;
    private static Object userEntity;

    public OauthApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                long applicationStartElapsedTime, long applicationStartMillisTime,
                                Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
    }

    /**
     * Loads the stored signed-in user.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplication();
        userEntity = null;
        SharedPreferences sp = prefs(appContext);
        String cls = sp.getString(KEY_CLASS, null);
        String json = sp.getString(KEY_JSON, null);
        if (cls != null && json != null) {
            try {
                userEntity = new Gson().fromJson(json, Class.forName(cls));
            } catch (ClassNotFoundException e) {
                userEntity = null;
            }
        }
    }

    public Context getOauthApplicationContext() {
        return getApplication();
    }

    public static Object getUserEntity() {
        return userEntity;
    }

    /**
     * Keeps the signed-in user and stores it for the next start.
     */
    public static void setUserEntity(Object user) {
        userEntity = user;
        if (appContext != null && user != null) {
            prefs(appContext).edit()
                    .putString(KEY_CLASS, user.getClass().getName())
                    .putString(KEY_JSON, new Gson().toJson(user))
                    .apply();
        }
    }

    public static void loginOut(Context context) {
        userEntity = null;
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
