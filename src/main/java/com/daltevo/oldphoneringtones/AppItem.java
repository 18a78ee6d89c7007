/*
 * A plain holder for one feed entry's app name, store link and image URL, filled through setters
 * and read through getters; nothing is checked, so each field stays null until set.
 */
package com.daltevo.oldphoneringtones;

/**
 * One app of the remote feed: its name, its store URL and its image URL.
 */
public class AppItem {

    private String appName;
    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
