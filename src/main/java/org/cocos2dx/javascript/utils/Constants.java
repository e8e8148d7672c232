package org.cocos2dx.javascript.utils;

/**
 * 常量类
 */
public final class Constants {

}
