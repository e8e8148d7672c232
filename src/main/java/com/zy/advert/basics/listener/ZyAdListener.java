package com.zy.advert.basics.listener;

/**
 * The host's listener for one ad type's events.
 */
public interface ZyAdListener extends OnAdListener {
}
