/*
 * Application entry point that installs multidex before onCreate, prepares FirebaseManager's
 * stored settings, then sets up AppsFlyer and logs an "AppStart" event. The AppsFlyer listener
 * registered at init reports the install's attribution to the game through AppActivity.afSource: 1
 * for an organic install and 0 for any other status. The other three AppsFlyer callbacks only
 * write log lines.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.analytics.FirebaseManager;
import org.cocos2dx.cpp.util.LogUtil;

public class AFApplication extends MultiDexApplication {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    public void onCreate() {
        super.onCreate();


        // Runs before any AppsFlyer call, so the preferences, login record and uid are ready
        // before tracking starts.
        FirebaseManager.instance.init(this);

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                LogUtil.log("afdata=" + conversionData.toString());
                // Comparing from the literal side keeps a missing af_status key from throwing; a
                // missing key, like any status other than "Organic", sends 0.
                if ("Organic".equals(conversionData.get("af_status"))) {
                    AppActivity.afSource(1);
                } else {
                    AppActivity.afSource(0);
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                LogUtil.log("onInstallConversionFailure");
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                LogUtil.log("onAppOpenAttribution");

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.log("onAttributionFailure");
            }
        };
        // The listener is given at init, so conversion results arrive only after this call and
        // startTracking have run.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
        LogUtil.log("AppsFlyerLib init");
        AppsFlyerLib.getInstance().startTracking(this);


        Map<String, Object> eventValues = new HashMap<>();

        // The event is sent with an empty value map.
        AppsFlyerLib.getInstance().trackEvent(this, "AppStart", eventValues);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time onCreate starts.
        MultiDex.install(this);
    }
}
