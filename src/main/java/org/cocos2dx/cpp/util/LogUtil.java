/*
 * log discards its message, so calls to it have no effect.
 */
package org.cocos2dx.cpp.util;

public class LogUtil {
    public static String KEY = "WithDraw";

    public static void log(String msg) {
    }
}
