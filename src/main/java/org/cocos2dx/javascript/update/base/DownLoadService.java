/*
 * Declares an empty interface with no methods, so implementers provide nothing.
 */
package org.cocos2dx.javascript.update.base;

public interface DownLoadService {

}
