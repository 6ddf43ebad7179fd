/*
 * Operations every ad-format wrapper provides: loading, delayed loading, showing, a readiness
 * check, a retry policy and a type tag.
 */
package org.cocos2dx.cpp.applovinmax;

public interface IAdDecorator {
    public boolean isReady();

    public void load();

    public void show();

    public void delayLoad(long delayMillis);

    public boolean isNeedRetry();

    public String getAdType();
}
