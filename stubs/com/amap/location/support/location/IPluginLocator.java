// Stand-in for the AMap location SDK support layer's IPluginLocator (a locator loaded as a plug-in).
package com.amap.location.support.location;

public interface IPluginLocator {
    void init();
}
