/*
 * Reads this app's own package info for its version code and version name. On
 * NameNotFoundException it logs the message and returns the default, 0 or "1.0.0".
 */
package org.cocos2dx.cpp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppUtils {
    // 获取app版本号
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo =  context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Below Android P the int versionCode field is used, and getLongVersionCode is used
            // from P on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.versionCode;
            } else {
                appVersionCode = packageInfo.getLongVersionCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Logged with an empty tag.
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    // 获取app版本显示字符串
    public static String getAppVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo =  context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return versionName;
    }
}
