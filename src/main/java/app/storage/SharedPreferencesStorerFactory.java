/*
 * Factory that returns a new SharedPreferencesStorer for each create call, backed by the
 * preferences file with the given name.
 */
package app.storage;

import com.amap.location.support.storage.IKeyValueStorerManager;
import com.amap.location.support.storage.KeyValueStorer;

public class SharedPreferencesStorerFactory implements IKeyValueStorerManager
{

    @Override
    public KeyValueStorer create(String s)
    {
        return new SharedPreferencesStorer(s);
    }
}
