/*
 * Receives named analytics events along with a map of parameters.
 */
package org.cocos2dx.cpp.applovinmax;

import java.util.Map;

public interface ITrackEventListener {

    void logEvent(String eventName, Map<String, Object> parms);
}
