package com.zy.advert.polymers.polymer;

/**
 * The ad server's environment; d.h takes its base URL from the system property
 * "zy.server." + the lower-case name.
 */
public enum ServerType {
    RELEASE,
    TEST
}
