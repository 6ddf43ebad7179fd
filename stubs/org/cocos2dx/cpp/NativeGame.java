/*
 * Stand-in for the native cocos2d-x game (C++), which AppActivity's callbacks tell of ad and
 * attribution results through JNI: the game is not rebuilt here, so each event is logged with its
 * value under the tag "Game".
 */
package org.cocos2dx.cpp;

import android.util.Log;

public class NativeGame {
    private static final String TAG = "Game";

    public static void tell(String event, Object value) {
        Log.i(TAG, event + " " + value);
    }
}
