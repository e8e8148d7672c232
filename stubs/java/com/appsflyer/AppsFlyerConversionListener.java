/*
 * Stand-in for the AppsFlyer SDK, which no registry serves here.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
