// Stand-in for the AMap location SDK support layer's IKeyValueStorerManager (opens named key-value stores); the app implements it.
package com.amap.location.support.storage;

public interface IKeyValueStorerManager {
    KeyValueStorer create(String name);
}
