package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit: there is no crash-reporting service here, so it reports nothing.
 */
public class Crashlytics {
}
