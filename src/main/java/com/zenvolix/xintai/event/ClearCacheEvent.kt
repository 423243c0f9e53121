/*
 * Holds no state, so only its type sets it apart.
 */
package com.zenvolix.xintai.event

class ClearCacheEvent {

}
