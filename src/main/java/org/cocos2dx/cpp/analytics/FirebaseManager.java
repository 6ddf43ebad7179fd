/*
 * Stores app settings in the private SharedPreferences file "appSetting" and, on init, updates a
 * saved login record and a random user id. init must be called first: every getter and setter goes
 * through sharedPreferences, which is null until then. The login record is one comma-separated
 * string of five longs: midnight of the first day, the first login time, the last login time, the
 * count of login days, and a bitmask of the days with a login.
 */
package org.cocos2dx.cpp.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.cocos2dx.cpp.util.Utils;

public class FirebaseManager {

    public static FirebaseManager instance = new FirebaseManager();

    private Context context;
    private SharedPreferences sharedPreferences;

    private String[] userLoginData = {"", "", "", ""};
    public static int uid = 0;

    public void init(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("appSetting", Context.MODE_PRIVATE);
        initLoginData();
        // An absent or empty channel gets the default "SUnit"; a value that is already stored is
        // kept.
        if (getString("channel", "").equals("")) {
            setString("channel", "SUnit");
        }
    }

    private void initLoginData() {
        long[] updateData = new long[]{0, 0, 0, 0, 0};
        Date now = new Date();
        long todayTime = now.getTime();
        String user = getString("login", "0,0,0,0,0");
        String[] userDatas = user.split(",");
        // A stored record with more than five parts would overflow updateData; with fewer parts,
        // the rest stay 0.
        for (int i = 0; i < userDatas.length; i++) {
            updateData[i] = Long.parseLong(userDatas[i]);
        }
        if (updateData[0] == 0) {
            updateData[0] = new Date(now.getYear(), now.getMonth(), now.getDate()).getTime();
            updateData[1] = todayTime;
            updateData[2] = todayTime;
            updateData[3] = 1;
            // Bit 29 (1 << 29 = 536870912) marks the first day, and each later day counts down
            // from there.
            updateData[4] = 1 << 29;
        } else {
            Date last = new Date(updateData[2]);
            if (!Utils.dateFormat(now).equals(Utils.dateFormat(last))) {
                // Counts back from 29 by whole days since the first day. If the first day's
                // midnight was three midnights ago, index is 29 - 3 = 26, so bit 26 is set.
                long index = (29 - (new Date(now.getYear(), now.getMonth(), now.getDate()).getTime() - updateData[0]) / (1000 * 60 * 60 * 24));
                updateData[2] = todayTime;
                updateData[3] += 1;
                // The first day's index (29) was set at the first login, and any day from 30 on
                // (negative) sets no bit, so this covers days 1 to 29.
                if (index >= 0 && index < 29) {
                    updateData[4] |= (1 << index);
                }
            }
        }
        setString("login", updateData[0] + "," + updateData[1] + "," + updateData[2] + "," + updateData[3] + "," + updateData[4]);
        userLoginData[0] = Utils.dateFormat(new Date(updateData[1]), true);
        userLoginData[1] = Utils.timeFormat(updateData[1] - updateData[0], true, true);
        userLoginData[2] = updateData[3] + "";
        userLoginData[3] = updateData[4] + "";

        uid = getInt("uid", 0);
        if (uid == 0) {
            // Draws a value from 0 to Integer.MAX_VALUE - 1. Since 0 means unset, a draw of 0
            // would be replaced on the next launch.
            uid = (int) Math.floor(Math.random() * Integer.MAX_VALUE);
            setInt("uid", uid);
        }
    }

    public String getString(String key, String defaultV) {
        return sharedPreferences.getString(key, defaultV);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultV) {
        return sharedPreferences.getInt(key, defaultV);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setIntCommit(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, where the other setters use apply; its boolean result is
        // ignored.
        editor.commit();
    }
}
