/*
 * Stand-in for the cocos2d-x engine's activity, which hosts the native game and its GL view: the
 * engine is not rebuilt here, so it is a plain Activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike cocos2d-x, whose activity builds its GL view in onCreate.
 */
public class Cocos2dxActivity extends Activity {
}
