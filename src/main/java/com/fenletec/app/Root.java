/*
 * An Application subclass that stores itself in a static field when constructed, so getInstance
 * and getAppContext work from anywhere. It installs MultiDex in attachBaseContext, before onCreate
 * runs, then starts LocalDatabase and opens a private SharedPreferences file.
 * getDefaultAppSharedPreferences builds that preferences object from the given context if onCreate
 * has not run yet.
 */
package com.fenletec.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.fenletec.db.LocalDatabase;

public class Root extends Application {

    private static Root instance;

    public Root() {
        instance = this;
    }

    public static Root getInstance() {
        return instance;
    }

    private static final String PREF_DEFAULT = "share-app-pref";
    private static SharedPreferences defaultAppSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalDatabase.init(this);
        initDefaultSharedPreference(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void hideStatusBar(Context applicationContext) {
    }

    public static Context getAppContext() {
        // Throws if called before the Application object has been constructed, since instance is
        // still null then.
        return instance.getApplicationContext();
    }

    private static void initDefaultSharedPreference(Context context) {
        defaultAppSharedPreferences = context.getSharedPreferences(PREF_DEFAULT, MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultAppSharedPreferences(Context context) {
        if (defaultAppSharedPreferences == null) {
            initDefaultSharedPreference(context);
        }
        return defaultAppSharedPreferences;
    }
}
