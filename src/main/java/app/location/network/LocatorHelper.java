/*
 * Static helpers that look up the locator through NetworkSubmitter on every call and fall back
 * when it is absent. With no locator the version is null, reportConfig does nothing and the data
 * is null. With no config the level is 3. createLocatorInfo adapts a ClientOptions object to the
 * f_2 interface.
 */
package app.location.network;

import submit.NetworkSubmitter;

import app.options.ClientOptions;
import app.options.GlobalOptions;

import com.amap.location.networklocator.b.a_2;
import com.amap.location.networklocator.b.b_2;
import com.amap.location.protocol.f_2;

import org.json.JSONObject;

public class LocatorHelper
{

    public static String getNetworkLocatorVersion()
    {
        b_2 locator = NetworkSubmitter.getLocator();
        return locator != null ? locator.b() : null;
    }

    public static void reportConfig(JSONObject conf)
    {
        b_2 locator = NetworkSubmitter.getLocator();
        if (locator != null)
        {
            locator.a(conf);
        }
    }

    /**
     * With reset true it returns null without contacting the locator.
     */
    public static byte[] getLocatorData(boolean reset)
    {
        if (!reset)
        {
            b_2 locator = NetworkSubmitter.getLocator();
            if (locator != null)
            {
                return locator.a();
            }
        }
        return null;
    }

    public static int getLocatorLevel()
    {
        a_2 conf = NetworkSubmitter.getLocatorConfig();
        if (conf != null)
        {
            return conf.j();
        }
        return 3;
    }

    /**
     * Each getter reads the captured ClientOptions when it is called, so later changes to its
     * fields are seen. e() looks up the locator version anew each time. i() reads the global
     * GlobalOptions.testMode, not the options object.
     */
    public static f_2 createLocatorInfo(final ClientOptions info)
    {
        return new f_2()
        {
            @Override
            public String a()
            {
                return info.product;
            }

            @Override
            public String b()
            {
                return info.productVersion;
            }

            @Override
            public String c()
            {
                return info.packageName;
            }

            @Override
            public String d()
            {
                return info.channel;
            }

            @Override
            public String e()
            {
                return LocatorHelper.getNetworkLocatorVersion();
            }

            @Override
            public String f()
            {
                return info.deviceId;
            }

            @Override
            public String g()
            {
                return info.userId;
            }

            @Override
            public boolean h()
            {
                return info.foreground;
            }

            @Override
            public boolean i()
            {
                return GlobalOptions.testMode;
            }

            @Override
            public boolean j()
            {
                return info.debug;
            }
        };
    }
}
